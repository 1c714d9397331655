package com.jd.lib.dolphin.view.pulltorefresh;

/**
 * Once the loading view has scrolled into sight, the refresh listener is told.
 */
final class SmoothScrollEndListener implements AbstractSimpleVerticalPullToRefreshBase.OnSmoothScrollFinishedListener {

    private final AbstractSimpleVerticalPullToRefreshBase<?> owner;
    private final AbstractSimpleVerticalPullToRefreshBase.State state;

    SmoothScrollEndListener(AbstractSimpleVerticalPullToRefreshBase<?> owner, AbstractSimpleVerticalPullToRefreshBase.State state) {
        this.owner = owner;
        this.state = state;
    }

    @Override
    public final void onSmoothScrollFinished() {
        owner.notifyRefreshListener(state);
    }
}
