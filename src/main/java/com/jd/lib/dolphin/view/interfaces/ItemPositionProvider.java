package com.jd.lib.dolphin.view.interfaces;

/**
 * A list row that knows its floor and its adapter position. The engine sets the position on every
 * bind; getLocalFloorNum is -1 while no floor is bound.
 */
public interface ItemPositionProvider {

    int getLocalFloorNum();

    int getPosition();

    void setPosition(int position);
}
