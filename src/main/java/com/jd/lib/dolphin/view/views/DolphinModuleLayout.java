/*
 * Hosts a pull-to-refresh RecyclerView with a floating view stacked above it, and drives the list
 * through a DolphinEngine adapter. initRefreshView must run first: it builds the refresh
 * container, the header loading view and the list listeners, and methods that guard on the list or
 * refresh view skip their work until then. setModuleAdapter must come before setData, which hands
 * the floors to the adapter and strips any non-RecyclerView siblings from the list's parent.
 * Scroll, refresh and loading calls then act on the stored list, refresh view and loading view.
 */
package com.jd.lib.dolphin.view.views;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.jd.lib.dolphin.adapter.DolphinEngine;
import com.jd.lib.dolphin.model.entity.FloorEntity;
import com.jd.lib.dolphin.utils.ColorUtils;
import com.jd.lib.dolphin.view.pulltorefresh.AbstractSimpleVerticalPullToRefreshBase;
import com.jd.lib.dolphin.view.pulltorefresh.BaseLoadingView;
import com.jd.lib.dolphin.view.pulltorefresh.DefaultLoadingViewFactory;
import com.jd.lib.dolphin.view.pulltorefresh.LoadingViewFactory;
import com.jd.lib.dolphin.view.pulltorefresh.RefreshLoadingView;
import com.jd.lib.dolphin.view.iview.FooterView;
import com.jd.lib.dolphin.view.widget.PullStateListener;

import java.util.ArrayList;
import java.util.List;

public class DolphinModuleLayout extends SizeChangeNotifyFrameLayout {

    PullToRefreshParentRecyclerView refreshView;
    private RecyclerView recyclerView;
    boolean pendingScroll = false;
    /**
     * Set to 0 by setData and scrollToTop, and to -1 on every scrollToPosition call, even one with
     * a negative position.
     */
    int scrollOffset = 0;
    DolphinEngine moduleAdapter;
    private RefreshLoadingView loadingView;
    /**
     * Bound to the main looper, so posted tasks run on the UI thread whichever thread posts them.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * 空数据页面
     */
    private View emptyView;

    FooterView footerView;

    PullStateListener stateListener;

    View backToTopView;

    /**
     * The floating copy of a tab row, over the top of the list.
     */
    DolphinAbstractFloatHoldOnTopView holdOnTopView;

    public DolphinModuleLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DolphinModuleLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Together with setFooterView, this registers the footer whichever of the two is called
     * second; here it happens only when a footer that is a View is already set.
     */
    public final void setModuleAdapter(DolphinEngine moduleAdapter) {
        this.moduleAdapter = moduleAdapter;
        if (footerView != null && footerView instanceof View) {
            this.moduleAdapter.addFooterView(recyclerView, (View) footerView);
        }
    }

    /**
     * Each call adds another refresh view and floating view as children, so call it once, before
     * the other methods.
     */
    public final void initRefreshView(boolean bounceEnabled) {
        refreshView = new PullToRefreshParentRecyclerView(getContext());
        refreshView.setBounceEnabled(bounceEnabled);
        addView(refreshView);
        holdOnTopView = new DolphinAbstractFloatHoldOnTopView(getContext(), null);
        // holdOnTopView is added after refreshView, so the frame layout draws it over the list; it
        // spans the full width and wraps its height.
        addView(holdOnTopView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        refreshView.initRefreshLayout();
        LoadingViewFactory loadingViewFactory = new DefaultLoadingViewFactory();
        refreshView.setLoadingProvider(loadingViewFactory);
        // Only a RefreshLoadingView is kept; any other loading view type leaves loadingView null,
        // so no header or state listener is set and stopLoading does nothing.
        BaseLoadingView baseLoadingView = loadingViewFactory.createLoadingView(getContext(), AbstractSimpleVerticalPullToRefreshBase.Mode.PULL_FROM_START);
        if (baseLoadingView instanceof RefreshLoadingView) {
            this.loadingView = (RefreshLoadingView) baseLoadingView;
        }
        if (this.loadingView != null) {
            this.loadingView.setOnStateChangeListener(new LoadingStateListener(this));
            refreshView.setHeaderView(this.loadingView);
        }
        // Stays white until setBackgroundColorHex supplies a valid color.
        refreshView.setBackgroundColor(Color.WHITE);
        refreshView.setOnRefreshListener(new ModuleRefreshListener(this));
        refreshView.setOnStateChangedListener(new ModulePullEventListener(this));
        // The inner RecyclerView is taken only after the refresh layout is initialised, and the
        // scroll and child-attach listeners hang off it.
        recyclerView = refreshView.getRefreshableView();
        recyclerView.addOnScrollListener(new ModuleScrollListener(this));
        recyclerView.addOnChildAttachStateChangeListener(new ModuleChildAttachListener(this));
    }

    public final void setBackToTopView(View view) {
        this.backToTopView = view;
    }

    public final void setEmptyView(View view) {
        this.emptyView = view;
    }

    /**
     * No effect until setEmptyView has supplied a view; GONE rather than INVISIBLE, so the hidden
     * view takes no layout space.
     */
    public final void setEmptyVisible(boolean show) {
        if (null != emptyView) {
            if (show) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    public final void setStateListener(PullStateListener listener) {
        this.stateListener = listener;
    }

    /**
     * Null is allowed and just clears the field; a non-null footer that is not a View throws
     * IllegalStateException before anything is stored.
     */
    public final void setFooterView(FooterView footerView) {
        if (footerView != null && !(footerView instanceof View)) {
            throw new IllegalStateException("footerView must be a View!");
        }
        this.footerView = footerView;
        if (this.moduleAdapter != null && footerView instanceof View) {
            this.moduleAdapter.addFooterView(recyclerView, (View) footerView);
        }
    }

    /**
     * Does nothing before initRefreshView, on null or empty input, or when ColorUtils rejects the
     * string; a parse exception is caught and printed, leaving the old color in place.
     */
    public final void setBackgroundColorHex(String color) {
        if (refreshView != null) {
            try {
                if (TextUtils.isEmpty(color)) {
                    return;
                }
                if (ColorUtils.isColorValid(color)) {
                    refreshView.setBackgroundColor(Color.parseColor(color));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void stopRefresh() {
        if (refreshView != null) {
            refreshView.resetState();
        }
    }


    /**
     * moduleAdapter must be set first, since it is dereferenced without a null check.
     */
    public final void setData(@Nullable List<FloorEntity> data) {
        scrollOffset = 0;
        // Stagger layout follows only the first floor's page info: a null or empty list, or a
        // first floor without pDolphinPageInfo, gives false.
        boolean isStagger = data != null && !data.isEmpty() && data.get(0).pDolphinPageInfo != null
                && data.get(0).pDolphinPageInfo.isStagger();
        moduleAdapter.setData(data, isStagger);
        // 移除RecyclerView以外的子View
        if (recyclerView != null && recyclerView.getParent() != null) {
            try {
                if (recyclerView.getParent() instanceof ViewGroup) {
                    ViewGroup vp = (ViewGroup) recyclerView.getParent();
                    int childCount = vp.getChildCount();
                    // Children are collected first and removed in a second pass, because removing
                    // while walking by index would shift the later children and skip some of them.
                    List<View> unNecessaryView = new ArrayList<>();
                    for (int i = 0; i < childCount; i++) {
                        View v = vp.getChildAt(i);
                        if (!(v instanceof RecyclerView)) {
                            unNecessaryView.add(v);
                        }
                    }

                    int size = unNecessaryView.size();
                    for (int i = 0; i < size; i++) {
                        vp.removeView(unNecessaryView.get(i));
                    }
                }
            } catch (Throwable e) {
            }
        }
    }


    /**
     * The offset is distance plus correction, so 120 and -8 put the item 112 pixels from the
     * list's start edge. smooth only picks the branch: true takes scrollToPositionWithOffset even
     * when the offset is 0. With a layout manager that is neither staggered nor linear, the offset
     * branch scrolls nothing.
     */
    public final void scrollToPosition(int position, int distance, boolean smooth, int correction) {
        scrollOffset = -1;

        if (position < 0) {
            return;
        }
        if (recyclerView != null) {
            // Any running fling is halted first, so it cannot carry the list past the target after
            // the jump.
            recyclerView.stopScroll();
            int offset = distance + correction;
            if (offset == 0 && !smooth) {
                recyclerView.scrollToPosition(position);
            } else {
                if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                    ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, offset);
                } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, offset);
                }
            }
        }
    }


    /**
     * Scrolls and notifies the adapter only when the list has items, but hides the empty view in
     * every case.
     */
    public final void scrollToTop() {
        if (recyclerView != null && recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() > 0) {
            recyclerView.scrollToPosition(0);
            scrollOffset = 0;
            moduleAdapter.onScrollToTop();
        }
        setEmptyVisible(false);
    }

    public final void stopLoading() {
        if (loadingView != null) {
            loadingView.stopAnimation();
        }

    }

    /**
     * Puts the list back in place, with no loading view in sight.
     */
    public final void resetLoadMore() {
        if (refreshView != null) {
            refreshView.resetScrollPosition();
        }
    }

    /**
     * 页面可见时，主动请求触发刷新
     */
    public final void startRefreshIfVisible() {
        //页面隐藏时不能触发刷新
        if (refreshView != null && refreshView.getVisibility() == View.VISIBLE) {
            // Posted rather than run inline, so the refresh starts after the current main-thread
            // message; only the refresh view's own visibility is checked, not that of its
            // ancestors.
            mainHandler.post(new AutoRefreshTask(this));
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the default factory is told of the configuration change; other providers are left
        // alone.
        if (refreshView != null) {
            LoadingViewFactory provider = refreshView.getLoadingProvider();
            if (provider != null && provider instanceof DefaultLoadingViewFactory) {
                ((DefaultLoadingViewFactory) provider).onConfigChanged();
            }
        }
    }

}
