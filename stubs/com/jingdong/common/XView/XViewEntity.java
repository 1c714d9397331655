// Stands in for the host app's XView description.
package com.jingdong.common.XView;

public class XViewEntity {

    /** The page the XView shows. */
    public String url;
    /** True: the XView takes the touches; false: they pass through to what is under it. */
    public boolean isIntercepted;
}
