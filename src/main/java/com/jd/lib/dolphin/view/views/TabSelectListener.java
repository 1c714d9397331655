package com.jd.lib.dolphin.view.views;

// brings the selected feed tab to the middle of the strip

final class TabSelectListener extends TabScrollListener {

    TabSelectListener(DolphinHorizontalFeedsTab owner) {
        super(owner);
    }
}
