package com.jd.lib.dolphin.view.holdontop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jd.lib.dolphin.R;
import com.jd.lib.dolphin.view.holdontop.model.HoldOnTopParams;

/**
 * Floating bar over the list. When the list reports that the target's row has reached the top, the
 * target view moves into this bar and a holder view of the same size keeps its place in the row.
 * When the target may be released, it moves back into the row. The bar stays laid out but invisible
 * while nothing floats.
 */
public abstract class AbstractFloatHoldOnTopView extends FrameLayout {

    /**
     * What floats: a view in a list row, identified by the subclass's rules.
     */
    protected Object target;
    private boolean holding;
    private ViewGroup rowParent;
    private View holderView;

    public AbstractFloatHoldOnTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(INVISIBLE);
    }

    /**
     * A new target replaces the old one only while nothing floats.
     */
    public final void setTarget(Object target) {
        if (!holding) {
            this.target = target;
        }
    }

    public final boolean isHoldOnTop() {
        return holding;
    }

    /**
     * Called by the list on every scroll with the position that should float now.
     */
    public final void onHoldOnTopChanged(HoldOnTopParams params) {
        if (!holding) {
            if (canHoldOnTop(params)) {
                holdOnTop();
            }
        } else if (canReleaseFromTop(params)) {
            releaseFromTop();
        }
    }

    private void holdOnTop() {
        if (!(target instanceof View)) {
            return;
        }
        View view = (View) target;
        // The target sits in a row container of its own (see FloorAdapter).
        rowParent = (ViewGroup) view.getParent();
        int index = rowParent.indexOfChild(view);
        holderView = new View(getContext());
        holderView.setId(R.id.float_holdontop_holderview);
        ViewGroup.LayoutParams rowParams = view.getLayoutParams();
        rowParent.removeView(view);
        rowParent.addView(holderView, index, new ViewGroup.LayoutParams(view.getWidth(), view.getHeight()));
        holderView.setTag(rowParams);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, getFloatHeight()));
        getLayoutParams().height = getFloatHeight();
        holding = true;
        setVisibility(VISIBLE);
    }

    private void releaseFromTop() {
        holding = false;
        setVisibility(INVISIBLE);
        View view = (View) target;
        removeView(view);
        // The row keeps the holder until the view comes back to the same place.
        int index = rowParent.indexOfChild(holderView);
        rowParent.removeView(holderView);
        rowParent.addView(view, index, (ViewGroup.LayoutParams) holderView.getTag());
        rowParent = null;
        holderView = null;
    }

    protected abstract int getFloatHeight();

    protected abstract boolean canHoldOnTop(HoldOnTopParams params);

    protected abstract boolean canReleaseFromTop(HoldOnTopParams params);
}
