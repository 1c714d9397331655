package com.jd.lib.dolphin.view.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.IdRes;

import com.jd.lib.dolphin.util.IdGenerator;
import com.jd.lib.dolphin.view.checkable.CheckableView;

/**
 * Children get ids equal to position plus an offset from IdGenerator. checkedId, check() and the
 * listener all work with positions, e.g. offset 1000 and position 3 give view id 1003.
 */
public class ComplexRadioGroup extends LinearLayout {
    private int checkedId = View.NO_ID;
    private OnCheckedChangeListener onCheckedChangeListener;
    private CheckableView.OnCheckedListener checkableListener;
    private HierarchyListener hierarchyListener;
    private int idOffset;

    public ComplexRadioGroup(Context context) {
        super(context);
        initListeners();
    }

    public ComplexRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListeners();
    }

    private void initListeners() {
        checkableListener = new CheckableListener();
        hierarchyListener = new HierarchyListener();
        super.setOnHierarchyChangeListener(hierarchyListener);
    }

    @IdRes
    public final int getCheckedId() {
        return checkedId;
    }

    /**
     * <p>Sets the selection to the radio button whose identifier is passed in
     * parameter. Using -1 as the selection identifier clears the selection.</p>
     *
     * @param id the unique id of the radio button to select in this group
     * @see #getCheckedId()
     */
    public final void check(@IdRes int id) {
        // don't even bother
        if (id != View.NO_ID && (id == checkedId)) {
            return;
        }
        if (checkedId != View.NO_ID) {
            setViewChecked(checkedId, false);
        }
        if (id != View.NO_ID) {
            setViewChecked(id, true);
        }
        setCheckedIdInternal(id);
    }

    private void setViewChecked(int id, boolean checked) {
        // Positions are turned back into view ids by adding the offset.
        View child = findViewById(id + resolveIdOffset());
        if (child != null && child instanceof CheckableView) {
            ((CheckableView) child).setChecked(checked);
        }
    }

    private int resolveIdOffset() {
        // The offset is generated once and then fixed. A non-positive result is regenerated on the
        // next call.
        if (idOffset <= 0) {
            idOffset = IdGenerator.generate();
        }
        return idOffset;
    }

    private void setCheckedIdInternal(@IdRes int id) {
        this.checkedId = id;
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, checkedId);
        }
    }

    /**
     * Register a callback to be invoked when the checked radio button
     * changes in this group.
     *
     * @param listener the callback to call on checked state change
     */
    public final void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }

    public final void addViewWithId(View view, int id) {
        // Only views without an id are renumbered. A view that already has an id keeps it.
        if (view.getId() == View.NO_ID) {
            view.setId(id + resolveIdOffset());
        }
        addView(view);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof CheckableView) {
            CheckableView radioButton = (CheckableView) child;
            // A child added already checked unchecks the previous selection and becomes the
            // selection before it is attached.
            if (radioButton.isChecked()) {
                if (checkedId != View.NO_ID) {
                    setViewChecked(checkedId, false);
                }
                setCheckedIdInternal(toPosition(radioButton.getId()));
            }
        }
        super.addView(child, index, params);
    }

    public final int toPosition(int id) {
        // Ids below the offset are returned unchanged, e.g. offset 1000: 1003 gives 3 and 5 stays
        // 5.
        int position = id - resolveIdOffset();
        if (position >= 0) {
            id = position;
        }
        return id;
    }

    /**
     * <p>Interface definition for a callback to be invoked when the checked
     * radio button changed in this group.</p>
     */
    public interface OnCheckedChangeListener {
        /**
         * <p>Called when the checked radio button has changed. When the
         * selection is cleared, checkedId is {@link View#NO_ID}.</p>
         *
         * @param group     the group in which the checked radio button has changed
         * @param checkedId the unique identifier of the newly checked radio button
         */
        void onCheckedChanged(ComplexRadioGroup group, int checkedId);
    }

    private final class HierarchyListener implements ViewGroup.OnHierarchyChangeListener {
        @Override
        public final void onChildViewAdded(View parent, View child) {
            // Only direct children get the listener, and it is cleared again when they are
            // removed.
            if (parent == ComplexRadioGroup.this && child instanceof CheckableView) {
                ((CheckableView) child).setOnCheckedListener(checkableListener);
            }
        }

        @Override
        public final void onChildViewRemoved(View parent, View child) {
            if (parent == ComplexRadioGroup.this && child instanceof CheckableView) {
                ((CheckableView) child).setOnCheckedListener(null);
            }
        }
    }

    private final class CheckableListener implements CheckableView.OnCheckedListener {
        @Override
        public final void onCheckedChanged(CheckableView checkable) {
            if (checkedId != View.NO_ID) {
                setViewChecked(checkedId, false);
            }
            setCheckedIdInternal(toPosition(checkable.getId()));
        }
    }


}
