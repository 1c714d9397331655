package com.jd.lib.dolphin.view.views;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.dolphin.view.pulltorefresh.AbstractSimpleVerticalPullToRefreshBase;

/**
 * A RecyclerView that refreshes when pulled down from its top.
 */
public class PullToRefreshParentRecyclerView extends AbstractSimpleVerticalPullToRefreshBase<RecyclerView> {

    private boolean bounceEnabled = true;

    public PullToRefreshParentRecyclerView(Context context) {
        super(context);
    }

    /**
     * Off: the list doesn't follow the pull and no refresh starts from a gesture.
     */
    public final void setBounceEnabled(boolean bounceEnabled) {
        this.bounceEnabled = bounceEnabled;
    }

    @Override
    public boolean isPullToRefreshEnabled() {
        return bounceEnabled && super.isPullToRefreshEnabled();
    }

    /**
     * The pull header takes the place of the list's own overscroll glow.
     */
    public final void initRefreshLayout() {
        refreshableView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    protected RecyclerView createRefreshableView(Context context) {
        return new RecyclerView(context);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return !refreshableView.canScrollVertically(1);
    }

    @Override
    protected boolean isReadyForPullStart() {
        return !refreshableView.canScrollVertically(-1);
    }
}
