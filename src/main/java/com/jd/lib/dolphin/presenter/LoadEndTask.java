/*
 * Runs on the UI thread after a page request ends. It shows the error page when the request failed
 * and closes a pull-to-refresh when the request was one.
 */
package com.jd.lib.dolphin.presenter;

import com.jd.lib.dolphin.view.iview.DolphinModuleView;

final class LoadEndTask implements Runnable {

    final EventDispatcher owner;
    final boolean failed;
    final boolean refresh;

    LoadEndTask(EventDispatcher owner, boolean failed, boolean refresh) {
        this.owner = owner;
        this.failed = failed;
        this.refresh = refresh;
    }

    /**
     * A failed request shows the error page; a refresh ends either way.
     */
    @Override
    public final void run() {
        DolphinModuleView view = owner.getUI();
        // Without a view the task returns at once and leaves refreshing unchanged.
        if (view == null) {
            return;
        }
        if (failed) {
            view.showError(EventDispatcher.FUNCTION_ID);
        }
        // Clearing refreshing here keeps EventDispatcher.pause from finishing the same refresh a
        // second time.
        if (refresh) {
            owner.refreshing = false;
            view.finishRefresh();
        }
    }
}
