package com.jd.lib.dolphin.view.views;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.dolphin.view.holdontop.model.HoldOnTopParams;
import com.jd.lib.dolphin.view.interfaces.ItemPositionProvider;

/**
 * Tells the page how far the list is scrolled and which row is first, and floats the tab row that
 * has reached the top.
 */
final class ModuleScrollListener extends RecyclerView.OnScrollListener {

    private final DolphinModuleLayout owner;

    ModuleScrollListener(DolphinModuleLayout owner) {
        this.owner = owner;
    }

    /**
     * The tab row that floats when the rows above it have scrolled away.
     */
    private ItemPositionProvider floatTarget;

    @Override
    public final void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (recyclerView.getChildCount() == 0) {
            return;
        }
        int firstPosition = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
        if (owner.stateListener != null) {
            owner.stateListener.onScrollChanged(recyclerView.computeVerticalScrollOffset(), firstPosition);
        }
        holdOnTop(recyclerView, firstPosition);
    }

    private void holdOnTop(RecyclerView recyclerView, int firstPosition) {
        DolphinAbstractFloatHoldOnTopView holdOnTopView = owner.holdOnTopView;
        if (!holdOnTopView.isHoldOnTop()) {
            // A tab row stands alone in its row (see FloorAdapter).
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                View row = recyclerView.getChildAt(i);
                if (row instanceof ViewGroup && ((ViewGroup) row).getChildAt(0) instanceof ItemPositionProvider) {
                    floatTarget = (ItemPositionProvider) ((ViewGroup) row).getChildAt(0);
                    holdOnTopView.setTarget(floatTarget);
                    break;
                }
            }
        }
        if (floatTarget != null) {
            // Past the top: a later row is first, or the tab's own row has begun to scroll away.
            boolean past = firstPosition > floatTarget.getPosition()
                    || (firstPosition == floatTarget.getPosition() && recyclerView.getChildAt(0).getTop() < 0);
            Integer position = past ? floatTarget.getPosition() : -1;
            holdOnTopView.onHoldOnTopChanged(new HoldOnTopParams(position, position, -1, 0));
        }
    }
}
