package com.jd.lib.dolphin.view.views;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.jd.lib.dolphin.model.entity.DolphinPageInfo;
import com.jd.lib.dolphin.utils.ColorUtils;
import com.jd.lib.dolphin.view.iview.FooterView;

/**
 * The list's last row. It is as high as the content area given to it, so however short the
 * floors are, the list can scroll until the first floor (an endless feed) sits at the top. It
 * tells when the list reaches that end and when it leaves it.
 */
public class StickyHeaderView extends FrameLayout implements FooterView {

    /**
     * The page shows floors: the footer fills. Other states take no height.
     */
    public static final int STATE_FLOORS_SHOWN = 5;

    private int state;
    private int contentHeight;
    private DolphinPageInfo pageInfo;
    private OnStickyListener stickyListener;
    private boolean sticky;
    private final ScrollWatcher scrollWatcher = new ScrollWatcher();

    public StickyHeaderView(Context context) {
        super(context);
    }

    @Override
    public final void setState(int state) {
        this.state = state;
        requestLayout();
    }

    @Override
    public final void setContentHeight(int height) {
        contentHeight = height;
        requestLayout();
    }

    public final void setConfig(DolphinPageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    /**
     * An invalid colour falls back to the page's background colour, else transparent.
     */
    public final void setHeaderColor(String color) {
        if (ColorUtils.isColorValid(color)) {
            setBackgroundColor(Color.parseColor(color));
        } else if (pageInfo != null && ColorUtils.isColorValid(pageInfo.pageBgColor)) {
            setBackgroundColor(Color.parseColor(pageInfo.pageBgColor));
        } else {
            setBackgroundColor(Color.TRANSPARENT);
        }
    }

    public final void setOnStickyListener(OnStickyListener listener) {
        stickyListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = state == STATE_FLOORS_SHOWN ? contentHeight : 0;
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollWatcher);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        reportOffset();
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollWatcher);
        super.onDetachedFromWindow();
        notifySticky(false);
    }

    /**
     * At the list's end this row's bottom meets the list's bottom, and the first floor is scrolled
     * up to the top. Only a footer that fills reports.
     */
    final void reportOffset() {
        if (isLaidOut() && getParent() instanceof View) {
            notifySticky(getHeight() > 0 && getBottom() <= ((View) getParent()).getHeight());
        }
    }

    private void notifySticky(boolean sticky) {
        if (sticky != this.sticky) {
            this.sticky = sticky;
            if (stickyListener != null) {
                stickyListener.onStickyChanged(sticky);
            }
        }
    }

    /**
     * sticky: the list is at its end, with the first floor at the top; false once it leaves.
     */
    public interface OnStickyListener {
        void onStickyChanged(boolean sticky);
    }

    private final class ScrollWatcher implements ViewTreeObserver.OnScrollChangedListener {
        @Override
        public final void onScrollChanged() {
            reportOffset();
        }
    }
}
