package com.jd.lib.dolphin.view.views;

/**
 * A tab whose icon shows the selection.
 */
public interface ActiveIconTabItem {

    void updateSelected(boolean selected);
}
