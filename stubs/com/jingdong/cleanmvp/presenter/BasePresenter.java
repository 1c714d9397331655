// Stands in for the host app's MVP presenter: holds the view it drives and receives EventBus
// events in onEventMainThread while a view is attached.
package com.jingdong.cleanmvp.presenter;

import com.jingdong.cleanmvp.common.BaseEvent;

import de.greenrobot.event.EventBus;

public class BasePresenter<UI> {

    private UI ui;

    /** Attaches the view and registers the presenter on EventBus (once). */
    public void attachUI(UI ui) {
        this.ui = ui;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /** Detaches the view and unregisters the presenter. */
    public void detachUI() {
        this.ui = null;
        EventBus.getDefault().unregister(this);
    }

    public UI getUI() {
        return ui;
    }

    /** Called on the main thread for every BaseEvent posted while a view is attached. */
    public void onEventMainThread(BaseEvent event) {
    }
}
