package com.jd.lib.dolphin.view.views;

// moves the cards behind up while the top card flies out, then hands the swipe on (run backwards by
// AddCardRunnable)

class DismissCardRunnable implements Runnable {

    private static final int FRAME = 16;
    private final DolphinSwipeFlingAdapterView owner;
    private final boolean dismiss;

    DismissCardRunnable(DolphinSwipeFlingAdapterView owner) {
        this(owner, true);
    }

    DismissCardRunnable(DolphinSwipeFlingAdapterView owner, boolean dismiss) {
        this.owner = owner;
        this.dismiss = dismiss;
    }

    /**
     * flingProgress grows from 0 to 1 (a dismiss) or falls from 1 to 0 (an add) over
     * animationDuration, one frame at a time. At the end the swipe listener is told (true: to the
     * left) and the stack is rebuilt from the adapter, whose item 0 the listener is expected to have
     * moved away, or whose last item it is expected to have moved to the front.
     */
    @Override
    public final void run() {
        owner.removeCallbacks(this);
        float step = (float) FRAME / Math.max(owner.animationDuration, FRAME);
        owner.flingProgress += dismiss ? step : -step;
        if (dismiss ? owner.flingProgress < 1f : owner.flingProgress > 0f) {
            owner.applyFlingOffset(owner.flingProgress);
            owner.postDelayed(this, FRAME);
            return;
        }
        owner.flingProgress = dismiss ? 1f : 0f;
        owner.applyFlingOffset(owner.flingProgress);
        owner.selectedView = null;
        if (owner.swipeListener != null) {
            owner.swipeListener.onSwipeDirection(dismiss);
        }
        owner.requestLayout();
    }
}
