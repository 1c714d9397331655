package com.jd.lib.dolphin.view.views;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

// turns the carousel's page on each scroll message

final class ScrollHandler extends Handler {

    private final CarouselGoodsView owner;

    ScrollHandler(CarouselGoodsView owner) {
        super(Looper.getMainLooper());
        this.owner = owner;
    }

    /**
     * The message carries the page shown when it was scheduled and the schedule time. A message
     * whose time no longer equals lastScrollTime was overtaken by a pause or a newer schedule and
     * is dropped, and so is every message while paused.
     */
    @Override
    public final void handleMessage(Message msg) {
        if (owner.paused || (Long) msg.obj != owner.lastScrollTime) {
            return;
        }
        owner.pager.setCurrentItem(msg.what + 1, true);
        CarouselGoodsView.scheduleNextScroll(owner);
    }
}
