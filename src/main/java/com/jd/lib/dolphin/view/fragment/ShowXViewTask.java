package com.jd.lib.dolphin.view.fragment;

import com.jingdong.common.XView.XViewEntity;
import com.jingdong.common.entity.JumpEntity;

/**
 * Runs once the user is logged in: shows the XView for the jump, as a jump without login does.
 */
final class ShowXViewTask implements Runnable {

    final DolphinModuleFragment owner;
    final XViewEntity xViewEntity;
    final JumpEntity jump;
    final String moduleId;

    ShowXViewTask(DolphinModuleFragment owner, XViewEntity xViewEntity, JumpEntity jump, String moduleId) {
        this.owner = owner;
        this.xViewEntity = xViewEntity;
        this.jump = jump;
        this.moduleId = moduleId;
    }

    @Override
    public final void run() {
        jump.getSrv();
        owner.showXView(xViewEntity, moduleId);
    }
}
