package com.jd.lib.dolphin.view.fragment;

import com.jingdong.common.babelrn.BabelRNManager;

/**
 * The RN manager's data changed: the list redraws its rows.
 */
final class RNDataChangeListener implements BabelRNManager.OnRNDataChangeListener {

    final DolphinModuleFragment owner;

    RNDataChangeListener(DolphinModuleFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onDataChanged() {
        owner.engine.notifyAdapter();
    }
}
