/*
 * Relays a countdown's callbacks to its CountDownView: each change passes the time array to
 * CountDownView.updateTime, and the finish reaches the owner's listener when one is set.
 */
package com.jd.lib.dolphin.view.views;

import com.jingdong.common.utils.JDMiaoShaUtil;

// draws each tick of the countdown and reports its end

final class CountdownCallback implements JDMiaoShaUtil.CountdownListener {

    private final CountDownView owner;

    CountdownCallback(CountDownView owner) {
        this.owner = owner;
    }

    @Override
    public final void changed(JDMiaoShaUtil util, long[] time) {
        CountDownView.updateTime(owner, time);
    }

    @Override
    public final void finish(JDMiaoShaUtil util) {
        if (owner.listener != null) {
            owner.listener.onFinish();
        }
    }
}
