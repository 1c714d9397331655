/*
 * Builds a horizontal row of page-indicator dots and highlights one of them. createCursor replaces
 * the children with count dots, each showing the unselected drawable, and hides the whole row when
 * there are fewer than two. selectCursor gives the dot at the previous currentIndex its normal
 * size and drawable again, then gives the dot at the new position the selected drawable and a
 * wider slot. createCursor is meant to run before selectCursor; currentIndex is not reset when the
 * dots are rebuilt.
 */
package com.jd.lib.dolphin.view.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.dolphin.R;
import com.jd.lib.dolphin.utils.DimenUtil;
import com.jingdong.sdk.oklog.OKLog;

public class CursorCustomLayout extends LinearLayout {
    /**
     * The selected dot is 12 dp wide and the others 3 dp; all are 1.8 dp high with a 3 dp gap,
     * converted to pixels.
     */
    private int selectedWidth;
    private int dotWidth;
    private int dotHeight;
    private int dotSpacing;
    private int selectedDrawable;
    private int unselectedDrawable;
    private int currentIndex;
    /**
     * Defaults to false, so each dot gets the CENTER scale type.
     */
    private boolean skipCenterScale;

    public CursorCustomLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        selectedWidth = DimenUtil.dipToPx(12f);
        dotWidth = DimenUtil.dipToPx(3f);
        dotHeight = DimenUtil.dipToPx(1.8f);
        dotSpacing = DimenUtil.dipToPx(3f);
        selectedDrawable = R.drawable.dolphin_cursor_white;
        unselectedDrawable = R.drawable.dolphin_cursor_gray;
    }

    public CursorCustomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        selectedWidth = DimenUtil.dipToPx(12f);
        dotWidth = DimenUtil.dipToPx(3f);
        dotHeight = DimenUtil.dipToPx(1.8f);
        dotSpacing = DimenUtil.dipToPx(3f);
        selectedDrawable = R.drawable.dolphin_cursor_white;
        unselectedDrawable = R.drawable.dolphin_cursor_gray;
    }

    public CursorCustomLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(HORIZONTAL);
        selectedWidth = DimenUtil.dipToPx(12f);
        dotWidth = DimenUtil.dipToPx(3f);
        dotHeight = DimenUtil.dipToPx(1.8f);
        dotSpacing = DimenUtil.dipToPx(3f);
        selectedDrawable = R.drawable.dolphin_cursor_white;
        unselectedDrawable = R.drawable.dolphin_cursor_gray;
    }

    /**
     * Only dots created or re-laid-out after this call pick up the new spacing.
     */
    public final void setDotSpacing(int spacing) {
        dotSpacing = spacing;
    }

    public final void createCursor(int count) {
        // 如果小于2个游标，不要显示
        boolean hideCursors = count < 2;
        if (OKLog.D) {
            OKLog.d("TAG", " -->> createCursor size = " + count);
        }

        // With a count of 0 or 1 the row is hidden and any earlier dots are left in place.
        if (hideCursors) {
            setVisibility(View.GONE);
            return;
        }

        if (getVisibility() == View.GONE) {
            setVisibility(View.VISIBLE);
        }

        // The old dots are removed, but currentIndex keeps its value, so the next selectCursor
        // resets whichever new dot sits at that index.
        removeAllViews();

        // One params instance is shared by every dot, and each dot, including the last, gets a
        // trailing gap.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotWidth, dotHeight);
        params.gravity = Gravity.CENTER;
        params.setMargins(0, 0, dotSpacing, 0);

        int i = 0;
        for (; i < count && count > 1; i++) {
            ImageView iv = new SimpleDraweeView(getContext());
            iv.setLayoutParams(params);

            // 适应scaleType
            if (!skipCenterScale) {
                iv.setScaleType(ImageView.ScaleType.CENTER);
            }
            iv.setImageResource(unselectedDrawable);
            addView(iv);
        }
    }

    /**
     * 切换游标
     */
    public final void selectCursor(int position) {
        // getChildAt returns null for an index out of range, so a stale or first-time index is
        // skipped.
        ImageView oldCursor = (ImageView) getChildAt(currentIndex);
        if (oldCursor != null) {
            oldCursor.setImageResource(unselectedDrawable);

            // Fresh params are created because changing the instance shared from createCursor
            // would resize every dot.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotWidth, dotHeight);
            params.setMargins(0, 0, dotSpacing, 0);
            params.gravity = Gravity.CENTER;
            oldCursor.setLayoutParams(params);
        }

        ImageView newCursor = (ImageView) getChildAt(position);
        if (newCursor != null) {
            newCursor.setImageResource(selectedDrawable);
            // Only the selected dot is widened, e.g. from 3 dp to 12 dp.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(selectedWidth, dotHeight);
            params.setMargins(0, 0, dotSpacing, 0);
            params.gravity = Gravity.CENTER;
            newCursor.setLayoutParams(params);
        }
        // The index is stored even when no child exists at that position.
        currentIndex = position;
    }
}
