/*
 * Drives the countdown views on Robolectric's main looper. idle advances the looper clock, which
 * moves the ticking, while the start time passed in is read against wall-clock time, which idle
 * does not move. The tests check the simple view's text cells and style, the image view's drawn
 * cells, and how reattaching recomputes the time left from the start time and calls the listener
 * (counted in finished) once when time is up.
 */
package com.jd.lib.dolphin.view.views;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jd.lib.dolphin.Pages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CountDownViewTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final FrameLayout parent = new FrameLayout(activity);
    /**
     * Shared by every listener in a test, so later asserts count all the ends reached so far.
     */
    private int finished;

    {
        // The instance initializer shows parent, so every view added to it sits on a shown window.
        activity.setContentView(parent);
    }

    private static void idle(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The hour, minute and second cells that the countdown image draws. */
    private static String drawn(CountDownView view) {
        List<String> texts = new ArrayList<>();
        // drawText calls are collected in draw order, with the digits first and the two colons
        // last; drawRoundRect is stubbed to draw nothing.
        view.getDrawable().draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }

            @Override
            public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
            }
        });
        return String.join(" ", texts);
    }

    @Test
    public void simpleViewCountsDownFromItsStartTimeAndTakesItsStyle() {
        CountDownSimpleView view = new CountDownSimpleView(activity, null);
        parent.addView(view);
        view.setListener(() -> finished++);
        // 2 h 0 min 15 s (a negative length counts by its amount), started 10 s ago.
        view.startCountdown(-(2 * 3600_000L + 15_000), System.currentTimeMillis() - 10_000);
        idle(0);
        // 2:00:15 less the 10 s already gone leaves 02:00:05.
        assertEquals("[02, :, 00, :, 05]", Pages.texts(view).toString());
        idle(6000);
        // Six more seconds: 2:00:05 - 0:00:06 = 1:59:59.
        assertEquals("[01, :, 59, :, 59]", Pages.texts(view).toString());
        idle(2 * 3600_000L);
        assertEquals("[00, :, 00, :, 00]", Pages.texts(view).toString());
        // Reaching 00:00:00 calls the listener exactly once.
        assertEquals(1, finished);

        // Taken off the window, the countdown stops; back on it, it goes on from the start time.
        view.startCountdown(10_000, System.currentTimeMillis());
        idle(0);
        parent.removeView(view);
        idle(3000);
        // While detached, the cells stay at the starting value of 10 s.
        assertEquals("10", view.secondView.getText().toString());
        parent.addView(view);
        idle(0);
        // The wall clock has barely moved since the start, so the recomputed time is still 10 s.
        assertEquals("[00, :, 00, :, 10]", Pages.texts(view).toString());
        idle(20_000);
        assertEquals(2, finished);

        view.applyStyle("#00FF00", 30, "#0000FF", 8);
        TextView hour = Pages.findAll(view, TextView.class).get(0);
        TextView colon = Pages.findAll(view, TextView.class).get(1);
        assertEquals(Color.GREEN, hour.getCurrentTextColor());
        // The first colour and the size go to the digit cells; the second colour goes to the
        // colons and to the digit cells' background.
        assertEquals(30f, hour.getTextSize(), 0f);
        assertEquals(Color.BLUE, colon.getCurrentTextColor());
        assertEquals(Color.BLUE, ((GradientDrawable) hour.getBackground()).getColor().getDefaultColor());
        view.applyStyle("green?", 30, "", 8);
        // An unparsable text colour and an empty second colour both fall back to white.
        assertEquals(Color.WHITE, hour.getCurrentTextColor());
        assertEquals(Color.WHITE, colon.getCurrentTextColor());
    }

    @Test
    public void imageViewDrawsTheTimeLeftAndReportsTheEnd() {
        CountDownView view = new CountDownView(activity, null);
        parent.addView(view);
        view.setListener(() -> finished++);
        view.start(65_000, System.currentTimeMillis());
        idle(0);
        assertEquals("00 01 05 : :", drawn(view));
        // After 64 s, 1 s is left and the listener has not been called yet; the last second ends
        // the countdown.
        idle(64_000);
        assertEquals("00 00 01 : :", drawn(view));
        assertEquals(0, finished);
        idle(1000);
        assertEquals("00 00 00 : :", drawn(view));
        assertEquals(1, finished);
    }

    @Test
    public void reattachingRestartsFromTheStartTimeOrReportsThatTimeIsUp() throws Exception {
        // The start time is wall-clock time, which the looper's clock does not move.
        CountDownView view = new CountDownView(activity, null);
        parent.addView(view);
        view.setListener(() -> finished++);
        view.start(10_000, System.currentTimeMillis() - 4000);
        idle(2000);
        parent.removeView(view);
        parent.addView(view);
        idle(0);
        // 10 s less the 4 s gone by the wall clock leaves 6 s; the 2 s of looper idling before the
        // reattach do not count.
        assertEquals("00 00 06 : :", drawn(view));

        // A negative length counts by its amount after a reattach too.
        view.start(-10_000, System.currentTimeMillis() - 4000);
        parent.removeView(view);
        parent.addView(view);
        idle(0);
        assertEquals("00 00 06 : :", drawn(view));
        assertEquals(0, finished);

        view.start(1000, System.currentTimeMillis() - 800);
        parent.removeView(view);
        // Nothing ends while the view is detached, even after 5 s of looper time.
        idle(5000);
        // Sleeping moves the wall clock: 800 + 300 ms passes the 1000 ms length, so the reattach
        // finds the time up and reports the end at once.
        Thread.sleep(300);
        assertEquals(0, finished);
        parent.addView(view);
        assertEquals(1, finished);
    }
}
