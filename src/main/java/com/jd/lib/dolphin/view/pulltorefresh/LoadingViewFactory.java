package com.jd.lib.dolphin.view.pulltorefresh;

import android.content.Context;

/**
 * Makes the loading views and keeps the current header and footer of one pull-to-refresh view.
 */
public abstract class LoadingViewFactory {

    private BaseLoadingView startLoadingView;
    private BaseLoadingView endLoadingView;

    /**
     * May return null when the mode has no loading view.
     */
    public abstract BaseLoadingView createLoadingView(Context context, AbstractSimpleVerticalPullToRefreshBase.Mode mode);

    /**
     * Called on every move of a pull that shows a loading view.
     */
    public abstract void onPull();

    /**
     * Keeps the view as the header or the footer, after its mode.
     */
    public final void setLoadingView(BaseLoadingView loadingView) {
        if (loadingView.getMode() == AbstractSimpleVerticalPullToRefreshBase.Mode.PULL_FROM_END) {
            endLoadingView = loadingView;
        } else {
            startLoadingView = loadingView;
        }
    }

    public final BaseLoadingView getStartLoadingView() {
        return startLoadingView;
    }

    public final BaseLoadingView getEndLoadingView() {
        return endLoadingView;
    }

    public final int getStartLoadingHeight() {
        return startLoadingView != null ? startLoadingView.getContentHeight() : 0;
    }

    public final int getEndLoadingHeight() {
        return endLoadingView != null ? endLoadingView.getContentHeight() : 0;
    }
}
