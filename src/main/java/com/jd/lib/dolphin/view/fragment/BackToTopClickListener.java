/*
 * A click on the bound view scrolls the owning fragment's list back to the top through
 * scrollToTop.
 */
package com.jd.lib.dolphin.view.fragment;

import android.view.View;

final class BackToTopClickListener implements View.OnClickListener {

    final DolphinModuleFragment owner;

    BackToTopClickListener(DolphinModuleFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.scrollToTop();
    }
}
