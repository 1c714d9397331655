package com.jd.lib.dolphin.view.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.dolphin.common.ColorUtil;
import com.jd.lib.dolphin.utils.DimenUtil;
import com.jd.lib.dolphin.utils.ImageLoader;
import com.jd.lib.dolphin.view.widget.IndicatorAwareTab;

/**
 * An icon over a title. The title takes color when selected and unselectColor otherwise. With
 * showActiveIcon "1" the selected tab shows its selected icon, which marks it instead of the
 * indicator.
 */
public class IconTabItem extends LinearLayout implements ActiveIconTabItem, IndicatorAwareTab {

    private final SimpleDraweeView iconView;
    private final TextView titleView;
    private final String normalIcon;
    private final String selectedIcon;
    private final int selectedColor;
    private final int unselectedColor;
    private final boolean showActiveIcon;
    /**
     * URL last handed to the image loader. It is null until the constructor's updateSelected call,
     * so that call loads the chosen icon unless that icon is also null.
     */
    private String shownIcon;

    public IconTabItem(Context context, String normalIcon, String selectedIcon, String title, String color,
                       String unselectColor, String showActiveIcon) {
        super(context);
        this.normalIcon = normalIcon;
        this.selectedIcon = selectedIcon;
        this.selectedColor = ColorUtil.parseColor(color, Color.BLACK);
        this.unselectedColor = ColorUtil.parseColor(unselectColor, Color.BLACK);
        // Only the exact string "1" turns the active icon on; null or any other value leaves it
        // off.
        this.showActiveIcon = "1".equals(showActiveIcon);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        iconView = new SimpleDraweeView(context);
        int iconSize = DimenUtil.dip2px(24);
        addView(iconView, new LayoutParams(iconSize, iconSize));
        titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(12);
        titleView.setSingleLine();
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Starts unselected, so the title has its color and the normal icon is loaded before the
        // strip marks any tab.
        updateSelected(false);
    }

    @Override
    public final void updateSelected(boolean selected) {
        titleView.setTextColor(selected ? selectedColor : unselectedColor);
        // The selected icon is used only when the tab is selected, showActiveIcon is on and
        // selectedIcon is non-empty. For example, showActiveIcon "1" with an empty selectedIcon
        // still shows normalIcon when selected.
        String icon = selected && showActiveIcon && !TextUtils.isEmpty(selectedIcon) ? selectedIcon : normalIcon;
        // Skipping an unchanged URL keeps repeated selection updates from loading the same image
        // again.
        if (!TextUtils.equals(icon, shownIcon)) {
            shownIcon = icon;
            ImageLoader.displayImage(iconView, icon);
        }
    }

    @Override
    public final boolean isIndicatorShown() {
        return !showActiveIcon;
    }
}
