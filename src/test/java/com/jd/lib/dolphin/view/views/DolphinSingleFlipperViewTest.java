/*
 * Checks that a DolphinSingleFlipperView holds a screen broadcast receiver only while it is
 * attached to a window. The test attaches the view inside an activity's content and expects a
 * receiver for screen-off and user-present. It sends both broadcasts, asks the view to start
 * flipping and advances the main looper, and its one line stays shown. Removing the view from its
 * parent must drop the receiver.
 */
package com.jd.lib.dolphin.view.views;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jd.lib.dolphin.Pages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DolphinSingleFlipperViewTest {

    /**
     * Reads the application's registered receivers through Robolectric's ShadowApplication. A
     * receiver counts only if one filter holds both actions, so two separate receivers with one
     * action each give false.
     */
    private static boolean listening() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        return app.getRegisteredReceivers().stream().anyMatch(r -> r.intentFilter.hasAction(Intent.ACTION_SCREEN_OFF)
                && r.intentFilter.hasAction(Intent.ACTION_USER_PRESENT));
    }

    @Test
    public void listensToTheScreenWhileAttachedAndKeepsItsLine() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        DolphinSingleFlipperView flipper = new DolphinSingleFlipperView(activity, null);
        TextView line = new TextView(activity);
        line.setText("line 1");
        flipper.addView(line);
        // The parent is already the activity's content view, so this addView attaches the flipper
        // to a window, which is when the receiver is expected.
        parent.addView(flipper);
        assertEquals(true, listening());

        // It has no flip animation: the screen going off and on again and a start request leave the line shown.
        activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        activity.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        flipper.startFlipIfReady();
        // The main looper is paused under Robolectric, so any flip the view posted with a delay
        // under ten seconds runs here before the text is checked.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("[line 1]", Pages.texts(parent).toString());

        // Removing the view detaches it from the window, and the receiver must be gone afterwards.
        parent.removeView(flipper);
        assertEquals(false, listening());
    }
}
