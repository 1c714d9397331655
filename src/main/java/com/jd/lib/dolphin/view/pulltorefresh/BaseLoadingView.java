package com.jd.lib.dolphin.view.pulltorefresh;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A loading view that a pull reveals, above the list (PULL_FROM_START) or below it
 * (PULL_FROM_END). The pull-to-refresh base drives it through the state calls below.
 */
public abstract class BaseLoadingView extends FrameLayout {

    private final AbstractSimpleVerticalPullToRefreshBase.Mode mode;
    /**
     * The farthest a pull can reach, set by the base from its threshold.
     */
    protected int pullHeight;

    public BaseLoadingView(Context context, AbstractSimpleVerticalPullToRefreshBase.Mode mode) {
        super(context);
        this.mode = mode;
    }

    public final AbstractSimpleVerticalPullToRefreshBase.Mode getMode() {
        return mode;
    }

    public final void setPullHeight(int pullHeight) {
        this.pullHeight = pullHeight;
    }

    /**
     * The height this view takes, known before layout, since the base hides it with it.
     */
    public abstract int getContentHeight();

    /**
     * y is how far the view is pulled into sight.
     */
    public abstract void syncScroll(int x, int y);

    public abstract void pullToRefresh();

    public abstract void releaseToRefresh();

    /**
     * Returns true when there is nothing to refresh, which ends the refresh at once.
     */
    public abstract boolean refreshing(boolean manual);

    public abstract void reset();
}
