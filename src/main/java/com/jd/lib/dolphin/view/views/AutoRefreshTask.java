package com.jd.lib.dolphin.view.views;

/**
 * Shows the header and starts a refresh as if the list had been pulled.
 */
final class AutoRefreshTask implements Runnable {

    private final DolphinModuleLayout owner;

    AutoRefreshTask(DolphinModuleLayout owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.refreshView.setRefreshing();
    }
}
