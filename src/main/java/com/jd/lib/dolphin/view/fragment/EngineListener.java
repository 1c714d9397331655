/*
 * Hands the engine's retry request back to the fragment's presenter.
 */
package com.jd.lib.dolphin.view.fragment;

import com.jd.lib.dolphin.adapter.DolphinEngine;
import com.jingdong.common.BaseActivity;

final class EngineListener implements DolphinEngine.OnEngineListener {

    final DolphinModuleFragment owner;

    EngineListener(DolphinModuleFragment owner) {
        this.owner = owner;
    }

    /**
     * The retry on the error floor loads the page again.
     */
    @Override
    public final void onRetry() {
        // The host activity is cast to the BaseActivity that loadData takes, and the fragment's
        // current user-visible hint is passed with it.
        owner.getPresenter().loadData((BaseActivity) owner.getActivity(), owner.getUserVisibleHint());
    }
}
