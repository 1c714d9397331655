/*
 * Bottom navigation bar where setNavigationItems replaces all children with one BottomDraweeView
 * per NavigationEntity, then sizes and spaces them across the screen width and checks the starting
 * index. Item sizes are static, so sizes read from one list apply to every instance. In layout
 * mode 1 the middle item gets larger, bottom-aligned params. onConfigurationChanged reruns the
 * spacing when the screen width changes, and refreshIcons swaps light and dark icons in place.
 */
package com.jd.lib.dolphin.view.views;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.jd.lib.dolphin.common.ColorUtil;
import com.jd.lib.dolphin.utils.DimenUtil;
import com.jd.lib.dolphin.model.entity.NavigationEntity;
import com.jingdong.common.utils.DeepDarkChangeManager;

import java.util.List;

public class DolphinBottomNavView extends ComplexRadioGroup {
    /**
     * Pixel sizes shared by all instances. setNavigationItems overwrites them from the first and
     * middle entries when those give at least 50.
     */
    private static int selectedItemWidth = DimenUtil.dp2px(120);
    private static int selectedItemHeight = DimenUtil.dp2px(140);
    private static int itemWidth = DimenUtil.dp2px(100);

    /**
     * Kept from the last setNavigationItems call so onConfigurationChanged can rebuild the same
     * layout.
     */
    private int layoutMode = 0;
    private double offset = 0.0;

    /**
     * When true, setNavigationItems uses light icons even in dark mode; refreshIcons does not read
     * it.
     */
    private boolean forceLightIcons = false;
    private int screenWidth;

    private LinearLayout.LayoutParams normalParams;
    private LinearLayout.LayoutParams firstParams;
    private LinearLayout.LayoutParams selectedParams;
    private List<NavigationEntity> navigationList;

    public DolphinBottomNavView(Context context) {
        super(context);
        initLayout();
    }

    public DolphinBottomNavView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    private void initLayout() {
        screenWidth = DimenUtil.getScreenWidth();
        setOrientation(HORIZONTAL);
        setClipChildren(false);
        setClipToPadding(false);
    }

    public final void setBackgroundColorHex(String hexColor) {
        applyBackgroundColor(ColorUtil.parseColor(hexColor, Color.WHITE));
    }

    public final void applyBackgroundColor(int color) {
        // Layer 0 fades from transparent to translucent black and is inset 49 dp from the bottom,
        // so it shows only as a strip above the bar. Layer 1 is the solid color, inset 6 px from
        // the top.
        int colors[] = {0x00FFFFFF, 0x1A000000};// 分别为开始颜色，结束颜色
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);

        ColorDrawable colorDrawable = new ColorDrawable(color);

        Drawable[] drawables = {gradientDrawable,colorDrawable};

        LayerDrawable layer = new LayerDrawable(drawables);
        layer.setLayerInset(0, 0, 0, 0, DimenUtil.dpToPx(49));
        layer.setLayerInset(1, 0, 6, 0, 0);
        this.setBackgroundDrawable(layer);
        // The 6 px top padding keeps the children out of the fade strip that layer 1 leaves
        // uncovered.
        this.setPadding(0, 6, 0, 0);
    }

    public final void setNavigationItems(List<NavigationEntity> navigationItems, int index, int layoutMode, double offset) {
        this.layoutMode = layoutMode;
        this.offset = offset;
        if (index < 0) {
            index = 0;
        }
        removeAllViews();
        // The old items are gone: without this, check(index) below skips an index checked before.
        check(-1);
        navigationList = navigationItems;
        // Null or empty input leaves the bar with no children and no checked item.
        if (navigationList == null || navigationList.isEmpty()) {
            return;
        }
        int count = navigationItems.size();
        int midIndex = navigationItems.size() / 2;
        // Entity sizes are doubled before dp conversion, so a width of 60 becomes dp2px(120).
        // Smaller values keep the previous static sizes.
        if (this.navigationList.get(0).width >= 50) {
            itemWidth = DimenUtil.dp2px(this.navigationList.get(0).width * 2);
        }
        if (this.navigationList.get(midIndex).width >= 50 &&
                this.navigationList.get(midIndex).height >= 50) {
            selectedItemWidth = DimenUtil.dp2px(this.navigationList.get(midIndex).width * 2);
            selectedItemHeight = DimenUtil.dp2px(this.navigationList.get(midIndex).height * 2);
        }
        updateLayoutParams(count, layoutMode, offset);
        for (int i = 0; i < count; i++) {
            BottomDraweeView draweeView = new BottomDraweeView(getContext());
            if (forceLightIcons || DeepDarkChangeManager.getInstance().getUIMode() != DeepDarkChangeManager.MODE_DARK) {
                draweeView.setIcons(navigationList.get(i).normalIcon, navigationList.get(i).selectedIcon);
            } else {
                draweeView.setIcons(navigationList.get(i).darknormalIcon, navigationList.get(i).darkselectedIcon);
            }
            // midIndex is size / 2, so both 5 items and 4 items put the large item at index 2.
            // With one item in mode 1, item 0 gets selectedParams rather than firstParams.
            draweeView.setLayoutParams(layoutMode == 1 && i == midIndex ? selectedParams : i == 0 ? firstParams : normalParams);
            addViewWithId(draweeView, i);
        }
        check(index);
    }

    // 屏幕宽度减去两侧偏移和所有图标宽度后，平均分给每个图标的间距
    private static int calculateItemGap(int count, int layoutMode, double offset) {
        double screenWidth = DimenUtil.getScreenWidth();
        return ((int) (screenWidth - offset * 2.0)
                - (count * itemWidth + (layoutMode == 1 ? selectedItemWidth - itemWidth : 0))) / count;
    }

    private void updateLayoutParams(int count, int layoutMode, double offset) {
        int gap = calculateItemGap(count, layoutMode, offset);

        this.normalParams = new LinearLayout.LayoutParams(itemWidth, itemWidth);
        this.normalParams.leftMargin = gap;

        this.firstParams = new LinearLayout.LayoutParams(itemWidth, itemWidth);
        // The first item gets half a gap plus the offset. With gap 70 and offset 0 it starts at 35
        // px, which leaves 35 px after the last item.
        this.firstParams.leftMargin = (int) (gap / 2 + offset);

        this.selectedParams = new LinearLayout.LayoutParams(selectedItemWidth, selectedItemHeight);
        this.selectedParams.leftMargin = gap;
        this.selectedParams.gravity = Gravity.BOTTOM;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Relayout runs only when the screen width has changed. The children are taken in list
        // order, as setNavigationItems added them.
        if (screenWidth != DimenUtil.getScreenWidth()) {
            screenWidth = DimenUtil.getScreenWidth();
            if (navigationList == null || navigationList.isEmpty()) {
                return;
            }
            int count = navigationList.size();
            int midIndex = navigationList.size() / 2;
            updateLayoutParams(count, this.layoutMode, offset);
            for (int i = 0; i < count; i++) {
                View view = getChildAt(i);
                view.setLayoutParams(this.layoutMode == 1 && i == midIndex ? selectedParams : i == 0 ? firstParams : normalParams);
            }
        }
    }

    public final void refreshIcons(int mode){
        if (navigationList == null || navigationList.isEmpty()) {
            return;
        }
        int count = navigationList.size();
        for (int i = 0; i < count; i++) {
            // Each BottomDraweeView is reset, then given the dark or light pair chosen by mode
            // from the entry at the same index.
            if (getChildAt(i) instanceof BottomDraweeView) {
                BottomDraweeView bottomDraweeView = ((BottomDraweeView) getChildAt(i));
                bottomDraweeView.resetIcons();
                if (mode == DeepDarkChangeManager.MODE_DARK) {
                    bottomDraweeView.updateIcons(navigationList.get(i).darknormalIcon, navigationList.get(i).darkselectedIcon);
                } else {
                    bottomDraweeView.updateIcons(navigationList.get(i).normalIcon, navigationList.get(i).selectedIcon);
                }
            }
        }
    }
}
