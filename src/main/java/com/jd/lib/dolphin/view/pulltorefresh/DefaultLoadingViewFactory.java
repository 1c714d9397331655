package com.jd.lib.dolphin.view.pulltorefresh;

import android.content.Context;

/**
 * A RefreshLoadingView as header; no footer.
 */
public final class DefaultLoadingViewFactory extends LoadingViewFactory {

    @Override
    public final BaseLoadingView createLoadingView(Context context, AbstractSimpleVerticalPullToRefreshBase.Mode mode) {
        if (mode == AbstractSimpleVerticalPullToRefreshBase.Mode.PULL_FROM_START) {
            return new RefreshLoadingView(context);
        }
        return null;
    }

    @Override
    public final void onPull() {
        // The header follows the pull through syncScroll; nothing else to do.
    }

    /**
     * The header's height follows the screen width, so it is measured again.
     */
    public final void onConfigChanged() {
        BaseLoadingView header = getStartLoadingView();
        if (header instanceof RefreshLoadingView) {
            ((RefreshLoadingView) header).updateContentHeight();
        }
    }
}
