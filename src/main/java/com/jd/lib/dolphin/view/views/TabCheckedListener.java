package com.jd.lib.dolphin.view.views;

// a checked feed tab selects its position: page, events and index (the feed tab's selectTab)

final class TabCheckedListener extends TabCheckedChangeListener {

    TabCheckedListener(DolphinHorizontalFeedsTab owner) {
        super(owner);
    }
}
