// Stands in for the host app's red-dot state of one message type.
package com.jingdong.common.messagecenter.view;

public class NewMessageRedInfo {

    /** Unread count. */
    public int num;
    /** Whether a plain dot shows when there is no count. */
    public boolean showRedDot;
}
