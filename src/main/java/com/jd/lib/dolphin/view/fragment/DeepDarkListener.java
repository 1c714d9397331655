package com.jd.lib.dolphin.view.fragment;

import android.text.TextUtils;

import com.jingdong.common.utils.DeepDarkChangeManager;
import com.jingdong.common.utils.DeepDarkUtils;

final class DeepDarkListener implements DeepDarkChangeManager.DeepDarkChangeListener {

    final DolphinModuleFragment owner;

    DeepDarkListener(DolphinModuleFragment owner) {
        this.owner = owner;
    }

    /**
     * The page background follows the mode as on load (dark mode with a dark colour gives
     * #141212), and the floors redraw their colours.
     */
    @Override
    public final void onChange() {
        String color = owner.getPresenter().getPageState().dolphinPageInfo.pageBgColor;
        if (!TextUtils.isEmpty(color)) {
            if (DeepDarkChangeManager.getInstance().getUIMode() == DeepDarkChangeManager.MODE_DARK
                    && DeepDarkUtils.getInstance().getDarkColorFromJson("#f2f2f2_bg1") != -1) {
                color = "#141212";
            }
            owner.setPageBackground(color);
        }
        owner.engine.notifyAdapter();
    }
}
