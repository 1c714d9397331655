/*
 * Draws a countdown through a CountdownDrawable set as this ImageView's image. The constructor
 * gives the drawable its fonts, 28 dp boxes, 20 dp digits and colons, and a shadow. start then
 * sets the colors, calls build, and starts a JDMiaoShaUtil timer whose callback passes the time to
 * updateTime, which writes padded text into the drawable and repaints. Re-attaching either reports
 * a finish that already happened or restarts the timer from the stored start time, and detaching
 * cancels it.
 */
package com.jd.lib.dolphin.view.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.jd.lib.dolphin.common.ColorUtil;
import com.jd.lib.dolphin.utils.DimenUtil;
import com.jingdong.common.utils.JDMiaoShaUtil;
import com.jingdong.corelib.utils.Log;
import com.jingdong.jdsdk.utils.FontsUtil;

public class CountDownView extends AppCompatImageView {
    private boolean fontsLoaded = false;
    CountdownDrawable countdownDrawable;
    OnFinishListener listener;
    private long countdownMillis;
    /**
     * Remains 0 until start runs; the attach logic uses a positive value to tell a started
     * countdown from one that never started.
     */
    private long startTime;
    private JDMiaoShaUtil countdownUtil;

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        countdownDrawable = new CountdownDrawable();
        if (!fontsLoaded) {
            countdownDrawable.setNumberTypeface(FontsUtil.getTypeFace(getContext(), 4099));
            countdownDrawable.setColonTypeface(FontsUtil.getTypeFace(getContext(), 4097));
        }
        countdownDrawable.initLayout();
        countdownDrawable.initPaint();
        // All sizes are converted from dp to pixels before they reach the drawable.
        countdownDrawable.setSize(DimenUtil.dpToPx(28), DimenUtil.dpToPx(28));
        countdownDrawable.setDigitSize(DimenUtil.dpToPx(20));
        countdownDrawable.setColonSize(DimenUtil.dpToPx(20));
        countdownDrawable.setShadow(DimenUtil.dpToPx(0), DimenUtil.dpToPx(6), DimenUtil.dpToPx(4));
        setImageDrawable(countdownDrawable);
    }

    public final void start(long countdownMillis, long startTime) {
        this.countdownMillis = countdownMillis;
        this.startTime = startTime;
        // The background and colon get one color and the digits another; each parse call is given
        // a second color as its default argument.
        countdownDrawable.setBackgroundColor(ColorUtil.parseColor("#F44545", Color.WHITE));
        countdownDrawable.setTextColor(ColorUtil.parseColor("#FFFFFF", Color.BLACK));
        countdownDrawable.setColonColor(ColorUtil.parseColor("#F44545", Color.WHITE));
        // build runs after the colors are set and before the timer starts ticking.
        countdownDrawable.build();
        startCountdownTimer(countdownMillis, startTime);
    }


    private void startCountdownTimer(long countdownMillis, long startTime) {
        long millisUntilFinished = countdownMillis;
        // a negative value counts down by its absolute amount
        if (countdownMillis < 0) {
            millisUntilFinished = Math.abs(countdownMillis);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        // For example, 60000 ms started 15 s ago leaves 45000 ms, and countdownLongTime below
        // becomes -15000.
        millisUntilFinished -= elapsed;
        try {
            if (countdownUtil != null) {
                // Cancelling the old timer first keeps two timers from updating the same drawable.
                countdownUtil.countdownCancel();
            }
            long countdownLongTime = 0L - elapsed;
            countdownUtil = new JDMiaoShaUtil();
            CountdownCallback callback = new CountdownCallback(this);
            if (countdownUtil != null && countdownUtil.isStop()) {
                countdownUtil.setCountdown(countdownLongTime, millisUntilFinished, callback);
            }
        } catch (Exception e) {
            if (Log.D) {
                e.printStackTrace();
            }
        }
    }

    public final void setListener(OnFinishListener listener) {
        this.listener = listener;
    }

    /**
     * Reports an already finished countdown, otherwise restarts it.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The countdown counts as finished once more than countdownMillis (by its amount) has
        // passed since startTime, e.g. 60000 ms started 70 s ago. startTime > 0 keeps a view that
        // was never started from reporting a finish or starting a timer.
        if (startTime > 0 && Math.abs(countdownMillis) < System.currentTimeMillis() - startTime) {
            if (listener != null) {
                listener.onFinish();
            }
        } else if (startTime > 0) {
            startCountdownTimer(countdownMillis, startTime);
        }
    }

    /**
     * When the view is detached from the window the countdown is cancelled.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (countdownUtil != null) {
            countdownUtil.countdownCancel();
        }
    }

    /**
     * Draws the time from the countdown callback, padded to two digits.
     */
    static void updateTime(CountDownView view, long[] time) {
        try {
            // Days are the hours divided by 24, so 50 hours gives "2", padded to "02"; the hour
            // text itself stays "50".
            String day = "" + time[0] / 24L;
            // The digit and colon preparation runs on every tick, before the new texts are set.
            view.countdownDrawable.prepareDigits();
            view.countdownDrawable.prepareColons();
            String hour = "" + time[0];
            String minute = "" + time[1];
            String second = "" + time[2];
            view.countdownDrawable.setDayText(day.length() <= 1 ? "0".concat(day) : day);
            view.countdownDrawable.setHourText(hour.length() <= 1 ? "0".concat(hour) : hour);
            view.countdownDrawable.setMinuteText(minute.length() <= 1 ? "0".concat(minute) : minute);
            view.countdownDrawable.setSecondText(second.length() <= 1 ? "0".concat(second) : second);
            view.countdownDrawable.invalidateSelf();
            // Besides invalidateSelf on the drawable, the view's whole measured area is
            // invalidated so the new text is redrawn.
            view.invalidate(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        } catch (Exception e) {
            if (Log.D) {
                e.printStackTrace();
            }
        }
    }

    public interface OnFinishListener {
        void onFinish();
    }

}
