/*
 * Hides the owner's back-to-top view when the list row at layout position 0 is attached and shows
 * it when that row is detached, so its visibility follows whether the first row is on screen.
 * Attach events of other rows are ignored, and nothing happens while the owner has no back-to-top
 * view.
 */
package com.jd.lib.dolphin.view.views;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The back-to-top button shows while the first row is out of sight.
 */
final class ModuleChildAttachListener implements RecyclerView.OnChildAttachStateChangeListener {

    private final DolphinModuleLayout owner;
    private final RecyclerView recyclerView;

    ModuleChildAttachListener(DolphinModuleLayout owner) {
        this.owner = owner;
        // The list is fetched once here, so owner.refreshView must already be set when this
        // listener is built.
        this.recyclerView = owner.refreshView.getRefreshableView();
    }

    @Override
    public final void onChildViewAttachedToWindow(@NonNull View view) {
        if (owner.backToTopView != null && recyclerView.getChildLayoutPosition(view) == 0) {
            owner.backToTopView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onChildViewDetachedFromWindow(@NonNull View view) {
        if (owner.backToTopView != null && recyclerView.getChildLayoutPosition(view) == 0) {
            owner.backToTopView.setVisibility(View.VISIBLE);
        }
    }
}
