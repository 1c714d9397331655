package com.jd.lib.dolphin.view.widget;

/**
 * What the pull-to-refresh list tells its page.
 */
public interface PullStateListener {

    /**
     * The pull was released past the header: the page reloads and then stops the refresh.
     */
    void onRefresh();

    /**
     * @param scrollY              the list's offset from its top, in px
     * @param firstVisiblePosition the first row in sight
     */
    void onScrollChanged(int scrollY, int firstVisiblePosition);
}
