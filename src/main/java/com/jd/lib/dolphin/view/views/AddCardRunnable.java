package com.jd.lib.dolphin.view.views;

// moves the cards behind down while the new card slides in, then hands the swipe on

final class AddCardRunnable implements Runnable {

    private static final int FRAME = 16;
    private final DolphinSwipeFlingAdapterView owner;

    AddCardRunnable(DolphinSwipeFlingAdapterView owner) {
        this.owner = owner;
    }

    /**
     * flingProgress falls from 1 to 0 over animationDuration, one frame at a time. At 0 the swipe
     * listener is told (false: to the right) and the stack is rebuilt from the adapter, whose last
     * item the listener is expected to have moved to the front.
     */
    @Override
    public final void run() {
        owner.removeCallbacks(this);
        owner.flingProgress -= (float) FRAME / Math.max(owner.animationDuration, FRAME);
        if (owner.flingProgress > 0f) {
            owner.applyFlingOffset(owner.flingProgress);
            owner.postDelayed(this, FRAME);
            return;
        }
        owner.flingProgress = 0f;
        owner.applyFlingOffset(0f);
        owner.selectedView = null;
        if (owner.swipeListener != null) {
            owner.swipeListener.onSwipeDirection(false);
        }
        owner.requestLayout();
    }
}
