/*
 * Posted as a task; when run, it asks its owning pull-to-refresh view to reset its scroll
 * position, and it holds no other state.
 */
package com.jd.lib.dolphin.view.pulltorefresh;

/**
 * Brings an overscrolled view back to rest.
 */
final class OverscrollRunnable implements Runnable {

    private final AbstractSimpleVerticalPullToRefreshBase<?> owner;

    OverscrollRunnable(AbstractSimpleVerticalPullToRefreshBase<?> owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.resetScrollPosition();
    }
}
