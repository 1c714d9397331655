package com.jd.lib.dolphin.view.listener;

import com.jingdong.common.XView.XViewCallBack;

/**
 * An XView callback that knows the module (floor) whose jump opened the XView.
 */
public class DolphinXViewCallback implements XViewCallBack {

    public String moduleId;

    @Override
    public void onXViewDisplayed() {
    }

    @Override
    public void onXViewClosed() {
    }
}
