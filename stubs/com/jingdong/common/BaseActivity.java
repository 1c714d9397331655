// Stands in for the host app's base activity: a FragmentActivity with the host's status bar
// setting, its request group and a main-thread post.
package com.jingdong.common;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.jingdong.common.network.HttpGroupUtils;
import com.jingdong.jdsdk.network.toolbox.HttpGroup;

public class BaseActivity extends FragmentActivity {

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With tinting on, the content is laid out under a transparent status bar.
        if (isStatusBarTintEnable()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    /** Setting "jd.statusbar.tint" (default false). */
    public boolean isStatusBarTintEnable() {
        return Boolean.getBoolean("jd.statusbar.tint");
    }

    public HttpGroup getHttpGroupWithNPSGroup() {
        return HttpGroupUtils.getHttpGroupaAsynPool();
    }

    /** Runs the task on the main thread, after what is queued there. */
    public void post(Runnable task) {
        handler.post(task);
    }
}
