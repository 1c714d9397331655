/*
 * Decides whether this 96 dp floating view may pin its target to the top and when to release it,
 * by checking an Integer id from HoldOnTopParams against that target. Targets that report a
 * position are compared with the id directly. HoldOnTopTarget instances decide for themselves
 * through canHold and canRelease. A flag kept by the attach and detach callbacks lets holding be
 * refused while this view is attached and its top is at 0.
 */
package com.jd.lib.dolphin.view.views;

import android.content.Context;
import android.util.AttributeSet;

import com.jd.lib.dolphin.utils.DimenUtil;
import com.jd.lib.dolphin.view.interfaces.ItemPositionProvider;
import com.jd.lib.dolphin.view.holdontop.AbstractFloatHoldOnTopView;
import com.jd.lib.dolphin.view.holdontop.model.HoldOnTopParams;

public class DolphinAbstractFloatHoldOnTopView extends AbstractFloatHoldOnTopView {

    /**
     * True between onAttachedToWindow and onDetachedFromWindow, and read only by canHoldOnTop.
     */
    private boolean attachedToWindow;

    public DolphinAbstractFloatHoldOnTopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DolphinAbstractFloatHoldOnTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected final int getFloatHeight() {
        return DimenUtil.dp2px(96.0F);
    }

    @Override
    protected final boolean canHoldOnTop(HoldOnTopParams params) {
        if (params == null || params.id == null) {
            return false;
        }
        if (target == null) {
            return false;
        }
        // A non-Integer id falls through to false. With an ItemPositionProvider target, the
        // position must equal the id: id 3, position 3 and top 40 gives true, but the same case
        // while attached with top 0 gives false.
        if (params.id instanceof Integer) {
            int id = (int) params.id;
            int targetPosition = -1;
            if (target instanceof ItemPositionProvider) {
                ItemPositionProvider itemPositionProvider = (ItemPositionProvider) target;
                targetPosition = itemPositionProvider.getPosition();
            } else if (target instanceof HoldOnTopTarget) {
                HoldOnTopTarget holdOnTopTarget = (HoldOnTopTarget) target;
                return holdOnTopTarget.canHold(id, params.position, params.offset) && !(attachedToWindow && getTop() == 0);
            }
            // A HoldOnTopMarker that is not also a provider keeps targetPosition at -1, so this
            // returns false.
            if (target instanceof HoldOnTopMarker || params.position < 0) {
                return targetPosition >= 0 && targetPosition == id && !(attachedToWindow && getTop() == 0);
            }
        }
        return false;
    }

    @Override
    protected final boolean canReleaseFromTop(HoldOnTopParams params) {
        if (params == null || params.extraId == null) {
            return false;
        }
        if (target == null) {
            return false;
        }
        if (params.extraId instanceof Integer) {
            int id = (int) params.extraId;
            int targetPosition = -1;
            if (target instanceof ItemPositionProvider) {
                ItemPositionProvider itemPositionProvider = (ItemPositionProvider) target;
                targetPosition = itemPositionProvider.getPosition();
            } else if (target instanceof HoldOnTopTarget) {
                HoldOnTopTarget holdOnTopTarget = (HoldOnTopTarget) target;
                return holdOnTopTarget.canRelease(id);
            }
            // A provider target is released once its position differs from the id, so id 3 and
            // position 5 gives true; any other target leaves -1 and gives false.
            return targetPosition >= 0 && targetPosition != id;
        }
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachedToWindow = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attachedToWindow = false;
    }
}
