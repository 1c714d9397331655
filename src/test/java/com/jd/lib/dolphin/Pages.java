package com.jd.lib.dolphin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.dolphin.view.activity.DolphinActivity;

import de.greenrobot.event.EventBus;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: a page folder that the host's network stand-in reads (one file per functionId),
 * DolphinActivity started on it, and waits for what the page shows. Network answers and floor merges
 * come from background threads, so waiting idles the main looper until a condition holds.
 */
public final class Pages {

    private Pages() {
    }

    /**
     * Writes functionId's answer into the folder; single quotes stand for double quotes.
     */
    public static File write(File folder, String functionId, String json) throws IOException {
        folder.mkdirs();
        Files.write(new File(folder, functionId).toPath(), json.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
        return folder;
    }

    /**
     * Points the network at the folder and starts the page with the given extras.
     */
    public static ActivityController<DolphinActivity> start(File folder, Bundle extras) {
        resetEventBus();
        System.setProperty("jd.ngw.host", folder.toURI().toString());
        Intent intent = new Intent().setClassName("com.jd.lib.dolphin", DolphinActivity.class.getName());
        intent.putExtra("dolphinId", "test");
        if (extras != null) {
            intent.putExtras(extras);
        }
        return Robolectric.buildActivity(DolphinActivity.class, intent).setup();
    }

    /**
     * Robolectric clears the main looper after each test. A default EventBus whose main-thread
     * delivery was queued then waits for that message for ever, so each page gets a fresh bus.
     */
    public static void resetEventBus() {
        try {
            Field defaultInstance = EventBus.class.getDeclaredField("defaultInstance");
            defaultInstance.setAccessible(true);
            defaultInstance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("page did not get there in 10 s");
    }

    public static <T extends View> T find(View view, Class<T> type) {
        List<T> found = findAll(view, type);
        return found.isEmpty() ? null : found.get(0);
    }

    public static <T extends View> List<T> findAll(View view, Class<T> type) {
        List<T> result = new ArrayList<>();
        collect(view, type, result);
        return result;
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> result) {
        if (type.isInstance(view)) {
            result.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, result);
            }
        }
    }

    public static RecyclerView list(DolphinActivity activity) {
        return find(activity.getWindow().getDecorView(), RecyclerView.class);
    }

    /**
     * The floor view of each laid-out row, in order (a tab row's view sits in a row of its own).
     */
    public static List<View> rows(RecyclerView list) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            boolean wrapped = row.getClass() == android.widget.FrameLayout.class && ((ViewGroup) row).getChildCount() == 1;
            rows.add(wrapped ? ((ViewGroup) row).getChildAt(0) : row);
        }
        return rows;
    }

    /**
     * The texts a user sees in the view, in order.
     */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        for (TextView textView : findAll(view, TextView.class)) {
            if (textView.isShown() && textView.getText().length() > 0) {
                texts.add(textView.getText().toString());
            }
        }
        return texts;
    }
}
