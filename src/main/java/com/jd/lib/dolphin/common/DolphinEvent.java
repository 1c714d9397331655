package com.jd.lib.dolphin.common;

import com.jingdong.cleanmvp.common.BaseEvent;

/**
 * An event of a page: its type, the page's event id as message, and an optional payload.
 */
public class DolphinEvent extends BaseEvent {

    public Object obj;
    public int arg1;
    public int arg2;
    public int arg3;

    public DolphinEvent(String type, String message) {
        super(type, message);
    }

    public DolphinEvent(String type, String message, Object obj) {
        super(type, message);
        this.obj = obj;
    }

    public DolphinEvent(String type, String message, int arg1) {
        super(type, message);
        this.arg1 = arg1;
    }

    public DolphinEvent(String type, String message, Object obj, int arg1) {
        super(type, message);
        this.obj = obj;
        this.arg1 = arg1;
    }
}
