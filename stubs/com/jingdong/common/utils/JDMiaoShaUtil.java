// Stands in for the host app's flash-sale countdown: ticks once a second on the main thread
// with the time left as {hours, minutes, seconds}, then reports the finish.
package com.jingdong.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class JDMiaoShaUtil {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;
    private CountdownListener listener;
    private long endAt;
    private boolean stopped = true;

    /** True until a countdown runs, and again once it is cancelled or finished. */
    public boolean isStop() {
        return stopped;
    }

    /**
     * Counts millisUntilFinished down from now. startOffset is the caller's offset from the
     * countdown's start (0 minus the time already elapsed); the remaining time already accounts
     * for it.
     */
    public void setCountdown(long startOffset, long millisUntilFinished, CountdownListener listener) {
        countdownCancel();
        this.listener = listener;
        endAt = SystemClock.uptimeMillis() + millisUntilFinished;
        stopped = false;
        handler.post(tick);
    }

    public void countdownCancel() {
        handler.removeCallbacks(tick);
        stopped = true;
    }

    private void tick() {
        long left = endAt - SystemClock.uptimeMillis();
        if (left <= 0) {
            stopped = true;
            listener.changed(this, new long[]{0, 0, 0});
            listener.finish(this);
            return;
        }
        long seconds = (left + 999) / 1000;
        listener.changed(this, new long[]{seconds / 3600, seconds / 60 % 60, seconds % 60});
        handler.postDelayed(tick, left - (seconds - 1) * 1000);
    }

    public interface CountdownListener {
        /** time holds the hours left (not reduced to days), minutes and seconds. */
        void changed(JDMiaoShaUtil util, long[] time);

        void finish(JDMiaoShaUtil util);
    }
}
