/*
 * Stores the fragment, receiver and dialog it is built with and only forwards button presses.
 * Receiving does not dismiss the dialog, so the dialog stays open until close is pressed or
 * something else dismisses it.
 */
package com.jd.lib.dolphin.view.fragment;

import com.jd.lib.dolphin.interactor.GiftReceiver;
import com.jd.lib.dolphin.view.views.NewcomerDiscountView;
import com.jingdong.common.ui.JDDialog;

/**
 * The dialog's actions: receive requests the gift, close dismisses the dialog.
 */
final class NewcomerDialogListener implements NewcomerDiscountView.OnActionListener {

    final DolphinModuleFragment owner;
    final GiftReceiver receiver;
    final JDDialog dialog;

    NewcomerDialogListener(DolphinModuleFragment owner, GiftReceiver receiver, JDDialog dialog) {
        this.owner = owner;
        this.receiver = receiver;
        this.dialog = dialog;
    }

    @Override
    public final void onReceive() {
        receiver.requestGift();
    }

    @Override
    public final void onClose() {
        dialog.dismiss();
    }
}
