/*
 * Sends a click on the error row to the engine's listener. It is read at click time, and nothing
 * happens while none is set.
 */
package com.jd.lib.dolphin.adapter;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {

    final DolphinEngine owner;

    RetryClickListener(DolphinEngine owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (owner.engineListener != null) {
            owner.engineListener.onRetry();
        }
    }
}
