// Stands in for the host app's XView callback.
package com.jingdong.common.XView;

public interface XViewCallBack {

    /** The XView is shown over its container. */
    void onXViewDisplayed();

    /** The XView is closed and removed. */
    void onXViewClosed();
}
