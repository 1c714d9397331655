package com.jd.lib.dolphin.view.checkable;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A container that can be checked like a radio button. A click checks it and tells the listener;
 * clicking it again while checked changes nothing. setChecked changes the state without telling the
 * listener. The checked state is shown as the selected state, so children and backgrounds can
 * follow it.
 */
public class CheckableView extends FrameLayout {

    /**
     * Told when a click has checked the view.
     */
    public interface OnCheckedListener {
        void onCheckedChanged(CheckableView checkable);
    }

    private boolean checked;
    private OnCheckedListener onCheckedListener;

    public CheckableView(Context context) {
        super(context);
        setClickable(true);
    }

    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            setSelected(checked);
        }
    }

    public boolean isChecked() {
        return checked;
    }

    public void setOnCheckedListener(OnCheckedListener listener) {
        this.onCheckedListener = listener;
    }

    @Override
    public boolean performClick() {
        if (!checked) {
            setChecked(true);
            if (onCheckedListener != null) {
                onCheckedListener.onCheckedChanged(this);
            }
        }
        return super.performClick();
    }
}
