/*
 * Checks DolphinModuleLayout after initRefreshView(true). Its list must end up with the engine's
 * adapter whichever of footer and adapter is set first, and its background colour must ignore
 * empty, null or malformed hex strings.
 */
package com.jd.lib.dolphin.view.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.dolphin.adapter.DolphinEngine;
import com.jd.lib.dolphin.common.EngineConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class DolphinModuleLayoutTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private DolphinModuleLayout layout() {
        DolphinModuleLayout layout = new DolphinModuleLayout(context, null);
        // Called before any setter, so refreshView exists for the tests to read.
        layout.initRefreshView(true);
        return layout;
    }

    @Test
    public void footerAndAdapterMayComeInEitherOrder() {
        // Both orders run in one test, each on a fresh layout and engine.
        for (boolean adapterFirst : new boolean[]{true, false}) {
            DolphinModuleLayout layout = layout();
            DolphinEngine engine = new DolphinEngine(context, new EngineConfig());
            StickyHeaderView footer = new StickyHeaderView(context);
            if (adapterFirst) {
                layout.setModuleAdapter(engine);
                layout.setFooterView(footer);
            } else {
                layout.setFooterView(footer);
                layout.setModuleAdapter(engine);
            }
            RecyclerView list = layout.refreshView.getRefreshableView();
            assertSame(engine.getAdapter(), list.getAdapter());
            // The list holds the engine's own adapter object, not a different one, with one item.
            assertEquals(1, list.getAdapter().getItemCount());
        }
    }

    @Test
    public void backgroundColourKeepsItsValueForEmptyOrInvalidColours() {
        DolphinModuleLayout layout = layout();
        layout.setBackgroundColorHex("#00ff00");
        layout.setBackgroundColorHex("");
        layout.setBackgroundColorHex(null);
        layout.setBackgroundColorHex("#00ff0");
        // Only #00ff00 is applied; the empty, null and five-digit values that follow leave the
        // background opaque green.
        assertEquals(0xFF00FF00, ((ColorDrawable) layout.refreshView.getBackground()).getColor());
    }
}
