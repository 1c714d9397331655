package com.jd.lib.dolphin.view.iview;

/**
 * The list's last row. Implementations are Views.
 */
public interface FooterView {

    void setState(int state);

    /**
     * The height of the list's content area, in px.
     */
    void setContentHeight(int height);
}
