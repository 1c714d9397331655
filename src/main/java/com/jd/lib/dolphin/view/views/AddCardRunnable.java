package com.jd.lib.dolphin.view.views;

// moves the cards behind down while the new card slides in, then hands the swipe on (to the right)

final class AddCardRunnable extends DismissCardRunnable {

    AddCardRunnable(DolphinSwipeFlingAdapterView owner) {
        super(owner, false);
    }
}
