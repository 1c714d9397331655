package com.jd.lib.dolphin.view.views;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Tells the page how far the list is scrolled and which row is first.
 */
final class ModuleScrollListener extends RecyclerView.OnScrollListener {

    private final DolphinModuleLayout owner;

    ModuleScrollListener(DolphinModuleLayout owner) {
        this.owner = owner;
    }

    @Override
    public final void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (owner.stateListener != null && recyclerView.getChildCount() > 0) {
            owner.stateListener.onScrollChanged(recyclerView.computeVerticalScrollOffset(),
                    recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0)));
        }
    }
}
