/*
 * Checks that AbstractSimpleVerticalPullToRefreshBase reads its mode from the ptrMode attribute
 * and, in pull-from-end mode, scrolls when a finger drags upward. view builds an anonymous
 * subclass around an empty RecyclerView that always reports being at its end; the test puts one on
 * screen and feeds it raw touch events.
 */
package com.jd.lib.dolphin.view.pulltorefresh;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jingdong.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The pull mode from the layout's ptrMode attribute, and a pull up from the end of an empty list.
 */
@RunWith(RobolectricTestRunner.class)
public class PullFromEndTest {

    /**
     * One shown activity per test instance supplies the context for every view built here.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private AbstractSimpleVerticalPullToRefreshBase<RecyclerView> view(String mode) {
        // The attribute value is the enum name as written in layout XML, such as pullFromEnd, and
        // the constructor turns it into the mode field.
        return new AbstractSimpleVerticalPullToRefreshBase<RecyclerView>(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.ptrMode, mode).build()) {
            @Override
            protected RecyclerView createRefreshableView(Context context) {
                RecyclerView list = new RecyclerView(context);
                list.setLayoutManager(new LinearLayoutManager(context));
                return list;
            }

            // The list is empty, so it is always at its end and the pull from the start is not asked for.
            @Override
            protected boolean isReadyForPullEnd() {
                return true;
            }

            @Override
            protected boolean isReadyForPullStart() {
                return false;
            }
        };
    }

    @Test
    public void layoutModesAreReadAndAPullUpFollowsTheFinger() {
        assertEquals(AbstractSimpleVerticalPullToRefreshBase.Mode.PULL_FROM_START, view("pullFromStart").mode);
        assertEquals(AbstractSimpleVerticalPullToRefreshBase.Mode.MANUAL_REFRESH_ONLY, view("manualOnly").mode);
        AbstractSimpleVerticalPullToRefreshBase<RecyclerView> view = view("pullFromEnd");
        assertEquals(AbstractSimpleVerticalPullToRefreshBase.Mode.PULL_FROM_END, view.mode);

        activity.setContentView(view);
        // Runs pending layout so the view has a size before any touch arrives.
        shadowOf(getMainLooper()).idle();
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 300, 0));
        // Ten moves of 10 px each, from y 300 down to 200, drag the finger 100 px up.
        for (int y = 290; y >= 200; y -= 10) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        // 100 px up, damped by 2.5.
        assertEquals(40, view.getScrollY());
    }
}
