package com.jd.lib.dolphin.view.fragment;

import com.jd.lib.dolphin.view.widget.PullStateListener;

final class ContentScrollListener implements PullStateListener {

    final DolphinModuleFragment owner;

    ContentScrollListener(DolphinModuleFragment owner) {
        this.owner = owner;
    }

    /**
     * The pull was released: the page loads again and the presenter finishes the refresh.
     */
    @Override
    public final void onRefresh() {
        owner.getPresenter().refresh();
    }

    /**
     * The head follows the scroll with its immersive colours, a parent page with its tabs, and the
     * first visible row is kept as the page's position.
     */
    @Override
    public final void onScrollChanged(int scrollY, int firstVisiblePosition) {
        owner.currentScrollY = scrollY;
        if (owner.head != null) {
            owner.head.scrollChanged(scrollY);
        }
        owner.notifyParentState(scrollY);
        owner.getPresenter().getPageState().currenIndex = firstVisiblePosition;
    }
}
