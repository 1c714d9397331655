package com.jd.lib.dolphin.view.widget;

/**
 * A tab that decides whether the strip draws the indicator under it.
 */
public interface IndicatorAwareTab {

    boolean isIndicatorShown();
}
