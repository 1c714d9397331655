package com.jd.lib.dolphin.view.pulltorefresh;

/**
 * Lays the view out again after a size change, once the new padding and wrapper height are set.
 */
final class SizeChangedRunnable implements Runnable {

    private final AbstractSimpleVerticalPullToRefreshBase<?> owner;

    SizeChangedRunnable(AbstractSimpleVerticalPullToRefreshBase<?> owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.requestLayout();
    }
}
