/*
 * Checks that ComplexRadioGroup keeps at most one CheckableView checked and reports each change of
 * checked position to its listener; told collects the reports.
 */
package com.jd.lib.dolphin.view.views;

import android.content.Context;

import com.jd.lib.dolphin.view.checkable.CheckableView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ComplexRadioGroupTest {

    @Test
    public void keepsOneChildCheckedAndTellsItsPosition() {
        Context context = RuntimeEnvironment.getApplication();
        ComplexRadioGroup group = new ComplexRadioGroup(context);
        List<Integer> told = new ArrayList<>();
        group.setOnCheckedChangeListener((g, position) -> told.add(position));
        CheckableView[] items = new CheckableView[3];
        for (int i = 0; i < items.length; i++) {
            items[i] = new CheckableView(context);
            // Each item's id is its index, 0 to 2, which is also the position the listener
            // reports.
            group.addViewWithId(items[i], i);
        }

        items[1].performClick();
        items[2].performClick();
        // A second click on the checked item neither unchecks it nor reports again, so 2 appears
        // only once in told.
        items[2].performClick();
        assertFalse(items[1].isChecked());
        assertTrue(items[2].isChecked());
        assertEquals(2, group.getCheckedId());

        group.check(0);
        // Checking the same id twice reports it only once.
        group.check(0);
        // The checked child is also marked selected.
        assertTrue(items[0].isSelected());
        assertFalse(items[2].isChecked());

        // A child added already checked takes over the selection.
        CheckableView checked = new CheckableView(context);
        checked.setChecked(true);
        group.addViewWithId(checked, 3);
        assertFalse(items[0].isChecked());
        assertEquals(3, group.getCheckedId());

        // -1 unchecks every item and is reported as -1.
        group.check(-1);
        assertFalse(checked.isChecked());
        // One report per real change: the clicks on 1 and 2, check(0), the added item 3, then the
        // clear.
        assertEquals(Arrays.asList(1, 2, 0, 3, -1), told);
    }
}
