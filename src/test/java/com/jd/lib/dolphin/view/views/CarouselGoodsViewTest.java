/*
 * Checks the automatic page turns of CarouselGoodsView against Robolectric's main-looper clock.
 * show builds a carousel whose messageKey is page-1, sets it up, binds a CyclicPagerAdapter of
 * count text pages and attaches it to the shown window; shownAfter advances the clock and maps the
 * pager's raw item to a real page. Attaching starts the turns, and detaching or an onpause event
 * carrying the key stops them.
 */
package com.jd.lib.dolphin.view.views;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jd.lib.dolphin.Pages;
import com.jd.lib.dolphin.common.DolphinEvent;
import com.jd.lib.dolphin.view.adapter.CyclicPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.greenrobot.event.EventBus;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CarouselGoodsViewTest {

    private final FrameLayout parent = new FrameLayout(Robolectric.buildActivity(Activity.class).setup().get());
    private CarouselGoodsView carousel;
    private CarouselGoodsViewPager pager;
    private CyclicPagerAdapter adapter;

    /** A carousel of count pages, set up and bound as a floor does, then attached to a shown window. */
    private void show(int count) {
        Activity activity = (Activity) parent.getContext();
        // The instance initializer sets the key that module pause and resume events must carry to
        // reach this carousel.
        carousel = new CarouselGoodsView(activity, null) {{
            messageKey = "page-1";
        }};
        carousel.setup(activity, parent);
        adapter = new CyclicPagerAdapter() {
            @Override
            public int getRealCount() {
                return count;
            }

            @Override
            protected View getRealView(ViewGroup container, int realPosition) {
                TextView page = new TextView(container.getContext());
                page.setText("goods " + realPosition);
                return page;
            }
        };
        carousel.bindAdapter(adapter);
        pager = Pages.find(carousel, CarouselGoodsViewPager.class);
        parent.addView(carousel);
        activity.setContentView(parent);
    }

    /**
     * Idle times add up across calls, so each argument is the time since the previous check.
     */
    private int shownAfter(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
        // getRealPosition maps the cyclic pager's raw index back into the range 0 to count-1.
        return adapter.getRealPosition(pager.getCurrentItem());
    }

    @Test
    public void turnsThePagesRoundEveryFourSecondsOnceShown() {
        show(3);
        // Attaching resumes the carousel: the first turn comes 1 s later, then one every 4 s.
        assertEquals(0, shownAfter(0));
        assertEquals(1, shownAfter(1000));
        // Running totals: 1 s gives page 1, 4999 ms still page 1, 5000 ms page 2, and 9000 ms
        // wraps round to page 0.
        assertEquals(1, shownAfter(3999));
        assertEquals(2, shownAfter(1));
        assertEquals(0, shownAfter(4000));
        // The raw index has gone on to 33 rather than back to 0, so the wrap seen above comes from
        // getRealPosition.
        assertEquals(33, pager.getCurrentItem());

        parent.removeView(carousel);
        // Once detached, the carousel stays on page 0 through 20 s, which is five turns' worth of
        // time.
        assertEquals(0, shownAfter(20000));
    }

    @Test
    public void moduleEventsWithItsKeyPauseAndResumeIt() {
        show(2);
        assertEquals(1, shownAfter(1000));

        // A key other than page-1 leaves the turns running: 4 s later the two pages have wrapped
        // back to 0.
        EventBus.getDefault().post(new DolphinEvent("dolphin_module_onpause", "page-2"));
        assertEquals(0, shownAfter(4000));

        EventBus.getDefault().post(new DolphinEvent("dolphin_module_onpause", "page-1"));
        assertEquals(0, shownAfter(20000));

        // Resuming starts over: the first turn again comes 1 s later, not yet at 999 ms but at
        // 1000 ms.
        EventBus.getDefault().post(new DolphinEvent("dolphin_module_onresume", "page-1"));
        assertEquals(0, shownAfter(999));
        assertEquals(1, shownAfter(1));
        assertEquals(0, shownAfter(4000));

        // A touch listener set on a bound pager hears each event of a tap once.
        List<Integer> heard = new ArrayList<>();
        CarouselGoodsViewPager touched = new CarouselGoodsViewPager(parent.getContext());
        touched.bindParentGroup(parent);
        touched.setOnTouchListener((v, event) -> heard.add(event.getAction()));
        touched.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        touched.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(Arrays.asList(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP), heard);
        parent.removeView(carousel);
    }

    @Test
    public void onePageStaysStillAndNoPageHidesTheCarousel() {
        show(1);
        // A single page never turns, even after 20 s.
        assertEquals(0, shownAfter(20000));
        assertEquals(View.VISIBLE, carousel.getVisibility());
        parent.removeView(carousel);

        show(0);
        // An empty adapter hides the carousel entirely.
        assertEquals(View.GONE, carousel.getVisibility());
        parent.removeView(carousel);
    }
}
