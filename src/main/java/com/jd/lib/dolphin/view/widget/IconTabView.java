package com.jd.lib.dolphin.view.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.widget.RadioButton;

import com.jd.lib.dolphin.model.entity.ProductTabEntity;

import java.util.List;

/**
 * Tabs with an icon above the name. The tab data carries no icon art, so each icon is a plain dot
 * of iconSize in the tab's text colour: checkColor while checked, unselectColor otherwise.
 */
public class IconTabView extends TabRadioGroup {

    private final int tabHeight;

    public IconTabView(Context context, int tabHeight) {
        super(context);
        this.tabHeight = tabHeight;
    }

    /**
     * Builds the tabs and checks checkedPosition.
     */
    public void setTabs(List<ProductTabEntity> tabs, int checkedPosition, int iconSize, int unselectColor, int checkColor) {
        removeAllViews();
        ColorStateList colors = new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}},
                new int[]{checkColor, unselectColor});
        for (int i = 0; tabs != null && i < tabs.size(); i++) {
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, tabHeight);
            RadioButton button = addTab(i, tabs.get(i).name, tabHeight / 5, unselectColor, checkColor, params);
            button.setPadding(iconSize / 2, 0, iconSize / 2, 0);
            GradientDrawable icon = new GradientDrawable();
            icon.setShape(GradientDrawable.OVAL);
            icon.setColor(colors);
            icon.setSize(iconSize, iconSize);
            button.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
        }
        check(checkedPosition);
    }

    public void setData(List<ProductTabEntity> tabs, int checkedPosition, int iconSize, int unselectColor, int selectColor) {
        setTabs(tabs, checkedPosition, iconSize, unselectColor, selectColor);
    }
}
