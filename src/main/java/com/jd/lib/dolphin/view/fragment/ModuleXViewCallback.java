package com.jd.lib.dolphin.view.fragment;

import com.jd.lib.dolphin.view.listener.DolphinXViewCallback;

/**
 * The callback of one XView request. Once its XView closes, the fragment no longer holds it.
 */
final class ModuleXViewCallback extends DolphinXViewCallback {

    final DolphinModuleFragment owner;

    ModuleXViewCallback(DolphinModuleFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onXViewClosed() {
        if (owner.xViewListener == this) {
            owner.xViewListener = null;
        }
    }
}
