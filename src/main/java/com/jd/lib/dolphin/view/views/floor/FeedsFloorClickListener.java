package com.jd.lib.dolphin.view.views.floor;

import android.view.View;

import com.jd.lib.dolphin.utils.TrackUtil;
import com.jingdong.common.jump.JumpUtil;

// a tap on a feed item opens its jump and reports the click

final class FeedsFloorClickListener implements View.OnClickListener {

    private final FeedsFloorView owner;

    FeedsFloorClickListener(FeedsFloorView owner) {
        this.owner = owner;
    }

    /**
     * The report carries the floor, the tab and the item's place in the tab.
     */
    @Override
    public final void onClick(View v) {
        if (owner.entity == null) {
            return;
        }
        if (owner.entity.jump != null) {
            JumpUtil.execJump(owner.getContext(), owner.entity.jump, -1);
        }
        TrackUtil.sendClickData(owner.getContext(), "Dolphin_FeedsFloor",
                ArticleThemeClickListener.clickParam(owner.entity), owner.entity.pPageId);
    }
}
