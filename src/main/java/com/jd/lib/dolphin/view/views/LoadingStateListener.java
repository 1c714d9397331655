/*
 * Stops the module layout's loading spinner when the refresh header reports its reset state. Every
 * other state is ignored, so the spinner keeps running while the header is pulled or refreshing.
 */
package com.jd.lib.dolphin.view.views;

import com.jd.lib.dolphin.view.pulltorefresh.RefreshLoadingView;

/**
 * When the header is back at rest, its spinning stops.
 */
final class LoadingStateListener implements RefreshLoadingView.OnStateChangeListener {

    private final DolphinModuleLayout owner;

    LoadingStateListener(DolphinModuleLayout owner) {
        this.owner = owner;
    }

    @Override
    public final void onStateChange(int state) {
        if (state == RefreshLoadingView.STATE_RESET) {
            owner.stopLoading();
        }
    }
}
