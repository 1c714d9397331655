package com.jd.lib.dolphin.view.views;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.dolphin.view.pulltorefresh.AbstractSimpleVerticalPullToRefreshBase;

/**
 * A refresh started by the pull goes to the page, which reloads and then calls stopRefresh.
 */
final class ModuleRefreshListener implements AbstractSimpleVerticalPullToRefreshBase.OnRefreshListener<RecyclerView> {

    private final DolphinModuleLayout owner;

    ModuleRefreshListener(DolphinModuleLayout owner) {
        this.owner = owner;
    }

    @Override
    public final void onRefresh(AbstractSimpleVerticalPullToRefreshBase.State state) {
        if (owner.stateListener != null) {
            owner.stateListener.onRefresh();
        }
    }
}
