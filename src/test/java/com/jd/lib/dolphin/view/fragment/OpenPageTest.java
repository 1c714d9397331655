/*
 * Opens DolphinActivity on a page answer with four four-grid floors and checks which of them
 * become list rows. Pages.write stores the answer as a dolphinModule file in a temporary folder,
 * and Pages.start opens the page from it. tearDown clears the jd.ngw.host property so it does not
 * leak into later tests.
 */
package com.jd.lib.dolphin.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.dolphin.Pages;
import com.jd.lib.dolphin.view.activity.DolphinActivity;
import com.jd.lib.dolphin.view.views.floor.DolphinHorizontalFourGridView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OpenPageTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void tearDown() {
        System.clearProperty("jd.ngw.host");
    }

    @Test
    public void opensThePageWithOneRowPerFloorThatHasItsContent() throws Exception {
        // Four items fill a four grid. The floor short gets only three, and none gets no content.
        String items4 = "[{'skuId':'1'},{'skuId':'2'},{'skuId':'3'},{'skuId':'4'}]";
        File page = Pages.write(tmp.newFolder(), "dolphinModule", "{'floorList':["
                + "{'floorId':'a','floorType':'HORIZONTAL_FOUR_GRID','template':'t','horizontalFourGrid':{}},"
                + "{'floorId':'short','floorType':'HORIZONTAL_FOUR_GRID','template':'t','horizontalFourGrid':{}},"
                + "{'floorId':'none','floorType':'HORIZONTAL_FOUR_GRID','template':'t','horizontalFourGrid':{}},"
                + "{'floorId':'b','floorType':'HORIZONTAL_FOUR_GRID','template':'t','horizontalFourGrid':{}}],"
                + "'floorContentList':["
                + "{'floorId':'a','floorType':'HORIZONTAL_FOUR_GRID','horizontalFourGridFloor':{'items':" + items4 + "}},"
                + "{'floorId':'short','floorType':'HORIZONTAL_FOUR_GRID','horizontalFourGridFloor':{'items':[{'skuId':'1'},{'skuId':'2'},{'skuId':'3'}]}},"
                + "{'floorId':'b','floorType':'HORIZONTAL_FOUR_GRID','horizontalFourGridFloor':{'items':" + items4 + "}}]}");

        DolphinActivity activity = Pages.start(page, null).get();
        RecyclerView list = Pages.list(activity);
        // Polls until the list holds more than one row, so the floors have been bound.
        Pages.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);

        List<View> rows = Pages.rows(list);
        // Two four-grid floors and the list's footer; the short floor and the one without content are dropped.
        assertEquals(3, list.getAdapter().getItemCount());
        // Rows a and b come in floorList order.
        assertTrue(rows.get(0) instanceof DolphinHorizontalFourGridView);
        assertTrue(rows.get(1) instanceof DolphinHorizontalFourGridView);
    }
}
