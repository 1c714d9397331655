/*
 * Wraps a subclass-built content view in a FrameLayout, places a header loading view above it and
 * a footer loading view below it, and turns vertical finger drags into a scroll of the whole
 * layout that can start a refresh. onInterceptTouchEvent decides when a drag begins, using the
 * subclass's isReadyForPullStart and isReadyForPullEnd, and onTouchEvent converts each move into a
 * clamped scroll through setHeaderScroll. The drag also steps state from RESET through
 * PULL_TO_REFRESH and RELEASE_TO_REFRESH to REFRESHING, and setState forwards each state to the
 * loading views and listeners. Both touch handlers share the drag anchors, the per-pointer Y list,
 * isBeingDragged and currentMode. Animated moves go through smoothScrollTo, which posts a
 * SmoothScrollRunnable. A negative scrollY reveals the header and a positive one the footer.
 */
package com.jd.lib.dolphin.view.pulltorefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Px;

import com.jd.lib.dolphin.R;
import com.jingdong.common.R.styleable;
import com.jingdong.corelib.utils.Log;

import java.util.ArrayList;

/**
 * T is the type of the content view returned by createRefreshableView, and getRefreshableView
 * hands that view back to callers.
 */
public abstract class AbstractSimpleVerticalPullToRefreshBase<T extends View> extends RelativeLayout {

    private static final String LOG_TAG = "SimpleVerticalPullToRefreshBase";

    protected LoadingViewFactory loadingProvider;
    /**
     * Horizontal anchor; each intercepted move overwrites it, so the horizontal test in
     * onInterceptTouchEvent compares against the previous event rather than the first touch.
     */
    private float initialMotionX;
    /**
     * Running vertical anchor: it is set to the touch Y on down, and each handled move adds that
     * move's per-pointer delta to it, so startMotionY minus this value is the total drag so far.
     */
    private float initialMotionY;
    /**
     * Extra header offset: createLoadingLayoutParams uses it as the header's top margin and,
     * negated, as the wrapper's top margin, and onScrollChanged adds it to the header's synced
     * scroll.
     */
    protected int scrollOffset = 0;
    private boolean isBeingDragged = false;
    /**
     * When false, onTouchEvent swallows every event during a refresh, so the user can neither drag
     * nor push the open loading view back.
     */
    private boolean scrollingWhileRefreshingEnabled = false;
    /**
     * Y of the last ACTION_DOWN that could start a pull; it stays fixed for the whole gesture and
     * serves as the origin of the drag distance.
     */
    private float startMotionY;

    protected State state = State.RESET;
    protected Mode mode = Mode.getDefault();
    /**
     * Direction of the pull in progress. updateUIForMode seeds it, using PULL_FROM_START when mode
     * is BOTH, and onInterceptTouchEvent overwrites it when a BOTH-mode drag picks a direction.
     */
    protected Mode currentMode;
    /**
     * Fallback layout params for the wrapper, used by createLoadingLayoutParams when the wrapper
     * has no RelativeLayout params of its own.
     */
    private RelativeLayout.LayoutParams defaultLayoutParams;
    protected T refreshableView;
    protected FrameLayout refreshableWrapper;
    private OnRefreshListener<T> onRefreshListener;
    private OnPullListener<T> onPullListener;
    private OnStateChangedListener<T> onStateChangedListener;

    private View scrollTargetView = null;
    /**
     * When false, entering a refresh scrolls back to 0 instead of holding the loading view open.
     */
    protected boolean showRefreshingView = true;
    private SmoothScrollRunnable smoothScrollRunnable;
    private Interpolator scrollInterpolator;
    private boolean overScrollEnabled = true;

    // 加载视图可见性
    private boolean hideLoadingViewsWhenIdle = true;
    /**
     * Switched on by enableLoadingViewHeight; getPullThreshold then prefers the header's content
     * height over a fraction of this view's height.
     */
    private boolean useLoadingViewHeight = false;

    /**
     * Last seen Y for each pointer index. ACTION_DOWN clears it and adds the first finger,
     * pointer-down events append, pointer-up events remove, and getMotionDelta reads and updates
     * the entries.
     */
    private ArrayList<Float> pointerYs;

    /**
     * The byte parameter only gives this constructor a signature distinct from the public
     * two-argument one. Every setup step sits inside the null-context check, so a null context
     * leaves the layout with no content view and no loading views.
     */
    private AbstractSimpleVerticalPullToRefreshBase(Context context, AttributeSet attrs, byte x) {
        super(context, attrs);
        defaultLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.pointerYs = new ArrayList<Float>();
        setLoadingProvider(null);

        if (null != context) {
            // Falls back to DefaultLoadingViewFactory when no factory has been set.
            if (null == loadingProvider) {
                loadingProvider = new DefaultLoadingViewFactory();
            }

            TypedArray typedArray = context.obtainStyledAttributes(attrs, styleable.PullToRefresh);

            if (typedArray.hasValue(styleable.PullToRefresh_ptrMode)) {
                // fromString maps an empty or unrecognised value to DISABLED, so a typo in the
                // attribute turns pulling off.
                mode = Mode.fromString(typedArray.getString(styleable.PullToRefresh_ptrMode));
            }

            // The abstract factory is called during construction, before any subclass field
            // initializers have run.
            T refreshableView = createRefreshableView(context);
            this.refreshableView = refreshableView;

            refreshableWrapper = new FrameLayout(context);
            refreshableWrapper.addView(refreshableView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            refreshableWrapper.setId(R.id.pull_to_refresh_wrapper);
            // super.addView bypasses this class's addView override, which would otherwise forward
            // the wrapper into the content view. Passing MATCH_PARENT (-1) as the index appends
            // the child at the end.
            super.addView(refreshableWrapper, ViewGroup.LayoutParams.MATCH_PARENT,
                    defaultLayoutParams);

            BaseLoadingView startContainer = loadingProvider.createLoadingView(context,
                    Mode.PULL_FROM_START);
            // setHeaderView also gives the wrapper a BELOW rule against the header id, which sets
            // the vertical stacking.
            setHeaderView(startContainer);

            BaseLoadingView endContainer = loadingProvider.createLoadingView(context, Mode.PULL_FROM_END);
            if (null != loadingProvider && null != endContainer) {

                // false selects footer params, which place the footer BELOW the wrapper's id.
                RelativeLayout.LayoutParams params = createLoadingLayoutParams(false);
                endContainer.setId(R.id.pull_to_refresh_footer);
                endContainer.setLayoutParams(params);
                super.addView(endContainer, ViewGroup.LayoutParams.MATCH_PARENT, params);
                // The factory keeps the view; the rest of the class reaches loading views only
                // through getStartLoadingView and getEndLoadingView.
                loadingProvider.setLoadingView(endContainer);
                updatePadding();
            }

            // The current attribute wins; the older adapter-background attribute is read only when
            // the newer one is absent.
            if (typedArray.hasValue(styleable.PullToRefresh_ptrRefreshableViewBackground)) {
                Drawable background = typedArray
                        .getDrawable(styleable.PullToRefresh_ptrRefreshableViewBackground);
                if (null != background) {
                    refreshableView.setBackgroundDrawable(background);
                }
            } else if (typedArray.hasValue(styleable.PullToRefresh_ptrAdapterViewBackground)) {
                Log.w(LOG_TAG,
                        "You're using the deprecated " + "ptrAdapterViewBackground"
                                + " attr, please switch over to " + "ptrRefreshableViewBackground");
                Drawable background = typedArray
                        .getDrawable(styleable.PullToRefresh_ptrAdapterViewBackground);
                if (null != background) {
                    refreshableView.setBackgroundDrawable(background);
                }
            }

            if (typedArray.hasValue(styleable.PullToRefresh_ptrOverScroll)) {
                overScrollEnabled = typedArray.getBoolean(styleable.PullToRefresh_ptrOverScroll,
                        true);
            }

            if (typedArray.hasValue(styleable.PullToRefresh_ptrScrollingWhileRefreshingEnabled)) {
                scrollingWhileRefreshingEnabled = typedArray.getBoolean(
                        styleable.PullToRefresh_ptrScrollingWhileRefreshingEnabled, false);
            }
            // The TypedArray is released once all attributes are read and before updateUIForMode
            // reorganises the children.
            typedArray.recycle();
            // Removes and re-adds the loading views according to the parsed mode, recomputes
            // padding and seeds currentMode.
            updateUIForMode();
        }
    }

    public AbstractSimpleVerticalPullToRefreshBase(Context context) {
        this(context, null);
    }

    public AbstractSimpleVerticalPullToRefreshBase(Context context, AttributeSet attrs) {
        this(context, attrs, (byte) 0);
    }

    /**
     * A null argument is ignored, so once a factory is set it cannot be cleared through this
     * method.
     */
    public final void setLoadingProvider(LoadingViewFactory provider) {
        if (null != provider) {
            loadingProvider = provider;
        }
    }

    public final LoadingViewFactory getLoadingProvider() {
        return loadingProvider;
    }

    /**
     * Children inflated from XML or added by callers go into the content view, not this layout;
     * the class adds its own children through super.addView to avoid this route. A content view
     * that is not a ViewGroup makes every such call throw.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (Log.D) {
            Log.d(LOG_TAG, "addView: " + child.getClass().getSimpleName());
        }

        T refreshableView = this.refreshableView;

        if (refreshableView instanceof ViewGroup) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException(
                    "Refreshable View is not a ViewGroup so can't addView");
        }
    }

    /**
     * Does nothing without a factory or with a null view. Otherwise it removes the current header
     * and anything else carrying the header id, so at most one header stays attached, then
     * installs the new one at the top.
     */
    public final void setHeaderView(BaseLoadingView headerView) {
        if (null != loadingProvider && null != headerView) {

            BaseLoadingView currentHeaderView = loadingProvider.getStartLoadingView();
            if (null != currentHeaderView) {
                removeView(currentHeaderView);
            }
            // The id lookup also catches a header that is still attached even though the factory
            // no longer reports it.
            View containerView = findViewById(R.id.pull_to_refresh_header);
            if (containerView != null) {
                removeView(containerView);
            }
            headerView.setId(R.id.pull_to_refresh_header);
            RelativeLayout.LayoutParams params = createLoadingLayoutParams(true);
            headerView.setLayoutParams(params);
            super.addView(headerView, ViewGroup.LayoutParams.MATCH_PARENT, params);
            loadingProvider.setLoadingView(headerView);
            updatePadding();
        }
    }

    private BaseLoadingView getHeaderView() {
        if (null == loadingProvider)
            return null;
        return loadingProvider.getStartLoadingView();
    }

    /**
     * Keeps both loading views in step with this layout's scroll. The header is given -t plus
     * scrollOffset and the footer -t.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (null == loadingProvider) {
            return;
        }
        BaseLoadingView startHeaderView = loadingProvider.getStartLoadingView();
        BaseLoadingView endHeaderView = loadingProvider.getEndLoadingView();

        if (null != startHeaderView) {
            startHeaderView.syncScroll(l, -t + scrollOffset);
        }
        if (null != endHeaderView) {
            endHeaderView.syncScroll(l, -t);
        }
        if (null != scrollTargetView) {
            scrollTargetView.scrollTo(-l, -t);
        }
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    /**
     * MANUAL_REFRESH_ONLY blocks touch pulls, yet setRefreshing can still start a refresh in that
     * mode.
     */
    public boolean isPullToRefreshEnabled() {
        return mode != Mode.DISABLED && mode != Mode.MANUAL_REFRESH_ONLY;
    }

    /**
     * One-way switch; nothing in this class turns it back off.
     */
    public final void enableLoadingViewHeight() {
        useLoadingViewHeight = true;
    }

    private boolean isRefreshing() {
        return state == State.REFRESHING || state == State.MANUAL_REFRESHING;
    }

    /**
     * Steals the gesture from children only once a pull clearly starts. The movement must be
     * mainly vertical, the subclass must report it is ready for that direction, and the mode must
     * allow it.
     */
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isPullToRefreshEnabled()) {
            return false;
        }

        final int action = event.getAction();
        final int index = event.getActionIndex();

        // Up and cancel end any drag and are never intercepted.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            isBeingDragged = false;
            return false;
        }


        // Once a drag has begun, every later non-down event is taken so children stop seeing the
        // gesture.
        if (action != MotionEvent.ACTION_DOWN && isBeingDragged) {
            return true;
        }

        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                if (canPullForCurrentMode()) {
                    // Updates the stored Y for this pointer and returns only its movement since
                    // the previous event.
                    final float motionY = getMotionDelta(index, event);
                    final float motionX = event.getX();

                    // Distance from the running anchor, which ACTION_DOWN set to the touch Y.
                    final float diff = (event.getY(index) - initialMotionY);
                    // Horizontal movement doubled, so the vertical move must be more than twice
                    // the horizontal one. For example, dx 10 requires |dy| above 20.
                    final float absDiff = Math.abs(motionX - initialMotionX) * 2;
                    final float absMoveY = Math.abs(diff);
                    float moveY = diff;
                    // During a refresh the sign is dropped, so an upward drag can also start a
                    // start-side drag that pushes the open header back.
                    if (isRefreshing()) {
                        moveY = absMoveY;
                    }
                    final float offset = Math.abs(startMotionY - motionY);
                    // A start pull needs a downward move of at least 1 px and a subclass that is
                    // ready at the start. An end pull, on the next line, needs an upward move of
                    // at least 1 px.
                    boolean canScrollUp = mode.permitsPullFromStart() && moveY >= 1f && absMoveY > absDiff && isReadyForPullStart();
                    boolean canScrollDown = mode.permitsPullFromEnd() && moveY <= -1f && absMoveY > absDiff && isReadyForPullEnd();
                    if (canScrollUp) {
                        // Start pulls wait for 5 px of downward travel before intercepting; end
                        // pulls begin at 1 px.
                        if (moveY < 5f)
                            return false;
                        initialMotionY += motionY;
                        isBeingDragged = true;
                        // In BOTH mode the first qualifying direction fixes currentMode for the
                        // rest of the drag.
                        if (mode == Mode.BOTH) {
                            currentMode = Mode.PULL_FROM_START;
                        }

                    } else if (canScrollDown) {
                        initialMotionY += motionY;
                        isBeingDragged = true;
                        if (mode == Mode.BOTH) {
                            currentMode = Mode.PULL_FROM_END;
                        }
                    }
                    initialMotionX = motionX;
                }
                break;
            }
            // Every new gesture restarts pointer tracking. Anchors are reset only when some pull
            // is currently possible.
            case MotionEvent.ACTION_DOWN: {
                pointerYs.clear();
                pointerYs.add(event.getY());
                if (canPullForCurrentMode()) {
                    startMotionY = event.getY();
                    initialMotionY = startMotionY;
                    initialMotionX = event.getX();
                    isBeingDragged = false;
                }
                break;
            }
        }
        return isBeingDragged;
    }

    /**
     * Called once from the constructor; the returned view is placed inside the wrapper and gets
     * the styled background.
     */
    protected abstract T createRefreshableView(Context context);

    /**
     * Gates end-side drags in onInterceptTouchEvent and in canPullForCurrentMode.
     */
    protected abstract boolean isReadyForPullEnd();

    /**
     * Gates start-side drags in onInterceptTouchEvent and in canPullForCurrentMode.
     */
    protected abstract boolean isReadyForPullStart();

    /**
     * Acts only during REFRESHING or MANUAL_REFRESHING; it then runs onReset, which resets both
     * views and animates the scroll back to 0.
     */
    public final void resetState() {
        if (isRefreshing()) {
            setState(State.RESET);
        }
    }

    /**
     * Consumes drag gestures that onInterceptTouchEvent started, or that began directly on this
     * layout. It moves the layout and drives the state machine, and on release it either starts a
     * refresh or animates back.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!isPullToRefreshEnabled()) {
            return false;
        }
        // Consuming, rather than ignoring, keeps the gesture from reaching anything else while the
        // refresh runs.
        if (!scrollingWhileRefreshingEnabled && isRefreshing()) {
            return true;
        }

        int index = event.getActionIndex();
        // A down event touching a screen edge is ignored.
        if (event.getAction() == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                if (isBeingDragged) {
                    int activePointerCount = event.getPointerCount();
                    float deltaY = getMotionDelta(0, event);
                    float secondDeltaY;
                    // With two fingers the larger of the first two deltas is used, so the finger
                    // moving further downward drives the pull.
                    if (activePointerCount > 1) {
                        secondDeltaY = getMotionDelta(1, event);
                        deltaY = Math.max(deltaY, secondDeltaY);
                    }
                    initialMotionY = initialMotionY + deltaY;
                    initialMotionX = event.getX();
                    if (null != loadingProvider) {
                        // Positive diff means the finger moved up from where it started, negative
                        // means down. A 250 px pull down gives diff -250.
                        final float diff = startMotionY - initialMotionY;
                        float scrollFactor;
                        if (isRefreshing()) {
                            // During a refresh a further downward pull is consumed without moving
                            // anything; only pushing back up is handled.
                            if (diff < 0) {
                                return true;
                            }
                            scrollFactor = -diff;
                        } else {
                            scrollFactor = diff;
                        }
                        int scrollValue;
                        int itemHeight;
                        switch (currentMode) {
                            case PULL_FROM_END:
                                // Only upward travel opens the footer, damped by 2.5: diff 250
                                // gives a scroll of 100.
                                scrollValue = Math.round(Math.max(diff, 0f) / 2.5f);
                                itemHeight = loadingProvider.getEndLoadingHeight();
                                break;
                            case PULL_FROM_START:
                            default:
                                // When not refreshing, only downward travel counts: diff -250
                                // gives step -250 and a scroll of -100. When refreshing, diff is
                                // at least 0 here, so step is -diff with no damping.
                                final float step = Math.min(scrollFactor, 0f);
                                if (isRefreshing()) {
                                    scrollValue = Math.round(step);
                                } else {
                                    scrollValue = Math.round(step / 2.5f);
                                }
                                itemHeight = loadingProvider.getStartLoadingHeight();
                                if (isRefreshing()) {
                                    // Measures the push from the fully open header. With a header
                                    // height of 150 and a 60 px push up, scrollValue is -60, which
                                    // becomes -(150 - 60) = -90, so the header is partly closed.
                                    scrollValue = -(loadingProvider.getStartLoadingHeight() + scrollValue);

                                }
                                break;
                        }
                        int val = 0;
                        if (isRefreshing()) {
                            // While refreshing the clamp is 2.5 times the threshold, otherwise 1
                            // times: a threshold of 400 allows ±1000 against ±400.
                            val = setHeaderScroll(scrollValue, 2.5f);
                        } else {
                            val = setHeaderScroll(scrollValue, 1.0f);
                        }
                        if (isRefreshing()) {
                            // Once the push reaches scroll 0 or beyond, the header is fully hidden
                            // and the refresh is reset.
                            if (val >= 0) {
                                resetState();
                            }
                        } else {
                            if (val != 0) {
                                loadingProvider.onPull();
                                // Travel up to the loading view's height (re)enters
                                // PULL_TO_REFRESH, and travel beyond it moves on to
                                // RELEASE_TO_REFRESH. With height 150, a scroll of -160 becomes
                                // release, and a later -140 drops back to pull.
                                if (state != State.PULL_TO_REFRESH && itemHeight >= Math.abs(val)) {
                                    setState(State.PULL_TO_REFRESH);
                                } else if (state == State.PULL_TO_REFRESH && itemHeight < Math.abs(val)) {
                                    setState(State.RELEASE_TO_REFRESH);
                                }
                            }
                        }
                    }
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                pointerYs.clear();
                pointerYs.add(event.getY());
                // Taking the down event is what lets this view receive the rest of the gesture
                // when no child consumed it.
                if (canPullForCurrentMode()) {
                    startMotionY = event.getY();
                    initialMotionY = startMotionY;
                    initialMotionX = event.getX();
                    return true;
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                pointerYs.clear();
                if (isBeingDragged) {
                    isBeingDragged = false;
                    // A refresh starts only if a listener is attached; setState then scrolls to
                    // the loading view's height.
                    if (state == State.RELEASE_TO_REFRESH
                            && (null != onRefreshListener || null != onPullListener)) {
                        setState(State.REFRESHING, true);
                        return true;
                    }

                    // Releasing during a refresh animates back to 0 and ends the refresh.
                    if (isRefreshing()) {
                        smoothScrollTo(0, null);
                        resetState();
                        return true;
                    }
                    // A release short of the threshold resets the loading views and animates back
                    // to 0.
                    setState(State.RESET);
                    return true;
                }
                break;
            }
            // The raw action equals this constant only when the pointer index bits are zero;
            // pointer events for other indices fall through to the masked checks after the switch.
            case MotionEvent.ACTION_POINTER_DOWN: {
                pointerYs.add(event.getY());
                return true;
            }

            case MotionEvent.ACTION_POINTER_UP: {
                // The guard keeps a pointer that was never tracked from causing an out-of-range
                // removal.
                if (index < pointerYs.size()) {
                    pointerYs.remove(index);
                }
                return true;
            }
        }
        // Actions carrying a pointer index in their upper bits
        if ((event.getAction() & MotionEvent.ACTION_POINTER_DOWN) == MotionEvent.ACTION_POINTER_DOWN) {
            pointerYs.add(event.getY(index));
            return true;
        }
        // Compares the masked action, so pointer-up events that carry an index are also handled.
        if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && index < pointerYs.size()) {
            pointerYs.remove(index);
            return true;
        }
        return false;
    }

    /**
     * Returns how far pointer idx moved since its last recorded Y and stores the new Y. Stored 300
     * and now 320 gives 20, and 320 is kept. An untracked index yields 0 and stores nothing.
     */
    private float getMotionDelta(int idx, MotionEvent event) {
        if (idx >= pointerYs.size()) {
            return 0f;
        }

        Float pt = pointerYs.get(idx);
        float pty = event.getY(idx);
        if (pt == null) {
            pointerYs.add(idx, pty);
        } else {
            pointerYs.set(idx, pty);
        }
        return pty - (pt != null ? pt : 0f);
    }

    /**
     * A boolean must be passed for REFRESHING and MANUAL_REFRESHING, because params[0] is read for
     * them; other states ignore it. The state listener is told only after the state's own handler
     * has run.
     */
    private void setState(State state, final boolean... params) {
        this.state = state;
        if (Log.D) {
            Log.d(LOG_TAG, "State: " + this.state.name());
        }

        switch (this.state) {
            case RESET:
                onReset();
                break;
            case PULL_TO_REFRESH:
                onPullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                onReleaseToRefresh();
                break;
            case REFRESHING:
            case MANUAL_REFRESHING:
                handleRefreshing(params[0], this.state);
                break;
            case OVERSCROLLING:
                // OverscrollRunnable is posted to run 500 ms later.
                postDelayed(new OverscrollRunnable(this), 500);
                break;
            default:
                break;
        }

        if (null != onStateChangedListener) {
            onStateChangedListener.onStateChanged(this.state);
        }
    }

    /**
     * Only the loading view on the currentMode side is told; other modes do nothing.
     */
    private void onPullToRefresh() {
        if (null == loadingProvider)
            return;
        switch (currentMode) {
            case PULL_FROM_END:
                BaseLoadingView footerContainer = loadingProvider.getEndLoadingView();
                if (null != footerContainer) {
                    footerContainer.pullToRefresh();
                }
                break;
            case PULL_FROM_START:
                BaseLoadingView headerContainer = loadingProvider.getStartLoadingView();
                if (null != headerContainer) {
                    headerContainer.pullToRefresh();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Puts the allowed loading views into refreshing mode, then either scrolls to hold the active
     * one open or, without scrolling, notifies the refresh listener directly. If a view's
     * refreshing() returns true, the refresh is cut short: no finish listener is attached and no
     * refresh callback is sent, and resetState runs at the end.
     */
    private void handleRefreshing(boolean doScroll, State state) {
        if (loadingProvider == null)
            return;
        BaseLoadingView startHeader = loadingProvider.getStartLoadingView();
        BaseLoadingView endHeader = loadingProvider.getEndLoadingView();
        boolean isOver = false;

        if (mode.permitsPullFromStart() && null != startHeader) {
            isOver = startHeader.refreshing(state == State.MANUAL_REFRESHING);
        }
        if (mode.permitsPullFromEnd() && null != endHeader) {
            isOver |= endHeader.refreshing(state == State.MANUAL_REFRESHING);
        }

        if (doScroll) {
            if (showRefreshingView) {
                OnSmoothScrollFinishedListener listener = null;
                if (!isOver) {
                    // The listener runs when the scroll animation finishes; a scroll that is
                    // stopped or never started does not call it.
                    listener = new SmoothScrollEndListener(this, state);
                }
                switch (currentMode) {
                    case PULL_FROM_END:
                    // currentMode equals MANUAL_REFRESH_ONLY when mode is MANUAL_REFRESH_ONLY, and
                    // that case opens the footer side.
                    case MANUAL_REFRESH_ONLY:
                        smoothScrollTo(loadingProvider.getEndLoadingHeight(), listener);
                        break;
                    case PULL_FROM_START:
                    default:
                        // A negative target reveals the header: a height of 150 scrolls to -150.
                        smoothScrollTo(-loadingProvider.getStartLoadingHeight(), listener);
                        break;
                }
            } else {
                smoothScrollTo(0, null);
            }
        } else {
            if (!isOver) {
                notifyRefreshListener(state);
            }
        }
        if (isOver) {
            resetState();
        }
    }

    private void onReleaseToRefresh() {
        if (null == loadingProvider)
            return;
        switch (currentMode) {
            case PULL_FROM_END:
                BaseLoadingView footerContainer = loadingProvider.getEndLoadingView();
                if (null != footerContainer) {
                    footerContainer.releaseToRefresh();
                }
                break;
            case PULL_FROM_START:
                BaseLoadingView headerContainer = loadingProvider.getStartLoadingView();
                if (null != headerContainer) {
                    headerContainer.releaseToRefresh();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Clears the drag, turns automatic hiding of the loading views back on, resets both loading
     * views and animates the scroll to 0.
     */
    private void onReset() {
        isBeingDragged = false;
        hideLoadingViewsWhenIdle = true;

        if (null != loadingProvider) {
            BaseLoadingView startContainer = loadingProvider.getStartLoadingView();
            if (null != startContainer) {
                startContainer.reset();
            }
            BaseLoadingView endContainer = loadingProvider.getEndLoadingView();
            if (null != endContainer) {
                endContainer.reset();
            }
        }
        smoothScrollTo(0, null);
    }

    @Override
    protected final void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;

            // Missing or unknown values decode to PULL_FROM_START for modes and RESET for states.
            Mode newMode = Mode.fromValue(bundle.getInt("ptr_mode", 0));
            if (newMode != mode) {
                if (Log.D) {
                    Log.d(LOG_TAG, "Setting mode to: " + newMode);
                }
                mode = newMode;
                updateUIForMode();
            }

            currentMode = Mode.fromValue(bundle.getInt("ptr_current_mode", 0));
            scrollingWhileRefreshingEnabled = bundle.getBoolean("ptr_disable_scrolling", false);
            showRefreshingView = bundle.getBoolean("ptr_show_refreshing_view", true);
            super.onRestoreInstanceState(bundle.getParcelable("ptr_super"));
            State viewState = State.fromValue(bundle.getInt("ptr_state", 0));
            // A refresh that was running when the state was saved is restarted, scroll included;
            // every other state is left as is.
            if (viewState == State.REFRESHING || viewState == State.MANUAL_REFRESHING) {
                setState(viewState, true);
            }
            return;
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    protected final Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putInt("ptr_state", state.getIntValue());
        bundle.putInt("ptr_mode", mode.getIntValue());
        bundle.putInt("ptr_current_mode", currentMode.getIntValue());
        bundle.putBoolean("ptr_disable_scrolling", scrollingWhileRefreshingEnabled);
        bundle.putBoolean("ptr_show_refreshing_view", showRefreshingView);
        bundle.putParcelable("ptr_super", super.onSaveInstanceState());

        return bundle;
    }

    @Override
    protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (Log.D) {
            Log.d(LOG_TAG, String.format("onSizeChanged. W: %d, H: %d", w, h));
        }
        super.onSizeChanged(w, h, oldw, oldh);
        // Padding depends on getPullThreshold, which by default is derived from the new height.
        updatePadding();

        RelativeLayout.LayoutParams lp = null;
        if (refreshableWrapper.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            lp = (RelativeLayout.LayoutParams) refreshableWrapper.getLayoutParams();
        }
        if (lp != null) {
            // Pins the wrapper to the layout's height so the content fills the view whatever the
            // header takes up.
            if (lp.height != h) {
                lp.height = h;
                refreshableWrapper.requestLayout();
            }
        }

        post(new SizeChangedRunnable(this));
    }

    public final void setOnStateChangedListener(OnStateChangedListener<T> listener) {
        onStateChangedListener = listener;
    }

    /**
     * Setting a refresh listener also clears the pull listener.
     */
    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        onPullListener = null;
    }

    /**
     * Hides the loading views outside the visible area with negative padding. The header is moved
     * up by its content height, and the footer is moved down by 1.2 times the threshold, which is
     * also given to each view as its pull height. A height of 1000 gives a threshold of 400 and an
     * offset of 480. Sides the mode does not allow get padding 0.
     */
    private void updatePadding() {
        if (null == loadingProvider)
            return;
        BaseLoadingView startLoadingView = loadingProvider.getStartLoadingView();
        BaseLoadingView endLoadingView = loadingProvider.getEndLoadingView();
        int offset = (int) (this.getPullThreshold() * 1.2f);
        int padTop = getPaddingTop();
        int padBottom = getPaddingBottom();
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        if (mode.permitsPullFromStart() && null != startLoadingView) {
            startLoadingView.setPullHeight(offset);
            padTop = -startLoadingView.getContentHeight();
        } else {
            padTop = 0;
        }
        if (mode.permitsPullFromEnd() && null != endLoadingView) {
            endLoadingView.setPullHeight(offset);
            padBottom = -offset;
        } else {
            padBottom = 0;
        }

        if (Log.D) {
            Log.d(LOG_TAG, String.format("Setting Padding. L: %d, T: %d, R: %d, B: %d", paddingLeft,
                    padTop, paddingRight, padBottom));
        }
        setPadding(paddingLeft, padTop, paddingRight, padBottom);
    }

    /**
     * Jumps straight to 0 without animation, which also makes both loading views invisible.
     */
    public final void resetScrollPosition() {
        setHeaderScroll(0, 1.0f);
    }

    /**
     * Clamps val to ±round(threshold × scale); threshold 400 with scale 2.5 gives ±1000. Negative
     * values reveal the header, positive ones the footer, and at 0 both loading views turn
     * invisible. Returns the clamped value. With no loading provider it returns val unchanged and
     * does not scroll.
     */
    public final int setHeaderScroll(int val, float scale) {
        if (null == loadingProvider)
            return val;
        if (Log.D) {
            Log.d(LOG_TAG, "setHeaderScroll: " + val);
        }
        BaseLoadingView startLoadingView = loadingProvider.getStartLoadingView();
        BaseLoadingView endLoadingView = loadingProvider.getEndLoadingView();
        int maximumPullScroll = Math.round(getPullThreshold() * scale);

        int value = Math.min(maximumPullScroll, Math.max(-maximumPullScroll, val));
        if (hideLoadingViewsWhenIdle) {
            if (value < 0 && null != startLoadingView) {
                startLoadingView.setVisibility(View.VISIBLE);
            } else if (value > 0 && null != endLoadingView) {
                endLoadingView.setVisibility(View.VISIBLE);
            } else {
                if (null != startLoadingView)
                    startLoadingView.setVisibility(View.INVISIBLE);
                if (null != endLoadingView)
                    endLoadingView.setVisibility(View.INVISIBLE);
            }
        }
        scrollTo(0, value);
        return value;
    }

    @Override
    public void scrollTo(@Px int x, @Px int y) {
        super.scrollTo(x, y);
    }

    /**
     * Detaches both loading views and reattaches only those the mode allows, the header at index 0
     * and the footer at the end, then recomputes padding.
     */
    private void updateUIForMode() {
        BaseLoadingView startLoadingView = null;
        RelativeLayout.LayoutParams params;
        BaseLoadingView endLoadingView = null;
        if (null != loadingProvider) {
            startLoadingView = loadingProvider.getStartLoadingView();
            endLoadingView = loadingProvider.getEndLoadingView();
        }
        if (startLoadingView != null) {
            if (this == startLoadingView.getParent()) {
                removeView(startLoadingView);
            }
            if (mode.permitsPullFromStart()) {
                params = createLoadingLayoutParams(true);
                super.addView(startLoadingView, 0, params);
            }
        }
        if (endLoadingView != null) {
            if (this == endLoadingView.getParent()) {
                removeView(endLoadingView);
            }

            if (mode.permitsPullFromEnd()) {
                params = createLoadingLayoutParams(false);
                super.addView(endLoadingView, ViewGroup.LayoutParams.MATCH_PARENT, params);
            }
        }
        updatePadding();
        // BOTH starts as PULL_FROM_START until a drag picks a direction.
        currentMode = (mode != Mode.BOTH) ? mode : Mode.PULL_FROM_START;
    }

    /**
     * Does nothing when no refresh listener is set.
     */
    protected final void notifyRefreshListener(State state) {
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(state);
        }
    }


    /**
     * DISABLED and MANUAL_REFRESH_ONLY never allow a touch pull.
     */
    private boolean canPullForCurrentMode() {
        switch (mode) {
            case BOTH:
                return isReadyForPullEnd() || isReadyForPullStart();
            case PULL_FROM_END:
                return isReadyForPullEnd();
            case PULL_FROM_START:
                return isReadyForPullStart();
            default:
                return false;
        }
    }

    /**
     * Builds params for a loading view. For the header it also rewrites the wrapper's params,
     * moving it BELOW the header with a top margin of -scrollOffset, so the two overlap by that
     * amount.
     */
    private RelativeLayout.LayoutParams createLoadingLayoutParams(boolean isStart) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View containerview = refreshableWrapper;

        // Before the wrapper exists, plain full-width, wrap-height params are returned with no
        // rules.
        if (null == containerview)
            return params;

        if (isStart) {
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.topMargin = scrollOffset;
            RelativeLayout.LayoutParams containerParams = null;
            ViewGroup.LayoutParams currentParams = containerview.getLayoutParams();
            if (null != currentParams && currentParams instanceof RelativeLayout.LayoutParams) {
                containerParams = (RelativeLayout.LayoutParams) currentParams;
                containerParams.topMargin = -scrollOffset;
                containerParams.addRule(RelativeLayout.BELOW, R.id.pull_to_refresh_header);
                containerview.setLayoutParams(containerParams);
            } else {
                defaultLayoutParams.topMargin = -scrollOffset;
                defaultLayoutParams.addRule(RelativeLayout.BELOW, R.id.pull_to_refresh_header);
                containerview.setLayoutParams(defaultLayoutParams);
            }
        } else {
            params.addRule(RelativeLayout.ALIGN_BOTTOM);
            params.addRule(RelativeLayout.BELOW, containerview.getId());
        }
        return params;
    }

    /**
     * Uses the header's content height when that option is on and the height is positive;
     * otherwise it uses the view height divided by 2.5, for example 1000 gives 400.
     */
    private int getPullThreshold() {
        if (useLoadingViewHeight) {
            BaseLoadingView loadingView = getHeaderView();
            if (null != loadingView) {
                if (loadingView.getContentHeight() > 0) {
                    return loadingView.getContentHeight();
                }
            }
        }
        return Math.round(getHeight() / 2.5f);
    }

    /**
     * Stops any running animation first, so only one runnable drives the scroll. When the scroll
     * is already at the target, nothing is posted and the listener is never called. Each animation
     * lasts 200 ms, and the interpolator is created once and reused.
     */
    private void smoothScrollTo(int newScrollValue, OnSmoothScrollFinishedListener listener) {
        if (null != smoothScrollRunnable) {
            smoothScrollRunnable.stop();
        }
        int oldScrollValue = this.getScrollY();
        if (oldScrollValue != newScrollValue) {
            if (null == scrollInterpolator) {
                scrollInterpolator = new DecelerateInterpolator();
            }
            smoothScrollRunnable = new SmoothScrollRunnable(oldScrollValue, newScrollValue, 200l,
                    listener);
            post(smoothScrollRunnable);
        }
    }

    /**
     * Starts a refresh from code, with scroll, as MANUAL_REFRESHING; it does nothing while a
     * refresh is already running.
     */
    public final void setRefreshing() {
        if (!isRefreshing()) {
            setState(State.MANUAL_REFRESHING, true);
        }
    }

    /**
     * Declares no methods; setOnRefreshListener always sets it to null.
     */
    public static interface OnPullListener<V extends View> {

    }

    /**
     * The int values are what gets saved and restored, and BOTH is 0x3, the two single-direction
     * values combined.
     */
    public enum Mode {
        DISABLED(0x0),
        PULL_FROM_START(0x1),
        PULL_FROM_END(0x2),
        BOTH(0x3),
        MANUAL_REFRESH_ONLY(0x4);

        public static final Mode DEFAULT_START_MODE = PULL_FROM_START;
        public static final Mode DEFAULT_END_MODE = PULL_FROM_END;

        private int value;

        /**
         * An unknown value yields PULL_FROM_START, unlike fromString, which falls back to
         * DISABLED.
         */
        static Mode fromValue(int value) {
            Mode[] arr = values();
            for (Mode mode : arr) {
                if (value == mode.value) {
                    return mode;
                }
            }
            return PULL_FROM_START;
        }

        /**
         * Matching ignores case; null, empty or unrecognised text yields DISABLED.
         */
        static Mode fromString(String value) {
            if (null == value || value.isEmpty())
                return DISABLED;
            if ("disabled".equals(value.toLowerCase()))
                return DISABLED;
            if ("pullfromstart".equals(value.toLowerCase()))
                return PULL_FROM_START;
            if ("pullfromend".equals(value.toLowerCase()))
                return PULL_FROM_END;
            if ("both".equals(value.toLowerCase()))
                return BOTH;
            if ("manualonly".equals(value.toLowerCase()))
                return MANUAL_REFRESH_ONLY;

            return DISABLED;
        }

        static Mode getDefault() {
            return PULL_FROM_START;
        }

        private Mode(int value) {
            this.value = value;
        }

        public final boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        /**
         * MANUAL_REFRESH_ONLY counts as end-side, so the footer is attached and padded in that
         * mode even though touch pulls are off.
         */
        public final boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH || this == MANUAL_REFRESH_ONLY;
        }

        final int getIntValue() {
            return value;
        }
    }

    public static interface OnStateChangedListener<V extends View> {
        public void onStateChanged(State state);
    }

    public static interface OnSmoothScrollFinishedListener {
        void onSmoothScrollFinished();
    }

    public static interface OnRefreshListener<V extends View> {
        void onRefresh(State state);
    }

    /**
     * getIntValue is what gets saved; fromValue maps an unknown value to RESET.
     */
    public static enum State {
        RESET(0x0), PULL_TO_REFRESH(0x1), RELEASE_TO_REFRESH(0x2), REFRESHING(0x8), MANUAL_REFRESHING(
                0x9), OVERSCROLLING(0x10);

        private int value = 0;

        State(int val) {
            value = val;
        }

        final int getIntValue() {
            return value;
        }

        static State fromValue(int val) {
            State[] states = values();
            for (State state : states) {
                if (val == state.value) {
                    return state;
                }
            }
            return RESET;
        }
    }

    /**
     * Animates the scroll from fromY to toY over duration by reposting itself once per frame. Each
     * run computes the position from the time elapsed, so a late frame skips ahead rather than
     * slowing the animation down.
     */
    final class SmoothScrollRunnable implements Runnable {
        private final int fromY;
        private final int toY;
        private final long duration;
        private final Interpolator interpolator;
        private boolean running = true;
        private OnSmoothScrollFinishedListener listener;
        private long startTime = -1;
        private int currentY = -1;
        /**
         * Kept at 1, so every animated step is clamped to ±threshold by setHeaderScroll.
         */
        private float scrollScale = 1f;

        public SmoothScrollRunnable(int fromY, int toY, long duration,
                                    OnSmoothScrollFinishedListener listener) {
            this.fromY = fromY;
            this.toY = toY;
            this.interpolator = AbstractSimpleVerticalPullToRefreshBase.this.scrollInterpolator;
            this.duration = duration;
            this.listener = listener;
            this.scrollScale = 1f;
        }

        @Override
        public final void run() {
            // The first run only records the start time and reposts; movement starts on the second
            // run.
            if (startTime == -1) {
                startTime = System.currentTimeMillis();
            } else {
                // Elapsed time on a 0 to 1000 scale. Halfway through 200 ms gives 500, the
                // decelerate curve maps 0.5 to 0.75, and moving from -150 to 0 gives a delta of
                // -112 and a position of -38.
                long normalizedTime = (1000 * (System.currentTimeMillis() - startTime))
                        / duration;
                normalizedTime = Math.max(Math.min(normalizedTime, 1000), 0);
                final int deltaY = Math.round((fromY - toY)
                        * interpolator.getInterpolation(normalizedTime / 1000f));
                currentY = fromY - deltaY;
                setHeaderScroll(currentY, scrollScale);
            }
            // Reposts until the position reaches toY, which happens once the elapsed scale reaches
            // 1000, or until stop is called. The listener fires only when the position reaches
            // toY.
            if (running && (toY != currentY)) {
                // postOnAnimation syncs with the next frame on API 16 and later; older versions
                // use a 16 ms delay.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    AbstractSimpleVerticalPullToRefreshBase.this.postOnAnimation(this);
                } else {
                    AbstractSimpleVerticalPullToRefreshBase.this.postDelayed(this, 16);
                }
            } else {
                if (null != listener) {
                    listener.onSmoothScrollFinished();
                }
            }
        }

        /**
         * Also removes any pending post, so a stopped animation never runs again and never calls
         * its listener.
         */
        public final void stop() {
            running = false;
            removeCallbacks(this);
        }
    }
}
