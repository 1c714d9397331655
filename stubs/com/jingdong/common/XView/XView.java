// Stands in for the host app's XView (a web layer): a layer over the container that shows its
// url and a close button, and tells the callback when it is shown and closed.
package com.jingdong.common.XView;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jingdong.common.R;

public class XView extends FrameLayout {

    private final String pageName;
    private final TextView urlView;
    private ViewGroup container;
    private XViewEntity entity;
    private XViewCallBack callBack;

    XView(Context context, String pageName) {
        super(context);
        this.pageName = pageName;
        setBackgroundColor(0x99000000);
        urlView = new TextView(context);
        urlView.setTextColor(Color.WHITE);
        addView(urlView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView closeView = new TextView(context);
        closeView.setText(R.string.common_xview_close);
        closeView.setTextColor(Color.WHITE);
        closeView.setPadding(24, 24, 24, 24);
        closeView.setOnClickListener(v -> closeXView());
        addView(closeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    /** Points the XView at a container, an entity and a callback. */
    public void configXView(ViewGroup container, XViewEntity entity, XViewCallBack callBack) {
        this.container = container;
        this.entity = entity;
        this.callBack = callBack;
        urlView.setText(entity.url);
        setClickable(entity.isIntercepted);
    }

    /** Shows the XView over the container; an entity without url shows nothing. */
    public void autoShowXView() {
        if (TextUtils.isEmpty(entity.url)) {
            return;
        }
        if (getParent() == null) {
            container.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        Log.i("XView", pageName + " shows " + entity.url);
        callBack.onXViewDisplayed();
    }

    /** The close button: removes the shown XView. */
    private void closeXView() {
        ((ViewGroup) getParent()).removeView(this);
        callBack.onXViewClosed();
    }

    /** The page becomes visible again; the stand-in has no web content to resume. */
    public void onResume() {
        Log.i("XView", pageName + " resumed");
    }

    /** The page is stopped; the stand-in has no web content to pause. */
    public void onStop() {
        Log.i("XView", pageName + " stopped");
    }
}
