package com.jd.lib.dolphin.view.fragment;

import com.jd.lib.dolphin.common.DolphinEvent;
import com.jd.lib.dolphin.view.views.StickyHeaderView;

import de.greenrobot.event.EventBus;

final class StickyHeaderListener implements StickyHeaderView.OnStickyListener {

    final DolphinModuleFragment owner;

    StickyHeaderListener(DolphinModuleFragment owner) {
        this.owner = owner;
    }

    /**
     * While the feed sticks at the top, a parent page hides its top tab bar; when it leaves, the
     * bar shows again.
     */
    @Override
    public final void onStickyChanged(boolean sticky) {
        if (sticky) {
            EventBus.getDefault().post(new DolphinEvent("float_tab_to_top", owner.getPresenter().getEventId(), 0));
        } else {
            EventBus.getDefault().post(new DolphinEvent("finish_float_to_show_top_tab", owner.getPresenter().getEventId()));
        }
    }
}
