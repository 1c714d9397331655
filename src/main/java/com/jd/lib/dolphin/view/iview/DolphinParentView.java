package com.jd.lib.dolphin.view.iview;

/**
 * A page that holds child pages (its tab pages) and follows their scroll state.
 */
public interface DolphinParentView {

    void onChildStateChanged(int scrollY);
}
