/*
 * Tests the card stack DolphinSwipeFlingAdapterView and its subclass with per-level settings,
 * using five text cards from a shared list. show() wires a swipe listener that rotates that list
 * and notifies the adapter, so the stack redraws in the new order. It then adds the adapter, makes
 * the stack the activity's content and idles the looper. The tests check the order, scale, alpha
 * and offset of each depth, a drag and release that swipes the top card, a tap, a programmatic
 * right swipe, styled attributes and end gravity.
 */
package com.jd.lib.dolphin.view.views;

import android.app.Activity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jd.lib.dolphin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DolphinSwipeFlingAdapterViewTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * A mutable copy, because the swipe listener removes and reinserts cards and the adapter reads
     * it on each call.
     */
    private final List<String> cards = new ArrayList<>(Arrays.asList("c0", "c1", "c2", "c3", "c4"));
    /**
     * Collects, in order, the Boolean direction of each swipe (true is left) and each object the
     * item listener reports, so one list shows the order of both kinds of callback.
     */
    private final List<Object> told = new ArrayList<>();
    /**
     * Passed as the gravity of each card's FrameLayout.LayoutParams. -1 is FrameLayout's
     * unspecified gravity, and the last test changes it to END before building its stack.
     */
    private int gravity = -1;
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return cards.size();
        }

        @Override
        public Object getItem(int position) {
            return cards.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled card when one is given. Every card gets fixed 200 by 300 px
            // params, so drag distances below can be measured against a 200 px width.
            TextView card = convertView != null ? (TextView) convertView : new TextView(activity);
            card.setLayoutParams(new FrameLayout.LayoutParams(200, 300, gravity));
            card.setText(cards.get(position));
            return card;
        }
    };

    /**
     * Generic so that a DolphinCustomSwipeFlingAdapterView comes back as its own type. The stack
     * is built first, so a subclass can take its level arrays before show() lays it out.
     */
    private <T extends DolphinSwipeFlingAdapterView> T show(T stack) {
        // A swipe to the left sends the top card to the back, one to the right brings the last card to the front.
        stack.setOnSwipeListener(toLeft -> {
            told.add(toLeft);
            if (toLeft) {
                cards.add(cards.remove(0));
            } else {
                cards.add(0, cards.remove(cards.size() - 1));
            }
            adapter.notifyDataSetChanged();
        });
        stack.setItemListener(told::add);
        stack.setAdapter(adapter);
        activity.setContentView(stack);
        // Runs what is posted for the current time, so the first layout has happened before any
        // assertion.
        idle(0);
        return stack;
    }

    private static void idle(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Depth 0 is the last child, which is drawn on top. For example, with four children depth 2 is
     * child 1.
     */
    private static String text(ViewGroup stack, int depth) {
        return ((TextView) stack.getChildAt(stack.getChildCount() - 1 - depth)).getText().toString();
    }

    private static void touch(View view, int action, float x) {
        // Each event has down and event time 0, a fixed y of 100 and no meta state, so only the
        // action and x change between calls.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 100, 0));
    }

    @Test
    public void stacksTheFirstCardsOnTopAndSwipesTheTopCard() {
        DolphinSwipeFlingAdapterView stack = show(new DolphinSwipeFlingAdapterView(activity, null));
        // Five cards give four child views. The top three show c0, c1 and c2 from front to back.
        assertEquals(4, stack.getChildCount());
        assertEquals("c0 c1 c2", text(stack, 0) + " " + text(stack, 1) + " " + text(stack, 2));
        View second = stack.getChildAt(2);
        assertEquals(0.96f, second.getScaleX(), 1e-4);
        assertEquals(0.96f, second.getAlpha(), 1e-4);
        assertEquals(0.84f, stack.getChildAt(1).getAlpha(), 1e-4);

        // Dragging half a card width to the left brings the card behind halfway up; letting go past
        // a quarter swipes the top card out.
        touch(stack, MotionEvent.ACTION_DOWN, 180);
        touch(stack, MotionEvent.ACTION_MOVE, 80);
        assertEquals(0.98f, second.getScaleX(), 1e-4);
        // Release at 60 makes a 120 px drag, past the quarter width of 50 px. After the animation
        // time the swipe listener has run once with true and the list has rotated to c1 c2 c3 c4
        // c0.
        touch(stack, MotionEvent.ACTION_UP, 60);
        idle(1000);
        assertEquals(Arrays.asList(true), told);
        assertEquals("c1", text(stack, 0));
        assertEquals("c1", ((TextView) stack.getSelectedView()).getText().toString());

        // A 2 px press and release counts as a tap on the top card. The item listener adds its
        // item "c1" before swipeRight adds false.
        touch(stack, MotionEvent.ACTION_DOWN, 100);
        touch(stack, MotionEvent.ACTION_UP, 102);
        // A right swipe moves c0 from the back of the list to the front, so c0 is on top again
        // with c1 behind it.
        stack.swipeRight();
        idle(1000);
        assertEquals(Arrays.asList(true, "c1", false), told);
        assertEquals("c0 c1", text(stack, 0) + " " + text(stack, 1));
    }

    @Test
    public void styledAttributesAndCustomLevelsShapeTheStack() {
        // max_visible 2 limits the stack to two children. scale_step 0.1 makes the card behind
        // 0.9, and show_other_with_alpha false keeps its alpha at 1.
        DolphinSwipeFlingAdapterView styled = show(new DolphinSwipeFlingAdapterView(activity,
                Robolectric.buildAttributeSet()
                        .addAttribute(R.attr.max_visible, "2")
                        .addAttribute(R.attr.scale_step, "0.1")
                        .addAttribute(R.attr.show_other_with_alpha, "false").build()));
        assertEquals(2, styled.getChildCount());
        assertEquals(0.9f, styled.getChildAt(0).getScaleX(), 1e-4);
        assertEquals(1f, styled.getChildAt(0).getAlpha(), 1e-4);

        DolphinCustomSwipeFlingAdapterView custom = new DolphinCustomSwipeFlingAdapterView(activity, null);
        // Each array is indexed by depth. Depth 1 (child 2 of four) is offset 10 px from the top
        // card's left, scaled to 1 - 0.1 = 0.9 and given alpha 0.8 as is.
        custom.setOffsets(new int[]{0, 10, 20, 30});
        custom.setScales(new float[]{0, 0.1f, 0.2f, 0.3f});
        custom.setAlphas(new float[]{1, 0.8f, 0.6f, 0.4f});
        show(custom);
        View second = custom.getChildAt(2);
        assertEquals(10, second.getLeft() - custom.getChildAt(3).getLeft());
        assertEquals(0.9f, second.getScaleX(), 1e-4);
        assertEquals(0.8f, second.getAlpha(), 1e-4);

        // Fewer levels than cards shown: the default stacking.
        DolphinCustomSwipeFlingAdapterView few = new DolphinCustomSwipeFlingAdapterView(activity, null);
        few.setOffsets(new int[]{0, 10});
        few.setScales(new float[]{0, 0.1f});
        // Only two levels for four shown cards, so the depth 1 card gets the default 0.96 scale,
        // not the 0.9 it would get from the arrays.
        show(few);
        assertEquals(0.96f, few.getChildAt(2).getScaleX(), 1e-4);

        // A card at the end sits inside the right padding.
        gravity = Gravity.END;
        DolphinSwipeFlingAdapterView atEnd = new DolphinSwipeFlingAdapterView(activity, null);
        atEnd.setPadding(0, 0, 30, 0);
        show(atEnd);
        assertEquals(atEnd.getWidth() - 30, atEnd.getChildAt(atEnd.getChildCount() - 1).getRight());
    }
}
