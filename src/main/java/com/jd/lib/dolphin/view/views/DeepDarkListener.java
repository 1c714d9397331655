package com.jd.lib.dolphin.view.views;

import com.jingdong.common.utils.DeepDarkChangeManager;

// rebuilds the feed tabs in the colours of the new mode

final class DeepDarkListener implements DeepDarkChangeManager.DeepDarkChangeListener {

    private final DolphinHorizontalFeedsTab owner;

    DeepDarkListener(DolphinHorizontalFeedsTab owner) {
        this.owner = owner;
    }

    /**
     * Resets the tab sizes and the floor number the way a configuration change does, so binding
     * the same floor again rebuilds the strip with the dark or light colours.
     */
    @Override
    public final void onChange() {
        owner.onConfigurationChanged(owner.getResources().getConfiguration());
        owner.bindData(owner.floorEntity);
    }
}
