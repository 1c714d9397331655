/*
 * Sums the unread counts of the non-null entries in the map and ORs their red-dot flags. It then
 * sets the head's red point with both results, or clears it when the total is not above zero and
 * no entry asks for a dot. A null or empty map clears the point.
 */
package com.jd.lib.dolphin.view.views;

import com.jingdong.common.messagecenter.view.NewMessageRedInfo;

import java.util.Map;

/**
 * Shows the unread messages of all kinds as one red point on the head.
 */
final class MessageRedPostRunnable implements Runnable {

    private final DolphinHead owner;
    private final Map<String, NewMessageRedInfo> map;

    MessageRedPostRunnable(DolphinHead owner, Map<String, NewMessageRedInfo> map) {
        this.owner = owner;
        this.map = map;
    }

    @Override
    public final void run() {
        int count = 0;
        boolean showRedDot = false;
        if (map != null) {
            for (NewMessageRedInfo info : map.values()) {
                if (info != null) {
                    count += info.num;
                    showRedDot |= info.showRedDot;
                }
            }
        }
        if (count > 0 || showRedDot) {
            owner.setMsgRedPoint(count, showRedDot);
        } else {
            owner.clearMsgRedPoint();
        }
    }
}
