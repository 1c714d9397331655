package com.jd.lib.dolphin.view.fragment;

import com.jd.lib.dolphin.view.listener.DolphinXViewCallback;

/**
 * The callback of one XView request of the fragment.
 */
final class ModuleXViewCallback extends DolphinXViewCallback {

    final DolphinModuleFragment owner;

    ModuleXViewCallback(DolphinModuleFragment owner) {
        this.owner = owner;
    }
}
