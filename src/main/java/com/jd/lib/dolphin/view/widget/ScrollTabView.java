/*
 * Builds a horizontal TabRadioGroup of text tabs from the tab entities' names and paints a solid
 * bar along the bottom of the checked tab. setData clears and rebuilds every tab and sets the bar
 * colour, so calling it again replaces the old tabs. dispatchDraw runs after the children are
 * drawn, so the bar lies over the tab. TabRadioGroup invalidates on every check, which redraws the
 * bar under the newly checked tab.
 */
package com.jd.lib.dolphin.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.jd.lib.dolphin.model.entity.ProductTabEntity;
import com.jd.lib.dolphin.utils.DimenUtil;

import java.util.List;

/**
 * Text tabs in a row, tabSpacing apart, with a line under the checked tab.
 */
public class ScrollTabView extends TabRadioGroup {

    private final int tabHeight;
    private final int textSize;
    private final int tabSpacing;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The bar's thickness, fixed per view.
     */
    private final int lineHeight = DimenUtil.dip2px(2f);

    public ScrollTabView(Context context, int tabHeight, int textSize, int tabSpacing) {
        this(context, tabHeight, textSize, tabSpacing, 0);
    }

    /**
     * tabPadding goes before the first and after the last tab.
     */
    public ScrollTabView(Context context, int tabHeight, int textSize, int tabSpacing, int tabPadding) {
        super(context);
        this.tabHeight = tabHeight;
        this.textSize = textSize;
        this.tabSpacing = tabSpacing;
        setPadding(tabPadding, 0, tabPadding, 0);
        setWillNotDraw(false);
    }

    /**
     * The line under the checked tab takes checkColor.
     */
    public void setTabs(List<ProductTabEntity> tabs, int unselectColor, int checkColor) {
        setData(tabs, unselectColor, checkColor, checkColor);
    }

    public void setData(List<ProductTabEntity> tabs, int unselectColor, int selectColor, int lineColor) {
        removeAllViews();
        linePaint.setColor(lineColor);
        for (int i = 0; tabs != null && i < tabs.size(); i++) {
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, tabHeight);
            // Tab 0 starts right after the left padding, and each later tab is tabSpacing after
            // the one before; for example, three tabs with spacing 20 add 40 px of gaps.
            params.leftMargin = i > 0 ? tabSpacing : 0;
            addTab(i, tabs.get(i).name, textSize, unselectColor, selectColor, params);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Tab ids are their positions, so the checked id finds the checked tab; with nothing
        // checked the id is NO_ID and no bar is drawn.
        View checked = findViewById(getCheckedRadioButtonId());
        if (checked != null && getCheckedRadioButtonId() != NO_ID) {
            // The bar spans the tab's full width and its bottom lineHeight px, in the group's
            // coordinates, so it moves with the tab's margin and the group's padding.
            canvas.drawRect(checked.getLeft(), checked.getBottom() - lineHeight, checked.getRight(), checked.getBottom(), linePaint);
        }
    }
}
