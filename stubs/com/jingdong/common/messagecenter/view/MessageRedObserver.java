// Stands in for the host app's message centre observer.
package com.jingdong.common.messagecenter.view;

import java.util.Map;

public interface MessageRedObserver {

    /** The red-dot state per message type. Called off the main thread. */
    void onMessageRedReceived(Map<String, NewMessageRedInfo> map);
}
