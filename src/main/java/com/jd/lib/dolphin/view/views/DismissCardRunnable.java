package com.jd.lib.dolphin.view.views;

// moves the cards behind up while the top card flies out, then hands the swipe on

final class DismissCardRunnable implements Runnable {

    private static final int FRAME = 16;
    private final DolphinSwipeFlingAdapterView owner;

    DismissCardRunnable(DolphinSwipeFlingAdapterView owner) {
        this.owner = owner;
    }

    /**
     * flingProgress grows from 0 to 1 over animationDuration, one frame at a time. At 1 the swipe
     * listener is told (true: to the left) and the stack is rebuilt from the adapter, whose item 0
     * the listener is expected to have moved away.
     */
    @Override
    public final void run() {
        owner.removeCallbacks(this);
        owner.flingProgress += (float) FRAME / Math.max(owner.animationDuration, FRAME);
        if (owner.flingProgress < 1f) {
            owner.applyFlingOffset(owner.flingProgress);
            owner.postDelayed(this, FRAME);
            return;
        }
        owner.flingProgress = 1f;
        owner.applyFlingOffset(1f);
        owner.selectedView = null;
        if (owner.swipeListener != null) {
            owner.swipeListener.onSwipeDirection(true);
        }
        owner.requestLayout();
    }
}
