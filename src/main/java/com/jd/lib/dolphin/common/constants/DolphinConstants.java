package com.jd.lib.dolphin.common.constants;

import com.jd.lib.dolphin.utils.DimenUtil;

/**
 * Values shared across the module.
 */
public final class DolphinConstants {

    /**
     * Space left above a floor scrolled to while a tab row is held on top: the tab row's 96
     * design units.
     */
    public static int stickyOffset = DimenUtil.getScaledSize(96f);

    private DolphinConstants() {
    }
}
