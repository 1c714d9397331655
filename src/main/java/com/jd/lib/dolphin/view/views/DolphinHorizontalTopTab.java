/*
 * Configures a pager tab strip from a list of navigation entries and a tab config. setNavigation
 * must run first: it reads styleId "1" to "4" to choose colors, text sizes, indicator height,
 * strip height and layout params, and createTab does nothing while no config is set. createTab
 * builds image, icon or text tabs, sized from the screen width, image sizes or measured text.
 * updateTabAppearance refreshes selection state and widths. onDraw paints the underline, an
 * indicator blended between the current and next tab, and the dividers, using drawing fields
 * inherited from PagerSlidingTabStrip2.
 */
package com.jd.lib.dolphin.view.views;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.dolphin.R;
import com.jd.lib.dolphin.common.ColorUtil;
import com.jd.lib.dolphin.model.entity.NavigationEntity;
import com.jd.lib.dolphin.model.entity.TabConfigEntity;
import com.jd.lib.dolphin.utils.DimenUtil;
import com.jd.lib.dolphin.utils.ImageSizeUtil;
import com.jd.lib.dolphin.utils.TabLayoutUtil;
import com.jd.lib.dolphin.view.widget.IndicatorAwareTab;
import com.jd.lib.dolphin.view.widget.TabLinearLayout;
import com.jingdong.common.entity.JumpEntity;

import java.util.List;

@SuppressWarnings("FieldCanBeLocal")
public class DolphinHorizontalTopTab extends PagerSlidingTabStrip2 {

    /**
     * createTab reads this by tab index, so it needs an entry for every page the strip shows.
     */
    private List<NavigationEntity> navigationList;
    /**
     * Starts at 0, so the first applyTextColors call with a mode from 1 to 4 always applies.
     */
    private int currentColorMode;
    // 未选中的文字大小
    private int unselectedTextSize = DimenUtil.dp2px(15);
    // 选中的文字大小
    private int selectedTextSize = DimenUtil.dp2px(15);
    private TabConfigEntity tabConfig;
    private boolean isStyle1;
    private boolean isStyle2;
    private boolean isStyle4;
    // 默认高度
    private int defaultTabHeight = DimenUtil.dp2px(48);
    // 沉浸式样式的 tab 高度
    private int immersedTabHeight = DimenUtil.dp2px(50);
    // 样式2 的高度
    private int style2TabHeight = DimenUtil.dp2px(53);
    // 整个 tab 的高度
    private int tabHeight;
    private Drawable transparentBackground;
    // 滑动条颜色
    private int sliderColor;
    // tab背景颜色
    private int tabBackgroundColor;
    /**
     * True when styleId is "3"; besides choosing image tabs, it makes createTab add each tab's
     * width to totalItemWidth.
     */
    private boolean isStyle3;
    // 未选中文字颜色
    private int unselectColor;
    // 存放 navigation 总的宽度
    private int totalItemWidth;
    // 沉浸式样式中，首尾 navigation 两边的 padding 值
    private int edgePadding = DimenUtil.scaleSize(30);
    // 最小的 padding 值
    private int minPadding = DimenUtil.scaleSize(20);
    // 每个 navigation 的左右 padding 值
    private int sidePadding = minPadding;
    /**
     * Only style 4 can turn this off, when tabSliderShow is not "1"; onDraw then skips the
     * indicator but still draws the underline and dividers.
     */
    private boolean isIndicatorVisible = true;

    public DolphinHorizontalTopTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DolphinHorizontalTopTab(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * tabConfig and navigationList must be non-null. A single entry collapses every height to 1 px
     * and writes a transparent background into the passed config object itself, so the strip is
     * all but hidden.
     */
    public final void setNavigation(List<NavigationEntity> navigationList, TabConfigEntity tabConfig) {
        this.navigationList = navigationList;
        if (this.navigationList.size() == 1) {
            tabHeight = 1;
            immersedTabHeight = 1;
            defaultTabHeight = 1;
            style2TabHeight = 1;
            if (tabConfig != null) {
                tabConfig.tabBgColor = "#00FFFFFF";
            }
        }
        this.tabConfig = tabConfig;
        // Color 0 is fully transparent, so the underline and dividers are drawn invisibly.
        dividerColor = 0;
        underlineColor = 0;
        sliderColor = ColorUtil.parseColor(tabConfig.tabSliderColor, Color.RED);
        unselectColor = ColorUtil.parseColor(tabConfig.unSelectColor, Color.BLACK);
        tabBackgroundColor = ColorUtil.parseColor(tabConfig.tabBgColor, Color.WHITE);
        // 默认高度的百分之五
        int indicatorHeight = 5 * defaultTabHeight / 100;
        // Keeps the selected tab half a screen minus 50dp from the left; 1080 px at density 3
        // gives 540 - 150 = 390.
        setScrollOffset(DimenUtil.getScreenWidth() / 2 - DimenUtil.dp2px(50));
        setTabPaddingLeftRight(DimenUtil.dp2px(20));
        setSelectedTextBold(true);
        // Both text sizes start at 15dp; only style 4 changes them below.
        setSelectedTextSize(unselectedTextSize);
        isStyle3 = "3".equals(this.tabConfig.styleId);
        isStyle4 = "4".equals(this.tabConfig.styleId);
        isStyle2 = "2".equals(this.tabConfig.styleId);
        isStyle1 = "1".equals(this.tabConfig.styleId);

        // The inherited container gets a scroll view that holds a TabLinearLayout, and
        // tabsContainer is then pointed at that inner layout, so tabs added later land inside the
        // scroll view.
        if (isStyle3) {
            // 支持滚动
            HorizontalScrollView scrollView = new HorizontalScrollView(getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            scrollView.setLayoutParams(params);
            scrollView.setHorizontalScrollBarEnabled(false);
            scrollView.setDrawingCacheEnabled(false);
            scrollView.setAnimationCacheEnabled(false);

            TabLinearLayout linearLayout = new TabLinearLayout(getContext());
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            scrollView.addView(linearLayout);
            tabsContainer.addView(scrollView);
            tabsContainer = linearLayout;

            // Style 3 tab widths come from image sizes and the later redistribution, so tabs get
            // no text padding.
            setTabPaddingLeftRight(0);
            transparentBackground = new ColorDrawable(Color.TRANSPARENT);
            setIndicatorHeight(indicatorHeight);
            tabHeight = defaultTabHeight;
            setTextColor(unselectColor);
            setSelectedTextColor(sliderColor);
            setIndicatorColor(sliderColor);
            tabBackgroundColor = ColorUtil.parseColor(tabConfig.tabBgColor, Color.WHITE);
            setTextSize(unselectedTextSize);
        } else if (isStyle2) {
            tabHeight = style2TabHeight;
            setTextColor(ColorUtil.parseColor(tabConfig.color, Color.BLACK));
            setSelectedTextColor(ColorUtil.parseColor(tabConfig.color, Color.BLACK));
            setIndicatorColor(ColorUtil.parseColor(tabConfig.tabSliderColor, 0xfff02b2b));
            tabBackgroundColor = ColorUtil.parseColor(tabConfig.tabBgColor, 0xfff24a4a);
        } else if (isStyle1) {
            setIndicatorHeight(indicatorHeight);
            tabHeight = defaultTabHeight;
            setTextColor(unselectColor);
            setSelectedTextColor(sliderColor);
            setIndicatorColor(sliderColor);
            tabBackgroundColor = ColorUtil.parseColor(tabConfig.tabBgColor, Color.WHITE);
            setTextSize(unselectedTextSize);
        } else if (isStyle4) {
            // 未选中文字大小
            unselectedTextSize = DimenUtil.scaleSize(this.tabConfig.unselectFontSize * 2);
            // 选中文字大小
            selectedTextSize = DimenUtil.scaleSize(this.tabConfig.selectedFontSize * 2);
            // The config font sizes above are doubled before scaling, so an unselectFontSize of 14
            // becomes scaleSize(28).
            setIndicatorHeight(indicatorHeight);
            tabHeight = immersedTabHeight;
            setTextColor(ColorUtil.parseColor(tabConfig.immersedUnSelectColor, Color.WHITE));
            setSelectedTextColor(ColorUtil.parseColor(tabConfig.immersedSelectedColor, Color.WHITE));
            setIndicatorColor(ColorUtil.parseColor(tabConfig.immersedTabSliderColor, Color.WHITE));
            isIndicatorVisible = "1".equals(this.tabConfig.tabSliderShow);
            // Redraws so that onDraw sees the new isIndicatorVisible.
            postInvalidate();
            tabBackgroundColor = ColorUtil.parseColor(tabConfig.tabBgColor, Color.WHITE);
            setTextSize(unselectedTextSize);
            if ("1".equals(this.tabConfig.unselectBold)) {
                setTypeface(null, Typeface.BOLD);
            } else {
                setTypeface(null, Typeface.NORMAL);
            }
            setSelectedTextBold("1".equals(this.tabConfig.selectedBold));
            setSelectedTextSize(selectedTextSize);
        }
        // The immersed style sets no background color here; instead it sizes each tab's side
        // padding from the title text, keeping edgePadding free at both ends.
        if (!isImmersedStyle()) {
            setBackgroundColor(tabBackgroundColor);
        } else {
            // 根据计算来决定每个 navigation 左右的 padding 值
            sidePadding = calculateTabPadding(unselectedTextSize, edgePadding * 2);
        }
        // 整个 tab 的高度，根据之前状态设置的
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tabHeight);
        // tabHeight is whatever the style above chose; with a styleId outside 1 to 4 it keeps its
        // earlier value, which is 0 on a first call with several entries. These RelativeLayout
        // params place the strip left of the pager_last_rl view.
        params.addRule(RelativeLayout.LEFT_OF, R.id.pager_last_rl);
        setLayoutParams(params);
    }

    public final boolean isImmersedStyle() {
        // Same test as isStyle4, but read straight from the config; returns false before
        // setNavigation.
        return tabConfig != null && "4".equals(tabConfig.styleId);
    }

    /**
     * Spreads the screen width left after all titles and the margin evenly over both sides of
     * every tab, never going below minPadding. For example, screen 1080, titles 480 wide, margin
     * 180 and 4 tabs give (1080 - 480 - 180) / 8 = 52 after truncation. With a minPadding of 40
     * that yields 52; with 60 it stays 60. An empty list gives minPadding.
     */
    private int calculateTabPadding(int textSize, int margin) {
        // 按照每个 tab 都有的 padding 值，如果估算的 padding 值比它还小，就用它
        int padding = minPadding;
        // 获取所有 tab 的文本长度
        if (navigationList != null && navigationList.size() > 0) {
            // Joining all names and measuring them once gives the total text width of every tab.
            StringBuilder str = new StringBuilder();
            for (NavigationEntity entity : navigationList) {
                str.append(entity.name);
            }
            // rectPaint is shared with drawing and with the other measurements, so each measuring
            // method sets its own text size before measuring.
            rectPaint.setTextSize(textSize);
            // 计算所有 navigation 文字的宽度
            float totalWidth = rectPaint.measureText(str.toString());
            // 剩下的两边间距
            float restWidth = DimenUtil.getScreenWidth() - totalWidth;
            // navigation 总数
            int size = navigationList.size();
            // 得到每个 tab 左右两边的 padding 值
            int value = (int) ((restWidth - margin) / (size * 2));
            if (padding <= value) {
                padding = value;
            }
        }
        return padding;
    }

    public final int getTabHeight() {
        return tabHeight;
    }

    /**
     * Mode 1 makes everything black, mode 2 makes everything white, and modes 3 and 4 use the
     * given colors. Other values are stored but change nothing. A call that repeats the current
     * mode is ignored, even with different colors.
     */
    public final void applyTextColors(int colorMode, int unselectedColor, int selectedColor, int sliderColor) {
        if (currentColorMode != colorMode) {
            currentColorMode = colorMode;
            if (colorMode == 1) {
                setTextColor(Color.BLACK);
                setSelectedTextColor(Color.BLACK);
                setIndicatorColor(Color.BLACK);
            } else if (colorMode == 2) {
                setTextColor(Color.WHITE);
                setSelectedTextColor(Color.WHITE);
                setIndicatorColor(Color.WHITE);
            } else if (colorMode == 3 || colorMode == 4) {
                setTextColor(unselectedColor);
                setSelectedTextColor(selectedColor);
                setIndicatorColor(sliderColor);
            }
        }
    }

    public final JumpEntity getJumpEntity(int position) {
        // Returns null for an index out of range or before a list is set.
        return navigationList != null && (position >= 0 && position < navigationList.size()) ? navigationList.get(position).jump : null;
    }

    public final NavigationEntity getNavigation(int position) {
        return navigationList != null && (position >= 0 && position < navigationList.size()) ? navigationList.get(position) : null;
    }

    @Override
    protected final void createTab(final int position, CharSequence title) {
        if (tabConfig == null) {
            return;
        }
        // Branch order: a style 3 config gives image tabs for every entry, style 2 gives icon
        // tabs, and otherwise an entry's own styleId "3" picks an image tab and anything else a
        // text tab.
        if (isStyle3) {
            int maxWidth = DimenUtil.getScreenWidth() / 4;
            // The width comes from ImageSizeUtil, using the entry's height and width, the default
            // tab height and a cap of a quarter of the screen width. The running sum feeds the
            // width redistribution in updateTabAppearance.
            int width = ImageSizeUtil.calculateWidth(navigationList.get(position).height, navigationList.get(position).width, defaultTabHeight, maxWidth);
            totalItemWidth += width;
            ImageTabItem imageTabItem = new ImageTabItem(getContext());
            imageTabItem.setId(position);
            imageTabItem.setIcons(navigationList.get(position).normalIcon, navigationList.get(position).selectedIcon);
            imageTabItem.setTitle(String.valueOf(title));
            addTab(position, imageTabItem, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        } else if (isStyle2) {
            IconTabItem iconTabItem = new IconTabItem(getContext(), navigationList.get(position).normalIcon,
                    navigationList.get(position).selectedIcon, String.valueOf(title), tabConfig.color,
                    tabConfig.unSelectColor, tabConfig.showActiveIcon);
            addTab(position, iconTabItem, null);

        } else if ("3".equals(navigationList.get(position).styleId)) {
            tabPadding = 0;
            DimenUtil.getScreenWidth();
            // Entry sizes are in design units, doubled and then scaled; a missing or non-positive
            // dimension falls back to scaleSize(60).
            int height = DimenUtil.scaleSize(navigationList.get(position).height * 2);
            int width = DimenUtil.scaleSize(navigationList.get(position).width * 2);
            if (navigationList.get(position).height > 0 && navigationList.get(position).width > 0) {
                height = DimenUtil.scaleSize(navigationList.get(position).height * 2);
                width = DimenUtil.scaleSize(navigationList.get(position).width * 2);
            } else {
                if (navigationList.get(position).height > 0) {
                    height = DimenUtil.scaleSize(navigationList.get(position).height * 2);
                } else {
                    height = DimenUtil.scaleSize(60);
                }

                if (navigationList.get(position).width > 0) {
                    width = DimenUtil.scaleSize(navigationList.get(position).width * 2);
                } else {
                    width = DimenUtil.scaleSize(60);
                }
            }

            // Entries taller than 37 are capped at scaleSize(74) high, and the width keeps the
            // original ratio. Height 50 and width 100 give a width of scaleSize(74) /
            // scaleSize(100) * scaleSize(200), about scaleSize(148).
            if (navigationList.get(position).height > 37) {
                height = DimenUtil.scaleSize(74);
                if (navigationList.get(position).width > 0) {
                    width = (int) ((float) height / DimenUtil.scaleSize(navigationList.get(position).height * 2) * DimenUtil.scaleSize(navigationList.get(position).width * 2));
                }
            }

            final ImageTabItem imageTabItem = new ImageTabItem(getContext());
            imageTabItem.setId(position);
            imageTabItem.setIcons(navigationList.get(position).tabDefaultImage, navigationList.get(position).tabSelectedImage);
            imageTabItem.setTitle(String.valueOf(title));
            // Each image tab takes its equal share of the screen or, if wider, its own width plus
            // 12dp on each side, and the spare space becomes equal side margins. For example, 1080
            // px and 4 tabs give a share of 270; width 150 with 36 px padding gives 222, so the
            // share stays 270 and each margin is 60.
            int padding = DimenUtil.dp2px(12);
            // tab平均分配宽度
            int avgWidth = DimenUtil.getScreenWidth() / (tabCount > 0 ? tabCount : 1);
            int itemWidth = width + padding * 1 + padding;
            if (itemWidth >= avgWidth || avgWidth <= 0) {
                avgWidth = itemWidth;
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            int sideMargin = (avgWidth - width) / 2;
            params.setMargins(sideMargin, 0, sideMargin, 0);
            addTab(position, imageTabItem, params);
        } else {
            // 文字
            TextView textView = new TextView(getContext());
            textView.setText(title);
            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine();
            tabPadding = 0;
            LinearLayout.LayoutParams params;
            // 如果是沉浸式样式，就根据文字内容计算每个 tab 的宽度
            if (isImmersedStyle()) {
                // Immersed text tabs are exactly as wide as the title at the current state's text
                // size plus sidePadding on both sides; the first and last tabs also get
                // edgePadding on their outer side.
                int textSize = position == selectedPosition ? selectedTextSize : unselectedTextSize;
                int width = measureTabWidth(title, textSize);
                params = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
                int left = position == 0 ? edgePadding : 0;
                int right = position == tabCount - 1 ? edgePadding : 0;
                params.setMargins(left, 0, right, 0);
            } else {
                // Other text tabs get the title width plus 24dp on each side, widened to the
                // screen share when smaller. 72 px padding and a 200 px title give 344, which is
                // kept over a 216 px share for 5 tabs on 1080. An empty title simply takes the
                // share.
                int tabWidth = DimenUtil.dp2px(24);
                int avgWidth = DimenUtil.getScreenWidth() / (tabCount > 0 ? tabCount : 1);
                int width = tabWidth;
                rectPaint.setTextSize(unselectedTextSize);
                if (!TextUtils.isEmpty(title)) {
                    width = width + (int) rectPaint.measureText(title.toString()) + tabWidth;
                    if (width < avgWidth && avgWidth > 0) {
                        width = avgWidth;
                    }
                } else {
                    width = avgWidth;
                }
                params = new LinearLayout.LayoutParams(width, defaultTabHeight);
            }
            addTab(position, textView, params);
        }
    }

    /**
     * title must be non-null; the width is the text plus sidePadding on both sides, matching the
     * immersed layout in createTab.
     */
    private int measureTabWidth(CharSequence title, int textSize) {
        rectPaint.setTextSize(textSize);
        return (int) rectPaint.measureText(title.toString()) + sidePadding * 2;
    }

    @Override
    protected final void updateTabAppearance() {
        super.updateTabAppearance();
        View childAt;
        int i;
        int len;
        // Style 3 widths are redistributed once per batch of created tabs; resetting
        // totalItemWidth makes later updates skip this until createTab adds to it again.
        if (isStyle3 && tabCount > 0 && totalItemWidth > 0) {
            if (tabsContainer instanceof TabLinearLayout) {
                TabLinearLayout tabLayout = (TabLinearLayout) this.tabsContainer;
                tabLayout.setTabListener(null);
                tabLayout.setSelectedPosition(selectedPosition);
            }
            TabLayoutUtil.distributeWidth(tabsContainer, totalItemWidth, tabCount + 1);
            totalItemWidth = 0;
        }
        for (i = 0, len = tabCount; i < len; i++) {
            childAt = tabsContainer.getChildAt(i);
            // Active icon items react only when the config's showActiveIcon is "1".
            if ((childAt instanceof ActiveIconTabItem) && tabConfig != null && "1".equals(tabConfig.showActiveIcon)) {
                boolean selected = i == selectedPosition;
                ((ActiveIconTabItem) childAt).updateSelected(selected);
            }
            // Style 4 text tabs are resized on every update because the selected and unselected
            // text sizes can differ; the titles come from the pager adapter, so the pager and its
            // adapter must be set.
            if (isStyle4 && childAt instanceof TextView) {
                CharSequence title = pager.getAdapter().getPageTitle(i);
                int width = measureTabWidth(title, i == selectedPosition ? selectedTextSize : unselectedTextSize);
                childAt.getLayoutParams().width = width;
            }

            if (childAt instanceof ImageTabItem) {
                ((ImageTabItem) childAt).updateSelected(i == selectedPosition);
            }

            if (childAt instanceof IconTabItem) {
                ((IconTabItem) childAt).updateSelected(i == selectedPosition);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isInEditMode()) {
            // With no tabs, nothing extra is drawn; a current tab that reports its indicator as
            // hidden also suppresses the underline and dividers.
            if (this.tabCount == 0) {
                return;
            }
            View currentTab = this.tabsContainer.getChildAt(this.currentPosition);
            if (currentTab instanceof IndicatorAwareTab && !((IndicatorAwareTab) currentTab).isIndicatorShown()) {
                return;
            }

            // draw underline
            int height = getHeight();
            rectPaint.setColor(underlineColor);
            canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);
            // draw indicator line
            this.rectPaint.setColor(this.indicatorColor);
            if (this.isIndicatorVisible) {
                // default: line below current tab
                float lineLeft = currentTab.getLeft();
                float lineRight = currentTab.getRight();
                if (this.currentPositionOffset > 0.0f && this.currentPosition < this.tabCount - 1) {
                    // middle: draw line between current and next tab
                    View nextTab = this.tabsContainer.getChildAt(this.currentPosition + 1);
                    float nextTabLeft = nextTab.getLeft();
                    float nextTabRight = nextTab.getRight();
                    // Linear blend by scroll offset: offset 0.25 with lefts 0 and 200 gives 0.25 *
                    // 200 + 0.75 * 0 = 50.
                    lineLeft = (this.currentPositionOffset * nextTabLeft + (1.0f - this.currentPositionOffset) * lineLeft);
                    lineRight = (this.currentPositionOffset * nextTabRight + (1.0f - this.currentPositionOffset) * lineRight);
                }
                // The immersed indicator is inset by sidePadding so it spans just the title text;
                // other styles inset it by indicatorPadding.
                if (isImmersedStyle()) {
                    canvas.drawRect(lineLeft + sidePadding, height - indicatorHeight, lineRight - sidePadding, height, this.rectPaint);
                } else {
                    canvas.drawRect(lineLeft + indicatorPadding, height - indicatorHeight, lineRight - indicatorPadding, height, this.rectPaint);
                }
            }

            // draw divider
            this.dividerPaint.setColor(this.dividerColor);
            // setNavigation sets dividerColor to 0, so these lines are transparent unless the
            // color is changed later.
            for (int i = 0; i < this.tabCount - 1; i++) {
                View tab = this.tabsContainer.getChildAt(i);
                canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, this.dividerPaint);
            }
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the scroll offset follows the new screen width; tab sizes stay as they were built.
        setScrollOffset(DimenUtil.getScreenWidth() / 2 - DimenUtil.dp2px(50));
    }

}
