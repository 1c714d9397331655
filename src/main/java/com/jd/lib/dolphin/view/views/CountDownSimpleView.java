/*
 * Shows a countdown as two-digit hours, minutes and seconds in three TextViews with two colon
 * views between them, inflated from a layout. startCountdown works out the time left from a
 * duration and a start time, then hands it to a new JDMiaoShaUtil with a SimpleCountdownCallback.
 * updateTime receives an array of hours, minutes and seconds and writes the text. Detaching
 * cancels the timer, and re-attaching restarts it from the stored start time, so time spent
 * detached still counts. applyStyle sets colors, sizes and fonts independently of the timer.
 */
package com.jd.lib.dolphin.view.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jd.lib.dolphin.R;
import com.jd.lib.dolphin.common.ColorUtil;
import com.jingdong.common.utils.JDMiaoShaUtil;
import com.jingdong.corelib.utils.Log;
import com.jingdong.jdsdk.utils.FontsUtil;

public class CountDownSimpleView extends LinearLayout {
    TextView hourView;
    TextView minuteView;
    TextView secondView;
    private TextView firstColonView;
    private TextView secondColonView;
    /**
     * Remains 0 until startCountdown runs; onAttachedToWindow treats a positive value as a started
     * countdown.
     */
    private long startTime;
    /**
     * Stored as passed; its sign is dropped only when the remaining time is computed.
     */
    private long countdownMillis;
    /**
     * Package-visible, so code outside this class can reach it; this file never calls it.
     */
    CountdownListener listener;
    private boolean fontsApplied = false;
    private JDMiaoShaUtil countdownUtil;

    public CountDownSimpleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CountDownSimpleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflating with this view as root makes the layout's views children here; the five ids
        // below must exist in that layout.
        LayoutInflater.from(getContext()).inflate(R.layout.dolphin_count_down_view, this);
        hourView = findViewById(R.id.hour_time);
        minuteView = findViewById(R.id.minute_time);
        secondView = findViewById(R.id.second_time);
        firstColonView = findViewById(R.id.first_colon);
        secondColonView = findViewById(R.id.second_colon);
    }

    /**
     * 开始倒计时
     * @param countdownMillis 倒计时时间戳
     * @param timeStart 开启更新时间
     */
    public final void startCountdown(long countdownMillis, long timeStart) {
        this.countdownMillis = countdownMillis;
        startTime = timeStart;
        // A negative value counts by its size: -60000 started 10000 ms ago leaves 60000 - 10000 =
        // 50000 ms.
        long millisUntilFinished = countdownMillis;
        if (countdownMillis < 0) {
            millisUntilFinished = Math.abs(countdownMillis);
        }
        long elapsed = System.currentTimeMillis() - timeStart;
        // If more than the full duration has passed, the remaining time is negative and is passed
        // on as is.
        millisUntilFinished -= elapsed;
        try {
            if (countdownUtil != null) {
                // The previous timer is cancelled before it is replaced, so only one timer writes
                // to these views.
                countdownUtil.countdownCancel();
            }
            // This is the negated elapsed time, e.g. -10000 for a countdown started ten seconds
            // ago.
            long countdownLongTime = 0L - elapsed;
            countdownUtil = new JDMiaoShaUtil();
            SimpleCountdownCallback callback = new SimpleCountdownCallback(this);
            // setCountdown is only called when the new util reports isStop.
            if (countdownUtil != null && countdownUtil.isStop()) {
                countdownUtil.setCountdown(countdownLongTime, millisUntilFinished, callback);
            }
        } catch (Exception throwable) {
            if (Log.D) {
                throwable.printStackTrace();
            }
        }
    }

    /**
     * 设置样式
     * @param textColor 字体颜色 color 十六进制
     * @param textSize 字体大小 px
     * @param bgColor 背景色 color 十六进制
     * @param bgRadius 圆角
     */
    public final void applyStyle(String textColor, int textSize, String bgColor, int bgRadius) {
        float radius = bgRadius;
        // GradientDrawable takes an x and a y radius for each of the four corners, so the same
        // radius is repeated eight times.
        float[] radii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadii(radii);
        gradientDrawable.setColor(ColorUtil.parseColor(bgColor, Color.parseColor("#FFFFFF")));
        // All three digit boxes share one drawable instance.
        hourView.setBackgroundDrawable(gradientDrawable);
        minuteView.setBackgroundDrawable(gradientDrawable);
        secondView.setBackgroundDrawable(gradientDrawable);
        if (!fontsApplied) {
            // The digits and the colons are given different font codes.
            FontsUtil.changeTextFont(hourView, 4099);
            FontsUtil.changeTextFont(minuteView, 4099);
            FontsUtil.changeTextFont(secondView, 4099);
            FontsUtil.changeTextFont(firstColonView, 4097);
            FontsUtil.changeTextFont(secondColonView, 4097);
        }
        // textSize is in pixels.
        hourView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        minuteView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        secondView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        hourView.setTextColor(ColorUtil.parseColor(textColor, Color.parseColor("#FFFFFF")));
        minuteView.setTextColor(ColorUtil.parseColor(textColor, Color.parseColor("#FFFFFF")));
        secondView.setTextColor(ColorUtil.parseColor(textColor, Color.parseColor("#FFFFFF")));
        firstColonView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        secondColonView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // The colons take the background color rather than the text color, so they match the digit
        // boxes.
        firstColonView.setTextColor(ColorUtil.parseColor(bgColor, Color.parseColor("#FFFFFF")));
        secondColonView.setTextColor(ColorUtil.parseColor(bgColor, Color.parseColor("#FFFFFF")));
    }

    public final void setListener(CountdownListener listener) {
        this.listener = listener;
    }

    /**
     * A started countdown goes on from its start time when the view is attached again.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (startTime > 0) {
            // Restarting with the original start time recomputes the time left, e.g. a 60000 ms
            // countdown re-attached after 20 s resumes with 40000 ms.
            startCountdown(countdownMillis, startTime);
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
     * Shows hours, minutes and seconds from the countdown callback, padded to two digits.
     */
    static void updateTime(CountDownSimpleView view, long[] time) {
        try {
            String day = "" + time[0] / 24L;
            // Hours are shown as given, not reduced modulo 24, so 30 hours displays as "30".
            String hour = "" + time[0];
            String minute = "" + time[1];
            String second = "" + time[2];
            day.length();
            // Only single-character values are padded: "5" becomes "05", while "123" is left
            // unchanged.
            String hourText = hour.length() <= 1 ? "0".concat(hour) : hour;
            String minuteText = minute.length() <= 1 ? "0".concat(minute) : minute;
            String secondText = second.length() <= 1 ? "0".concat(second) : second;
            view.hourView.setText(hourText);
            view.minuteView.setText(minuteText);
            view.secondView.setText(secondText);
        } catch (Exception e) {
            if (Log.D) {
                e.printStackTrace();
            }
        }
    }

    public interface CountdownListener {
        void onFinish();
    }
}
