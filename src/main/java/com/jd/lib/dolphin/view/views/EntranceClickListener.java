/*
 * Click handler for an entrance icon: a tap runs the entrance's jump through JumpUtil with the
 * owner's context. When the jump is null, the tap does nothing.
 */
package com.jd.lib.dolphin.view.views;

import android.view.View;

import com.jd.lib.dolphin.model.entity.IconEntranceEntity;
import com.jingdong.common.jump.JumpUtil;

/**
 * The icon beside the search box opens its entrance's jump.
 */
final class EntranceClickListener implements View.OnClickListener {

    private final DolphinCommonNavigator owner;
    private final IconEntranceEntity entrance;

    EntranceClickListener(DolphinCommonNavigator owner, IconEntranceEntity entrance) {
        this.owner = owner;
        this.entrance = entrance;
    }

    @Override
    public final void onClick(View v) {
        if (entrance.jump != null) {
            JumpUtil.execJump(owner.getContext(), entrance.jump, -1);
        }
    }
}
