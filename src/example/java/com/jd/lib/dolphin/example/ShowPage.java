/*
 * Opens DolphinActivity under Robolectric for the page folder named by -Dpage and prints what it
 * renders. It points the jd.ngw.host property at the folder's file URI before the activity is
 * built. It then idles the main looper until the list shows rows, and prints the head texts, each
 * row's adapter position, floor class and texts, visible floats and any open dialog. Last, it
 * saves a PNG of the window.
 */
package com.jd.lib.dolphin.example;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.dolphin.R;
import com.jd.lib.dolphin.view.activity.DolphinActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * The start: runs DolphinActivity under Robolectric on the page folder named by -Dpage (one JSON file per
 * functionId, read by the host's network stand-in) and prints what the page shows. Not part of the tests:
 * mvn -q test -Dtest=ShowPage -Dsurefire.failIfNoSpecifiedTests=false -Dpage=examples/page
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowPage {

    @Test
    public void show() throws Exception {
        // Made absolute so both the URI and getName are well defined; for "examples/page" the
        // dolphinId becomes "page".
        File page = new File(System.getProperty("page", "examples/page")).getAbsoluteFile();
        System.setProperty("jd.ngw.host", page.toURI().toString());
        Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("dolphinId", page.getName());
        intent.setClassName("com.jd.lib.dolphin", DolphinActivity.class.getName());
        DolphinActivity activity = Robolectric.buildActivity(DolphinActivity.class, intent).setup().get();

        RecyclerView list = null;
        // At most 100 rounds of 50 ms (about 5 s); it stops once a RecyclerView with at least one
        // child is found, so after a timeout list may still be null or empty.
        for (int i = 0; i < 100 && (list == null || list.getChildCount() == 0); i++) {
            Thread.sleep(50);
            // The sleep lets background loading post results, and idle then runs the tasks queued
            // on the main looper.
            shadowOf(getMainLooper()).idle();
            // Searched again each round because the list may only be added to the window later.
            list = find(activity.getWindow().getDecorView(), RecyclerView.class);
        }
        System.out.println("Page " + page);
        System.out.println("Head: " + texts(activity.findViewById(R.id.dolphin_module_head)));
        if (list != null) {
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                // A row that wraps exactly one child, such as the FrameLayout around a tab view,
                // reports its inner view's class.
                View floor = row instanceof ViewGroup && !(row instanceof TextView) && ((ViewGroup) row).getChildCount() == 1
                        ? ((ViewGroup) row).getChildAt(0) : row;
                System.out.println("Row " + list.getChildAdapterPosition(row) + ": " + floor.getClass().getSimpleName() + " " + texts(row));
            }
        }
        ViewGroup floats = activity.findViewById(R.id.dolphin_module_float);
        for (int i = 0; floats != null && i < floats.getChildCount(); i++) {
            View v = floats.getChildAt(i);
            if (v.getVisibility() == View.VISIBLE) {
                System.out.println("Float: " + v.getClass().getSimpleName() + " " + texts(v));
            }
        }
        // The latest dialog created may already be dismissed, so it is printed only while showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog: " + texts(dialog.getWindow().getDecorView()));
        }
        screenshot(activity.getWindow().getDecorView(), new File("target/page.png"));
    }

    /**
     * Any failure, such as createBitmap throwing on a zero width or height, is printed and
     * swallowed so the run still ends normally.
     */
    private static void screenshot(View view, File file) {
        try {
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + file.getAbsolutePath());
        } catch (Throwable e) {
            System.out.println("No screenshot: " + e);
        }
    }

    /**
     * Depth-first pre-order: the view itself wins, then the first match among its children in
     * child order, or null.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> texts(View view) {
        List<String> result = new ArrayList<>();
        collect(view, result);
        return result;
    }

    /**
     * A view that is not VISIBLE is skipped with its whole subtree, and empty texts are left out,
     * so the list holds only visible text in tree order.
     */
    private static void collect(View view, List<String> result) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            result.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), result);
            }
        }
    }
}
