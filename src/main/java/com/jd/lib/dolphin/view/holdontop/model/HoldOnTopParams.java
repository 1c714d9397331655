package com.jd.lib.dolphin.view.holdontop.model;

/**
 * What the list reports to a floating view on scroll. id is the position that should float now and
 * extraId the one that floats from now on; both are -1 when nothing should. position and offset
 * describe the row at the top, position -1 meaning no particular row.
 */
public final class HoldOnTopParams {
    public Object id;
    public Object extraId;
    public int position;
    public int offset;

    public HoldOnTopParams(Object id, Object extraId, int position, int offset) {
        this.id = id;
        this.extraId = extraId;
        this.position = position;
        this.offset = offset;
    }
}
