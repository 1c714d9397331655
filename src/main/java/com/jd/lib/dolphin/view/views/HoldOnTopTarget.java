package com.jd.lib.dolphin.view.views;

/**
 * A target that decides itself when its floating copy is shown and hidden.
 */
interface HoldOnTopTarget {

    boolean canHold(int id, int position, int offset);

    boolean canRelease(int id);
}
