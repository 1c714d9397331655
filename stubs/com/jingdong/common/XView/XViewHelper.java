// Stands in for the host app's XView factory.
package com.jingdong.common.XView;

import android.app.Activity;
import android.view.ViewGroup;

public final class XViewHelper {

    private XViewHelper() {
    }

    /** A new XView for the page, pointed at the container, entity and callback, not shown yet. */
    public static XView createXView(Activity activity, ViewGroup container, String pageName, XViewEntity entity,
                                    XViewCallBack callBack) {
        XView xView = new XView(activity, pageName);
        xView.configXView(container, entity, callBack);
        return xView;
    }
}
