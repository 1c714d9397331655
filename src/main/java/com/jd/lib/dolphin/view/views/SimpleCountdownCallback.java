/*
 * Passes each tick's time array to CountDownSimpleView.updateTime for the owner. When the
 * countdown finishes, it calls onFinish on the owner's listener if one is set at that moment.
 */
package com.jd.lib.dolphin.view.views;

import com.jingdong.common.utils.JDMiaoShaUtil;

// shows each tick of the countdown and reports its end

final class SimpleCountdownCallback implements JDMiaoShaUtil.CountdownListener {

    private final CountDownSimpleView owner;

    SimpleCountdownCallback(CountDownSimpleView owner) {
        this.owner = owner;
    }

    @Override
    public final void changed(JDMiaoShaUtil util, long[] time) {
        CountDownSimpleView.updateTime(owner, time);
    }

    @Override
    public final void finish(JDMiaoShaUtil util) {
        if (owner.listener != null) {
            owner.listener.onFinish();
        }
    }
}
