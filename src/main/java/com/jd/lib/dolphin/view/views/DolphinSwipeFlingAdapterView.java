/*
 * Shows an adapter's items as a stack of cards. Each layout pass moves children into recycleBin
 * and refills up to maxVisible cards, adding each at child index 0, so adapter item 0 ends as the
 * last child, on top; currentIndex holds that child index and selectedView the bound top card.
 * bindTopCard attaches a FlingCardListener to the top card, and during a drag applyFlingOffset
 * moves the cards beneath toward the next layer's transform. swipeLeft and swipeRight animate a
 * card out or in and post follow-up runnables. Adapter changes reach onLayout through a
 * DataSetObserver.
 */
package com.jd.lib.dolphin.view.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Adapter;
import android.widget.FrameLayout;

import com.jd.lib.dolphin.R;
import com.jd.lib.dolphin.utils.DimenUtil;
import com.jd.lib.dolphin.view.widget.FlingCardListener;

import java.util.ArrayList;

public class DolphinSwipeFlingAdapterView extends DolphinBaseFlingAdapterView {

    /**
     * Per-layer shrink: layer n is scaled to 1 - scaleStep * n, so 0.04 gives 0.96, 0.92 and 0.88
     * for layers 1 to 3.
     */
    protected float scaleStep = 0.04f;
    protected int maxVisible = 4;
    protected int currentIndex = 0;
    /**
     * Set to 0 by swipeLeft and to 1 by swipeRight before their runnables are posted.
     */
    float flingProgress = 1f;
    /**
     * Detached cards kept for reuse; obtainRecycledView takes from here, matching the view-type
     * tag when it can.
     */
    ArrayList<View> recycleBin = new ArrayList<>();

    private int minAdapterStack = 6;
    private float rotationDegrees = 2.f;
    /**
     * True only inside onLayout's rebuild, during which requestLayout is swallowed.
     */
    private boolean inLayout = false;

    /**
     * The top card bound by bindTopCard; onLayout compares the current top child with it to decide
     * whether the touch binding can be kept.
     */
    View selectedView = null;

    int animationDuration = 300;
    private AdapterDataObserver dataObserver;
    OnSwipeListener swipeListener;
    OnItemActionListener itemListener;
    Adapter adapter;
    public boolean swipeEnabled = true;

    private int offsetStep;
    private float lastTouchY;
    private float lastTouchX;
    private FlingCardListener flingCardListener;

    protected boolean showOtherInBottom;
    protected boolean showOtherWithAlpha;

    /**
     * Resting position of the top card, captured once in onLayout; applyFlingOffset places the
     * lower cards relative to it.
     */
    protected int topOffset;
    protected int leftOffset;

    boolean resetPending = false;

    public DolphinSwipeFlingAdapterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DolphinSwipeFlingAdapterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SwipeFlingAdapterView, defStyle, 0);
        maxVisible = typedArray.getInt(R.styleable.SwipeFlingAdapterView_max_visible, maxVisible);
        minAdapterStack = typedArray.getInt(R.styleable.SwipeFlingAdapterView_min_adapter_stack, minAdapterStack);
        rotationDegrees = typedArray.getFloat(R.styleable.SwipeFlingAdapterView_rotation_degrees, rotationDegrees);
        scaleStep = typedArray.getFloat(R.styleable.SwipeFlingAdapterView_scale_step, scaleStep);
        offsetStep = typedArray.getDimensionPixelOffset(R.styleable.SwipeFlingAdapterView_offset_step, 0);
        // Rescales the configured step by DimenUtil.scaleByWidth(20) over DimenUtil.dip2px(10),
        // multiplying before dividing; with the default of 0 the cards stay unshifted.
        offsetStep = offsetStep * DimenUtil.scaleByWidth(20.0F) / DimenUtil.dip2px(10.0F);
        showOtherInBottom = typedArray.getBoolean(R.styleable.SwipeFlingAdapterView_show_other_in_bottom, false);
        showOtherWithAlpha = typedArray.getBoolean(R.styleable.SwipeFlingAdapterView_show_other_with_alpha, true);
        typedArray.recycle();
    }

    /**
     * Adding and removing children during onLayout, and adapter getView calls, can ask for layout;
     * dropping those requests keeps the rebuild from scheduling another pass of itself.
     */
    @Override
    public void requestLayout() {
        if (!inLayout) {
            super.requestLayout();
        }
    }

    /**
     * Always removes child 0, the bottom card, so the last excludeTopCount children, the top ones,
     * survive; for example 4 children with excludeTopCount 1 moves three views into the bin.
     */
    private void recycleViews(int excludeTopCount) {
        while (getChildCount() - excludeTopCount > 0) {
            View viewToRecycle = getChildAt(0);
            removeViewInLayout(viewToRecycle);
            recycleBin.add(viewToRecycle);
        }
    }

    /**
     * Adds adapter items from startingIndex up to min(count, maxVisible) - 1, each at the bottom
     * of the stack. With 10 items, maxVisible 4 and startingIndex 0, the children end as items 3,
     * 2, 1, 0 and currentIndex is 3. A GONE view is not added and does not move currentIndex.
     */
    private void fillStack(int startingIndex, int adapterCount) {
        int displayCount = Math.min(adapterCount, maxVisible);
        for (int i = startingIndex; i < displayCount; i++) {
            int vType = adapter.getItemViewType(i);
            View contentView = adapter.getView(i, obtainRecycledView(vType), this);
            // The view type is stored as a tag so obtainRecycledView can match it when the card is
            // reused.
            contentView.setTag(com.jingdong.common.R.id.INTERNAL_CONTENT_ID, vType);
            if (contentView.getVisibility() != GONE) {
                layoutCard(contentView, i, false);
                currentIndex = i;
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void layoutCard(View contentView, int index, boolean shouldRemoveFromBin) {
        contentView.setTranslationX(0);
        FrameLayout.LayoutParams contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();

        if (shouldRemoveFromBin) {
            addViewInLayout(contentView, -1, contentLayoutParams, true);
        } else {
            addViewInLayout(contentView, 0, contentLayoutParams, true);
        }

        // A card that needs layout is measured against the base class's last width and height,
        // less padding and margins; otherwise its previous measured size is reused.
        if (contentView.isLayoutRequested()) {
            int w = getChildMeasureSpec(super.getLastWidth(), getPaddingLeft() + getPaddingRight() + contentLayoutParams.leftMargin + contentLayoutParams.rightMargin, contentLayoutParams.width);
            int h = getChildMeasureSpec(super.getLastHeight(), getPaddingTop() + getPaddingBottom() + contentLayoutParams.topMargin + contentLayoutParams.bottomMargin, contentLayoutParams.height);
            contentView.measure(w, h);
        } else {
            cleanupLayoutState(contentView);
        }

        int cardWidth = contentView.getMeasuredWidth();
        int cardHeight = contentView.getMeasuredHeight();

        int gravity = contentLayoutParams.gravity;
        if (gravity == FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY) {
            // The FrameLayout default for unset gravity.
            gravity = Gravity.START | Gravity.TOP;
        }

        int layoutDirection = Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN ? getLayoutDirection() : View.LAYOUT_DIRECTION_LTR;
        int absoluteGravity = Gravity.getAbsoluteGravity(gravity, layoutDirection);
        // Only horizontal gravity needs resolving for RTL.
        int verticalGravity = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        int horizontalGravity = absoluteGravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        int childLeft;
        int childTop;

        switch (horizontalGravity) {
            case Gravity.CENTER_HORIZONTAL:
                // Centers within the padded width, then shifts by the left margin minus the right
                // margin; for example width 1080, no padding or margins and a card of 900 give a
                // left of 90.
                childLeft = (getWidth() + getPaddingLeft() - getPaddingRight() - cardWidth) / 2 + contentLayoutParams.leftMargin - contentLayoutParams.rightMargin;
                break;
            case Gravity.RIGHT:
                childLeft = getWidth() - getPaddingRight() - cardWidth - contentLayoutParams.rightMargin;
                break;
            default:
                childLeft = getPaddingLeft() + contentLayoutParams.leftMargin;
        }

        switch (verticalGravity) {
            case Gravity.CENTER_VERTICAL:
                childTop = (getHeight() + getPaddingTop() - getPaddingBottom() - cardHeight) / 2 + contentLayoutParams.topMargin - contentLayoutParams.bottomMargin;
                break;
            case Gravity.BOTTOM:
                childTop = getHeight() - getPaddingBottom() - cardHeight - contentLayoutParams.bottomMargin;
                break;
            default:
                childTop = getPaddingTop() + contentLayoutParams.topMargin;
        }

        contentView.layout(childLeft, childTop, childLeft + cardWidth, childTop + cardHeight);
        if (!shouldRemoveFromBin) {
            applyStackTransform(contentView, index);
        }
    }

    /**
     * Layers beyond 3 are clamped, so deeper cards look like the fourth. The alpha factor is
     * 2^(index-1) cast to int: index 0 gives factor 0 and full alpha, and with scaleStep 0.04,
     * index 1 gives 0.96, index 2 gives 0.84 and index 3 gives 0.52.
     */
    protected void applyStackTransform(View view, int index) {
        if (index >= 0 && index < maxVisible) {
            // 最多按3层叠放计算
            if (index > 3) {
                index = 3;
            }
            // Lower layers shift down when showOtherInBottom is set and sideways otherwise, by
            // offsetStep per layer.
            if (showOtherInBottom) {
                view.offsetTopAndBottom(offsetStep * index);
            } else {
                view.offsetLeftAndRight(offsetStep * index);
            }
            view.setScaleX(1 - scaleStep * index);
            view.setScaleY(1 - scaleStep * index);
            if (showOtherWithAlpha) {
                int alphaFactor = (int) Math.pow(2, index - 1);
                view.setAlpha(1 - scaleStep * index * alphaFactor);
            }
        }
    }

    /**
     * Moves up to three cards beneath the top one from their own layer toward the next layer up as
     * |progress| goes from 0 to 1, relying on currentIndex being the last child. The deepest
     * updated card starts at layer alphaIndex, and each step up lowers the layer by one. For
     * example offsetStep 20, layer 2 and progress 0.5 give an offset of 30 from the resting
     * position and a scale of 1 - 0.04 * 1.5 = 0.94.
     */
    protected void applyFlingOffset(float progress) {
        int count = getChildCount();
        int index;
        int alphaIndex;
        if (count > 1) {
            if (count == 2) {
                index = currentIndex - 1;
                alphaIndex = 1;
            } else if (count == 3) {
                index = currentIndex - 2;
                alphaIndex = 2;
            } else {
                index = currentIndex - 3;
                alphaIndex = 3;
            }
            float absProgress = Math.abs(progress);
            while (index < currentIndex) {
                View view = getChildAt(index);
                int movement = (int) (offsetStep * (alphaIndex - absProgress));
                if (showOtherInBottom) {
                    // Subtracting the current top and adding topOffset makes the shift absolute,
                    // so repeated calls during one drag do not pile up.
                    view.offsetTopAndBottom(movement - view.getTop() + topOffset);
                } else {
                    view.offsetLeftAndRight(movement - view.getLeft() + leftOffset);
                }
                view.setScaleX(1 - scaleStep * alphaIndex + scaleStep * absProgress);
                view.setScaleY(1 - alphaIndex * scaleStep + scaleStep * absProgress);
                if (showOtherWithAlpha) {
                    int pow = (int) Math.pow(2, alphaIndex - 1);
                    view.setAlpha(1 - scaleStep * (alphaIndex - absProgress) * pow);
                }
                alphaIndex--;
                index++;
            }
        }
    }

    /**
     * The listener is built only when a swipe listener is set; it carries adapter item 0, the top
     * card's data, and becomes this view's touch listener.
     */
    private void bindTopCard() {
        if (getChildCount() > 0) {
            selectedView = getChildAt(currentIndex);
            if (selectedView != null && swipeListener != null) {
                flingCardListener = new FlingCardListener(selectedView, adapter.getItem(0), new CardFlingCallback(this));
                setOnTouchListener(flingCardListener);
            }
        }
    }

    /**
     * Turns a missing touch binding into a NullPointerException with a clear message, for
     * swipeLeft and swipeRight.
     */
    private FlingCardListener requireFlingCardListener() throws NullPointerException {
        if (flingCardListener == null) {
            throw new NullPointerException("flingCardListener is null");
        }
        return flingCardListener;
    }


    /**
     * Needs a bound FlingCardListener. The dismiss task is posted with no delay, so it runs after
     * the current message rather than inside this call.
     */
    public final void swipeLeft() {
        requireFlingCardListener().animateOut(animationDuration);
        flingProgress = 0.0F;
        postDelayed(dismissRunnable, 0L);
    }

    /**
     * 从左边新增一个卡片
     */
    public final void swipeRight() {
        // Takes the last adapter item as the incoming card. Type -1 skips type matching, so any
        // recycled view may be reused, and the type tag is cleared so the view is not matched by
        // type later.
        int position = adapter.getCount() - 1;
        View contentView = adapter.getView(position, obtainRecycledView(-1), this);
        contentView.setTag(com.jingdong.common.R.id.INTERNAL_CONTENT_ID, null);
        if (contentView.getVisibility() != GONE) {
            layoutCard(contentView, -1, true);
            // Starts one screen width to the left, so animateIn can slide it into place.
            contentView.setTranslationX(-DimenUtil.getScreenWidth());
        }
        // The new card is the last child, so it becomes the top card and is rebound before
        // animating; if it was GONE and not added, the previous top card is rebound instead.
        currentIndex = getChildCount() - 1;
        bindTopCard();
        requireFlingCardListener().animateIn(animationDuration);
        flingProgress = 1.0F;
        postDelayed(addCardRunnable, 0L);
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    /**
     * Moves the data observer from the old adapter to the new one and clears selectedView, so the
     * next layout rebuilds the whole stack and rebinds the top card.
     */
    @Override
    public void setAdapter(Adapter adapter) {
        selectedView = null;
        if (this.adapter != null && dataObserver != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
            dataObserver = null;
        }
        this.adapter = adapter;
        if (this.adapter != null && dataObserver == null) {
            dataObserver = new AdapterDataObserver();
            this.adapter.registerDataSetObserver(dataObserver);
        }
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // An empty adapter recycles every card. If the top child is still the bound card, only the
        // cards under it are replaced and the touch binding is kept; otherwise the whole stack is
        // rebuilt and rebound.
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }

        inLayout = true;
        int adapterCount = adapter.getCount();

        if (adapterCount == 0) {
            recycleViews(0);
        } else {
            View topCard = getChildAt(currentIndex);
            if (selectedView != null && topCard != null && topCard == selectedView) {
                recycleViews(1);
                fillStack(1, adapterCount);
            } else {
                recycleViews(0);
                fillStack(0, adapterCount);
                bindTopCard();
            }
        }

        inLayout = false;
        // The resting offsets are taken on the first layout that has a bound card, while both are
        // still 0.
        if (topOffset == 0 && leftOffset == 0 && selectedView != null) {
            topOffset = selectedView.getTop();
            leftOffset = selectedView.getLeft();
        }
    }

    @Override
    public View getSelectedView() {
        return selectedView;
    }

    /**
     * Prefers a bin view whose type tag equals vType, tried only for vType 0 or more; failing that
     * it takes the first bin view of any type, and on an empty bin it returns null so the adapter
     * must create the view. Translation, scale and alpha are reset because earlier stack and fling
     * transforms stay on the view.
     */
    private View obtainRecycledView(int vType) {
        int recyclerListSize = recycleBin.size();
        for (int i = 0; i < recyclerListSize; i++) {
            if (vType >= 0) {
                View recycledView = recycleBin.get(i);
                try {
                    // A tag that is not an Integer throws on the cast, and that view is skipped
                    // for type matching.
                    if (recycledView.getTag(com.jingdong.common.R.id.INTERNAL_CONTENT_ID) != null &&
                            ((Integer) recycledView.getTag(com.jingdong.common.R.id.INTERNAL_CONTENT_ID)) == vType) {
                        recycleBin.remove(recycledView);
                        recycledView.setTranslationX(0);
                        recycledView.setScaleX(1);
                        recycledView.setScaleY(1);
                        recycledView.setAlpha(1);
                        return recycledView;
                    }
                } catch (Exception e) {
                }
            }
        }
        if (recyclerListSize > 0) {
            View contentView = recycleBin.get(0);
            if (contentView != null) {
                contentView.setTranslationX(0);
                contentView.setScaleX(1);
                contentView.setScaleY(1);
                contentView.setAlpha(1);
                recycleBin.remove(contentView);
                return contentView;
            }
        }

        return null;
    }

    public final void setOnSwipeListener(OnSwipeListener onSwipeListener) {
        swipeListener = onSwipeListener;
    }

    public final void setItemListener(OnItemActionListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * On down the parent is told not to intercept, keeping the gesture for the cards; on a move
     * whose vertical step exceeds its horizontal step the parent may intercept again, so vertical
     * scrolling still reaches an enclosing list. Each step compares against the previous event,
     * not the down point.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                requestParentDisallowIntercept(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(x - lastTouchX) < Math.abs(y - lastTouchY)) {
                    //如果竖直方向滑动距离大于水平方向滑动距离，则允许上层拦截触摸事件
                    requestParentDisallowIntercept(false);
                }
        }
        // Stored for every action, so the next move compares against this event.
        lastTouchX = x;
        lastTouchY = y;
        return super.dispatchTouchEvent(ev);
    }

    private void requestParentDisallowIntercept(boolean disallowIntercept) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }

    /**
     * Both change and invalidation just request layout, and onLayout then reloads from the
     * adapter.
     */
    private final class AdapterDataObserver extends DataSetObserver {

        @Override
        public final void onChanged() {
            DolphinSwipeFlingAdapterView.this.requestLayout();
        }

        @Override
        public final void onInvalidated() {
            DolphinSwipeFlingAdapterView.this.requestLayout();
        }
    }

    private Runnable addCardRunnable = new AddCardRunnable(this);

    private Runnable dismissRunnable = new DismissCardRunnable(this);

    /**
     * FrameLayout params match the cast and the gravity reading in layoutCard.
     */
    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new FrameLayout.LayoutParams(getContext(), attrs);
    }

    public interface OnSwipeListener {
        void onSwipeDirection(boolean direction);
    }

    public interface OnItemActionListener {
        void onCardAction(Object dataObject);
    }
}
