package com.jd.lib.dolphin.view.views;

import com.jd.lib.dolphin.view.widget.FlingCardListener;

// turns the top card's drag into stack moves

final class CardFlingCallback implements FlingCardListener.FlingListener {

    private final DolphinSwipeFlingAdapterView owner;

    CardFlingCallback(DolphinSwipeFlingAdapterView owner) {
        this.owner = owner;
    }

    /**
     * The cards behind follow the drag toward the next shallower level.
     */
    @Override
    public final void onCardScroll(float progress) {
        owner.applyFlingOffset(progress);
    }

    /**
     * A swipe to the left dismisses the top card; one to the right brings back the last card.
     */
    @Override
    public final void onCardSwiped(boolean toLeft) {
        if (toLeft) {
            owner.swipeLeft();
        } else {
            owner.swipeRight();
        }
    }

    @Override
    public final void onCardClick(Object dataObject) {
        if (owner.itemListener != null) {
            owner.itemListener.onCardAction(dataObject);
        }
    }
}
