/*
 * Adapts the DolphinNewComerView callbacks of a newcomer gift request to a NewcomerDiscountView.
 * Success passes the received entity, and failure passes its message, straight to the view given
 * at construction. That view decides how each outcome is shown, and nothing is kept or changed
 * here.
 */
package com.jd.lib.dolphin.view.fragment;

import com.jd.lib.dolphin.model.bean.floor.NewComerFloorBean;
import com.jd.lib.dolphin.model.entity.DolphinNewComerEntity;
import com.jd.lib.dolphin.view.newcomer.DolphinNewComerView;
import com.jd.lib.dolphin.view.views.NewcomerDiscountView;

/**
 * Passes the gift request's outcome to the dialog's view.
 */
final class NewcomerGiftListener implements DolphinNewComerView {

    final DolphinModuleFragment owner;
    final NewcomerDiscountView view;

    NewcomerGiftListener(DolphinModuleFragment owner, NewComerFloorBean data, NewcomerDiscountView view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void onGiftReceived(DolphinNewComerEntity entity) {
        view.onGiftReceived(entity);
    }

    @Override
    public final void onGiftReceiveFailed(String msg) {
        view.onGiftReceiveFailed(msg);
    }
}
