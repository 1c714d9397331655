/*
 * Starts an asynchronous "receiveGift" request and holds the context and view that its listener
 * and result task read when the reply arrives. requestGift queues the request.
 * GiftResponseListener parses the reply with parseGiftResult and hands the outcome to
 * GiftResultTask on the UI thread.
 */
package com.jd.lib.dolphin.interactor;

import android.content.Context;
import android.text.TextUtils;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.dolphin.model.entity.DolphinNewComerEntity;
import com.jd.lib.dolphin.view.newcomer.DolphinNewComerView;
import com.jingdong.common.network.HttpGroupUtils;
import com.jingdong.jdsdk.config.Configuration;
import com.jingdong.jdsdk.network.toolbox.HttpSetting;

public final class GiftReceiver {

    public GiftReceiver(Context context, DolphinNewComerView targetView) {
        this.context = context;
        view = targetView;
    }

    /**
     * Read by GiftResponseListener to reach the UI thread and by GiftResultTask to show the
     * outcome.
     */
    Context context;
    DolphinNewComerView view;

    public final void requestGift() {
        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setFunctionId("receiveGift");
        httpSetting.setEffect(0);
        httpSetting.setHost(Configuration.getNgwHost());
        httpSetting.setUseFastJsonParser(true);
        httpSetting.setListener(new GiftResponseListener(this));
        HttpGroupUtils.getHttpGroupaAsynPool().add(httpSetting);
    }

    /**
     * Returns null when the JSON is null, its result field is empty, or parsing throws.
     */
    static DolphinNewComerEntity parseGiftResult(JDJSONObject jdJson) {
        DolphinNewComerEntity result = null;
        try {
            boolean succRequest = jdJson != null && !TextUtils.isEmpty(jdJson.optString("result"));
            if (succRequest) {
                result = JDJSON.parseObject(jdJson.optString("result"), DolphinNewComerEntity.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
