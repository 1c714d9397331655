/*
 * Hosts a CarouselGoodsViewPager above a zero-height placeholder and advances it on a timer. setup
 * must run before bindAdapter, because bindAdapter dereferences the pager. With more than one real
 * item, bindAdapter posts the first scroll message after 4000 ms, and ScrollHandler calls
 * scheduleNextScroll to post each following one. Attaching to the window or receiving a matching
 * resume event re-posts after 1000 ms. Detaching clears the queue and marks the view paused. Each
 * message carries the time it was scheduled, and the same value is kept in lastScrollTime.
 */
package com.jd.lib.dolphin.view.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Scroller;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jingdong.cleanmvp.common.BaseEvent;

import com.jd.lib.dolphin.view.widget.PlaceholderView;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;

public class CarouselGoodsView extends LinearLayout {
    /**
     * Only BaseEvents whose message equals this key resume or pause scrolling; while the key is
     * empty, every event is ignored.
     */
    protected String messageKey;
    protected CarouselGoodsViewPager pager;
    PlaceholderView placeholder;
    private LinearLayout placeholderLayout;

    /**
     * Time of the last scheduled or paused scroll.
     */
    long lastScrollTime = -1L;

    /**
     * Set by pauseScroll and cleared by resumeScroll; package-visible so the handler side can see
     * it.
     */
    boolean paused;

    @SuppressLint("HandlerLeak")
    private Handler scrollHandler = new ScrollHandler(CarouselGoodsView.this);

    /**
     * Called by {@link ScrollHandler} to schedule the next page change.
     */
    static void scheduleNextScroll(CarouselGoodsView view) {
        view.scheduleScroll(4000);
    }

    public CarouselGoodsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public final void setup(Context context, ViewGroup parent) {
        // These guards let setup be called more than once without adding a second pager or
        // placeholder; later steps still run each time.
        if (pager == null) {
            pager = new CarouselGoodsViewPager(context);
            pager.setEnabled(false);

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            lp.setMargins(0, 0, 0, 0);
            pager.setLayoutParams(lp);
            // The pager's override only stores this listener in pageChangeListener; it is not
            // registered with ViewPager directly.
            pager.setOnPageChangeListener(new PageChangeForwarder(this));
            addView(pager);
        }


        if (placeholder == null) {
            placeholder = new PlaceholderView(context);
            placeholderLayout = placeholder;
            // A height of 0 with no weight in this vertical layout gives the placeholder no space.
            placeholderLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
            placeholderLayout.setGravity(Gravity.CENTER);
            addView(placeholderLayout);
        }

        // The pager only registers its own touch and page listeners with ViewPager here, so
        // dragging depends on this call.
        pager.bindParentGroup(parent);

        // replace the pager's scroller to control the page change duration
        PageScroller scroller = new PageScroller(context);
        // Every page animation then takes 500 ms, whatever duration ViewPager asks for.
        scroller.useShortDuration();
        try {
            // If ViewPager has no such private field, the exception is printed and the pager keeps
            // its default scroller.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(pager, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public final void bindAdapter(PagerAdapter adapter) {
        if (adapter != null) {
            pager.setAdapter(adapter);
            // setAdapter throws for any adapter that is not a CyclicPagerAdapter, so cyclicAdapter
            // is set once this line is reached.
            int realCount = pager.cyclicAdapter.getRealCount();
            // More than one item auto-scrolls; zero items hides the whole view; exactly one hides
            // only the placeholder and never schedules.
            if (realCount > 1) {
                scheduleScroll(4000);
            } else {
                if (realCount == 0) {
                    setVisibility(GONE);
                } else {
                    if (realCount == 1) {
                        if (placeholder != null && placeholder instanceof View) {
                            placeholder.setVisibility(GONE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Posts a scroll message for the current item after the given delay.
     *
     * @param duration delay in milliseconds
     */
    private synchronized void scheduleScroll(int duration) {
        // A later schedule or pause overwrites this field, so an older queued message's stamp no
        // longer matches it.
        lastScrollTime = System.currentTimeMillis();
        Message message = Message.obtain();
        // The message records the page shown when it was scheduled, not the page to move to.
        message.what = pager.getCurrentItem();
        message.obj = lastScrollTime;
        scrollHandler.sendMessageDelayed(message, duration);
    }

    private void pauseScroll() {
        // Pausing does not remove queued messages; only onDetachedFromWindow does that.
        lastScrollTime = System.currentTimeMillis();
        paused = true;
    }

    private void resumeScroll() {
        paused = false;
        // Resuming with zero or one item only clears the flag.
        if (pager.cyclicAdapter.getRealCount() > 1) {
            scheduleScroll(1000);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Attaching can happen many times, so registration is guarded to avoid subscribing the
        // same view twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        resumeScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pending scroll messages are dropped so nothing fires while the view is off screen.
        scrollHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        pauseScroll();
    }

    public void onEventMainThread(BaseEvent event) {
        if (event.getMessage() == null) {
            return;
        }
        String eventKey = event.getMessage();
        if (TextUtils.isEmpty(messageKey) || !messageKey.equals(eventKey)) {
            return;
        }
        // Any other event type is ignored.
        switch (event.getType()) {
            case "dolphin_module_onresume":
                resumeScroll();
                break;
            case "dolphin_module_onpause":
                pauseScroll();
                break;
        }
    }

    /**
     * Scroller that ignores the requested duration and uses its own.
     */
    public final class PageScroller extends Scroller {
        /**
         * setup always calls useShortDuration, so this 2000 ms default is replaced before the
         * scroller is used.
         */
        private int duration = 2000;

        PageScroller(Context context) {
            super(context);
        }

        final void useShortDuration() {
            this.duration = 500;
        }

        @Override
        public final void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The caller's duration is discarded in favour of the field.
            super.startScroll(startX, startY, dx, dy, this.duration);
        }

        @Override
        public final void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, this.duration);
        }
    }


}
