package com.jd.lib.dolphin.h5scratch;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.dolphin.view.activity.DolphinActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;
import android.os.Looper;

@RunWith(RobolectricTestRunner.class)
public class H5ScratchTest {

    static void settle() throws Exception {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static RecyclerView findRv(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = findRv(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    static void dump(View v, String indent, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        sb.append(indent).append(v.getClass().getSimpleName());
        if (v instanceof TextView) sb.append(" '").append(((TextView) v).getText()).append("'");
        sb.append(" ").append(v.getWidth()).append("x").append(v.getHeight()).append("\n");
        if (v instanceof ViewGroup && indent.length() < 16) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ", sb);
        }
    }

    @Test
    public void page() throws Exception {
        System.setProperty("jd.ngw.host", "file:/tmp/h5page/");
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), DolphinActivity.class);
        intent.putExtra("dolphinId", "p1");
        ActivityController<DolphinActivity> c = Robolectric.buildActivity(DolphinActivity.class, intent).setup();
        settle();
        DolphinActivity a = c.get();
        View root = a.findViewById(android.R.id.content);
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        RecyclerView rv = findRv(root);
        System.out.println("RV " + rv + " items=" + (rv != null && rv.getAdapter() != null ? rv.getAdapter().getItemCount() : -1) + " lm=" + (rv != null ? rv.getLayoutManager() : null));
        StringBuilder sb = new StringBuilder();
        dump(root, "", sb);
        System.out.println(sb);
        // pull refresh: error path
        System.setProperty("jd.ngw.host", "file:/tmp/h5none/");
        com.jd.lib.dolphin.view.fragment.DolphinModuleFragment f = (com.jd.lib.dolphin.view.fragment.DolphinModuleFragment) a.getSupportFragmentManager().getFragments().get(0);
        f.getPresenter().refresh();
        settle();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        sb = new StringBuilder();
        dump(root, "", sb);
        System.out.println("AFTER ERROR\n" + sb);
    }
}
