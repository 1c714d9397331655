package com.jd.lib.dolphin.view.views.floor;

import android.view.View;

import com.jd.lib.dolphin.utils.TrackUtil;
import com.jingdong.common.jump.JumpUtil;

// a tap on a product card opens the product's jump and reports the click

final class ProductClickListener implements View.OnClickListener {

    private final DolphinProductPuTongView1 owner;

    ProductClickListener(DolphinProductPuTongView1 owner) {
        this.owner = owner;
    }

    /**
     * The click is reported with the same track data as the card's exposure, even when the product
     * has no jump.
     */
    @Override
    public final void onClick(View v) {
        if (owner.floorEntity == null) {
            return;
        }
        if (owner.floorEntity.jump != null) {
            JumpUtil.execJump(owner.getContext(), owner.floorEntity.jump, -1);
        }
        TrackUtil.sendClickData(owner.getContext(), "Dolphin_FeedsProduct", owner.trackJson, owner.floorEntity.pPageId);
    }
}
