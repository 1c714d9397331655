// Stands in for the host app's message centre: requests the red-dot state (functionId
// "messageRedDot" under the gateway) and hands it to the registered observers.
package com.jingdong.common.messagecenter.view;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.jingdong.jdsdk.network.toolbox.HttpError;
import com.jingdong.jdsdk.network.toolbox.HttpGroup;
import com.jingdong.jdsdk.network.toolbox.HttpResponse;
import com.jingdong.jdsdk.network.toolbox.HttpSetting;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NewMessagRedManager {

    private static final List<MessageRedObserver> OBSERVERS = new CopyOnWriteArrayList<>();
    private static final NewMessagRedManager INSTANCE = new NewMessagRedManager();

    private NewMessagRedManager() {
    }

    /** The message centre; the stand-in keeps one for every user. */
    public static NewMessagRedManager getInstance(String userName) {
        return INSTANCE;
    }

    public static void registPersonalMessageObserver(MessageRedObserver observer) {
        if (!OBSERVERS.contains(observer)) {
            OBSERVERS.add(observer);
        }
    }

    public static void deregisterPersonalMessageObserver(MessageRedObserver observer) {
        OBSERVERS.remove(observer);
    }

    /**
     * Reads {"type": {"num": 2, "showRedDot": false}, ...} and tells the observers. A failed
     * request tells no one.
     */
    public static void requestMessage(HttpGroup httpGroup) {
        HttpSetting setting = new HttpSetting();
        setting.setFunctionId("messageRedDot");
        setting.setUseFastJsonParser(true);
        setting.setListener(new HttpGroup.OnAllListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onEnd(HttpResponse response) {
                JDJSONObject json = response.getFastJsonObject();
                Map<String, NewMessageRedInfo> map = new HashMap<>();
                for (String type : json.keySet()) {
                    map.put(type, JDJSON.parseObject(json.optString(type), NewMessageRedInfo.class));
                }
                for (MessageRedObserver observer : OBSERVERS) {
                    observer.onMessageRedReceived(map);
                }
            }

            @Override
            public void onError(HttpError error) {
            }

            @Override
            public void onProgress(int progress, int max) {
            }
        });
        httpGroup.add(setting);
    }
}
