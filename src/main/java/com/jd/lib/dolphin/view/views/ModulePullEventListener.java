package com.jd.lib.dolphin.view.views;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.dolphin.view.pulltorefresh.AbstractSimpleVerticalPullToRefreshBase;

/**
 * A pull only starts with the list at its top, so the page is told it is there.
 */
final class ModulePullEventListener implements AbstractSimpleVerticalPullToRefreshBase.OnStateChangedListener<RecyclerView> {

    private final DolphinModuleLayout owner;

    ModulePullEventListener(DolphinModuleLayout owner) {
        this.owner = owner;
    }

    @Override
    public final void onStateChanged(AbstractSimpleVerticalPullToRefreshBase.State state) {
        if (state == AbstractSimpleVerticalPullToRefreshBase.State.PULL_TO_REFRESH && owner.stateListener != null) {
            owner.stateListener.onScrollChanged(0, 0);
        }
    }
}
