/*
 * Keeps a horizontally scrolling row of tabs in step with a ViewPager. setViewPager reads the page
 * count and current page, calls the subclass's createTab once per page, and then styles the tabs.
 * addTab inserts a view with click handling and padding. A PageListener on the pager tracks
 * currentPosition and currentPositionOffset while pages scroll, scrolls the strip to follow and
 * redraws. A page selection moves selectedPosition and restyles the tabs, and tab clicks go back
 * to the pager. Of the setters, the text setters restyle the existing tabs, the indicator setters
 * redraw, and the others only store their value.
 */
package com.jd.lib.dolphin.view.views;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.jd.lib.dolphin.utils.DimenUtil;

/**
 * A scrolling row of tabs for a ViewPager: one tab per page, a click selects the page, and the
 * selected tab is kept near the start plus scrollOffset. Subclasses make the tabs (createTab),
 * style them (updateTabAppearance) and draw the indicator from the fields below.
 */
public abstract class PagerSlidingTabStrip2 extends HorizontalScrollView {

    /**
     * Child i is looked up as the tab for page i by scrollToChild, the page listener and
     * updateTabAppearance.
     */
    protected LinearLayout tabsContainer;
    protected ViewPager pager;
    /**
     * Set only in setViewPager, from the adapter's count at that moment.
     */
    protected int tabCount;
    /**
     * The page the pager is at or scrolling from, and how far towards the next (0..1).
     */
    protected int currentPosition;
    protected float currentPositionOffset;
    /**
     * The selected page.
     */
    protected int selectedPosition;

    protected Paint rectPaint;
    protected Paint dividerPaint;
    protected int indicatorColor = 0xFFE4393C;
    protected int underlineColor = 0x1A000000;
    protected int dividerColor = 0x1A000000;
    protected int indicatorHeight = DimenUtil.dip2px(2);
    protected int underlineHeight = DimenUtil.dip2px(1);
    protected int indicatorPadding = 0;
    protected int dividerPadding = DimenUtil.dip2px(12);
    /**
     * Left and right padding of each tab added from now on.
     */
    protected int tabPadding = DimenUtil.dip2px(12);

    /**
     * Distance kept between the tab being scrolled to and the strip's left edge; 52 dp by default.
     */
    private int scrollOffset = DimenUtil.dip2px(52);
    /**
     * Last x passed to scrollTo, used to skip repeated scrolls to the same place.
     */
    private int lastScrollX = 0;
    private int tabTextSize = DimenUtil.dip2px(15);
    private int tabTextColor = 0xFF333333;
    private int selectedTabTextSize = DimenUtil.dip2px(15);
    private int selectedTabTextColor = 0xFFE4393C;
    private boolean selectedTextBold = false;
    private Typeface tabTypeface = null;
    private int tabTypefaceStyle = Typeface.NORMAL;

    public PagerSlidingTabStrip2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Fill viewport stretches the tab row to the strip's width when the tabs are narrower.
        // setWillNotDraw(false) lets this ViewGroup's onDraw run, so a subclass can draw the
        // indicator there.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Paint.Style.FILL);
        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        dividerPaint.setStrokeWidth(DimenUtil.dip2px(1));
    }

    /**
     * Makes the tabs from the pager's adapter.
     */
    public final void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new PageListener());
        tabsContainer.removeAllViews();
        // The pager must already have an adapter, because getAdapter() is dereferenced here.
        tabCount = pager.getAdapter().getCount();
        currentPosition = pager.getCurrentItem();
        // The selected tab starts as the pager's current item, so the updateTabAppearance call
        // below marks it.
        selectedPosition = currentPosition;
        for (int i = 0; i < tabCount; i++) {
            createTab(i, pager.getAdapter().getPageTitle(i));
        }
        updateTabAppearance();
    }

    protected abstract void createTab(int position, CharSequence title);

    /**
     * Null params give a tab as wide as its content and as high as the strip.
     */
    protected final void addTab(int position, View tab, LinearLayout.LayoutParams params) {
        tab.setFocusable(true);
        tab.setOnClickListener(new TabClickListener(position));
        // Padding is read when each tab is added, so setTabPaddingLeftRight affects only tabs
        // added afterwards.
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        if (params == null) {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        }
        // position must not exceed the number of tabs already in the container, or addView rejects
        // the index.
        tabsContainer.addView(tab, position, params);
    }

    /**
     * Text tabs get the selected or the normal size, colour and style.
     */
    protected void updateTabAppearance() {
        for (int i = 0; i < tabCount; i++) {
            View child = tabsContainer.getChildAt(i);
            // Tabs that are not TextViews are left unstyled here. A subclass can override this
            // method to style them.
            if (child instanceof TextView) {
                TextView tab = (TextView) child;
                boolean selected = i == selectedPosition;
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, selected ? selectedTabTextSize : tabTextSize);
                tab.setTextColor(selected ? selectedTabTextColor : tabTextColor);
                // Bold applies only to the selected tab with selectedTextBold on. Otherwise
                // tabTypefaceStyle is used, so a bold style passed to setTypeface makes every tab
                // bold.
                tab.setTypeface(tabTypeface, selected && selectedTextBold ? Typeface.BOLD : tabTypefaceStyle);
            }
        }
    }

    private void scrollToChild(int position, int offset) {
        View child = tabsContainer.getChildAt(position);
        // Nothing scrolls while there are no tabs or no tab exists at this position.
        if (tabCount == 0 || child == null) {
            return;
        }
        // Example: tab 2 has left 300 and width 100, and the pager is 40% of the way to page 3, so
        // the offset is 40. With scrollOffset 150 px, x = 340 - 150 = 190.
        int newScrollX = child.getLeft() + offset;
        // At page 0 with no drag the target is the tab's own left edge, so the strip rests at its
        // start.
        if (position > 0 || offset > 0) {
            newScrollX -= scrollOffset;
        }
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    /**
     * Takes effect on the next scroll; nothing is scrolled now.
     */
    public final void setScrollOffset(int scrollOffsetPx) {
        scrollOffset = scrollOffsetPx;
    }

    /**
     * Applies only to tabs added later through addTab.
     */
    public final void setTabPaddingLeftRight(int paddingPx) {
        tabPadding = paddingPx;
    }

    public final void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    public final void setIndicatorHeight(int indicatorHeightPx) {
        indicatorHeight = indicatorHeightPx;
        invalidate();
    }

    public final void setTextSize(int textSizePx) {
        tabTextSize = textSizePx;
        updateTabAppearance();
    }

    public final void setSelectedTextSize(int textSizePx) {
        selectedTabTextSize = textSizePx;
        updateTabAppearance();
    }

    public final void setTextColor(int textColor) {
        tabTextColor = textColor;
        updateTabAppearance();
    }

    public final void setSelectedTextColor(int textColor) {
        selectedTabTextColor = textColor;
        updateTabAppearance();
    }

    public final void setSelectedTextBold(boolean bold) {
        selectedTextBold = bold;
        updateTabAppearance();
    }

    public final void setTypeface(Typeface typeface, int style) {
        tabTypeface = typeface;
        tabTypefaceStyle = style;
        updateTabAppearance();
    }

    private final class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // ViewPager passes the page at the left of the swipe and its 0..1 progress toward the
            // next page.
            currentPosition = position;
            currentPositionOffset = positionOffset;
            View child = tabsContainer.getChildAt(position);
            // The pixel offset is that fraction of this tab's own width, so the strip glides
            // across the tab as the page moves.
            scrollToChild(position, child != null ? (int) (positionOffset * child.getWidth()) : 0);
            // Redrawing lets a subclass's indicator follow the new position and offset.
            invalidate();
        }

        @Override
        public final void onPageSelected(int position) {
            selectedPosition = position;
            updateTabAppearance();
        }

        @Override
        public final void onPageScrollStateChanged(int state) {
            // When the swipe settles, the strip snaps to the current item with zero offset, so no
            // fractional scroll is left.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                scrollToChild(pager.getCurrentItem(), 0);
            }
        }
    }

    private final class TabClickListener implements OnClickListener {

        private final int position;

        TabClickListener(int position) {
            this.position = position;
        }

        @Override
        public final void onClick(View v) {
            // The change comes back through onPageSelected, which restyles the tabs.
            pager.setCurrentItem(position);
        }
    }
}
