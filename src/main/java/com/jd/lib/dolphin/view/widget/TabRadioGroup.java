package com.jd.lib.dolphin.view.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * A horizontal row of tab radio buttons whose ids are their positions, so check(2) checks the third
 * tab. Whenever a tab is checked, the checked-change listener is told first, then the scroll
 * listener (only while scrolling is enabled) and the selected listener, each with the position.
 */
public class TabRadioGroup extends RadioGroup {

    /**
     * Asked to bring the tab at position into view.
     */
    public interface OnTabScrollListener {
        void onTabScroll(int position);
    }

    /**
     * Told that the tab at position is now the checked one.
     */
    public interface OnTabSelectedListener {
        void onTabSelected(int position);
    }

    private OnCheckedChangeListener checkedChangeListener;
    private OnTabScrollListener tabScrollListener;
    private OnTabSelectedListener selectedListener;
    private boolean scrollEnabled;

    public TabRadioGroup(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        super.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                onTabChecked(checkedId);
            }
        });
    }

    private void onTabChecked(int checkedId) {
        // The checked tab may draw differently, e.g. an indicator line.
        invalidate();
        if (checkedChangeListener != null) {
            checkedChangeListener.onCheckedChanged(this, checkedId);
        }
        if (checkedId == View.NO_ID) {
            return;
        }
        if (scrollEnabled && tabScrollListener != null) {
            tabScrollListener.onTabScroll(checkedId);
        }
        if (selectedListener != null) {
            selectedListener.onTabSelected(checkedId);
        }
    }

    /**
     * Only stores the listener; the group hands every change on to it. Null detaches it.
     */
    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.checkedChangeListener = listener;
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    public void setTabScrollListener(OnTabScrollListener listener) {
        this.tabScrollListener = listener;
    }

    public void setSelectedListener(OnTabSelectedListener listener) {
        this.selectedListener = listener;
    }

    /**
     * The width all tabs need side by side, padding included. It can be read before layout.
     */
    public int getContentWidth() {
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return getMeasuredWidth();
    }

    /**
     * Adds one tab with the position as its id. Its text takes selectColor while checked and
     * unselectColor otherwise. The radio circle is not shown.
     */
    protected final RadioButton addTab(int position, CharSequence text, int textSize, int unselectColor, int selectColor,
                                       LayoutParams params) {
        RadioButton button = new RadioButton(getContext());
        button.setId(position);
        button.setButtonDrawable(null);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setGravity(Gravity.CENTER);
        button.setSingleLine(true);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        button.setTextColor(new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}},
                new int[]{selectColor, unselectColor}));
        addView(button, params);
        return button;
    }
}
