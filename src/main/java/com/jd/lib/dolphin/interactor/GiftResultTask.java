/*
 * Delivers the gift outcome to the newcomer view on the UI thread, using the entity's msg on
 * failure or a fixed default text when there is no entity.
 */
package com.jd.lib.dolphin.interactor;

import com.jd.lib.dolphin.model.entity.DolphinNewComerEntity;

final class GiftResultTask implements Runnable {
    final GiftReceiver owner;
    final boolean success;
    final DolphinNewComerEntity entity;

    GiftResultTask(GiftReceiver owner, boolean success, DolphinNewComerEntity entity) {
        this.owner = owner;
        this.success = success;
        this.entity = entity;
    }

    @Override
    public final void run() {
        // A null view drops the result without notice.
        if (owner.view == null) {
            return;
        }
        if (success) {
            owner.view.onGiftReceived(entity);
        } else {
            owner.view.onGiftReceiveFailed(entity != null ? entity.msg : "领取失败");
        }
    }
}
