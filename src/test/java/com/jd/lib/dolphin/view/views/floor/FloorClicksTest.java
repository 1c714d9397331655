/*
 * Starts a page with a horizontal four-grid floor and a feed floor, then checks the clicks on each
 * part. Every click must write exactly one JumpUtil log line starting with its jump's des and
 * exactly one JDMtaUtils line starting with its report id. ShadowLog captures both tags. A second
 * test builds a grid from its constructor and checks that binding gives its GridView all four
 * items.
 */
package com.jd.lib.dolphin.view.views.floor;

import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.dolphin.Pages;
import com.jd.lib.dolphin.model.bean.SkuDataBean;
import com.jd.lib.dolphin.model.entity.FloorEntity;
import com.jd.lib.dolphin.model.entity.floor.HorizontalFourFloorEntity;
import com.jd.lib.dolphin.view.activity.DolphinActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

import static com.jd.lib.dolphin.view.fragment.OverlaysTest.PNG;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Each clickable floor part opens its entity's jump through the host and reports the click.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class FloorClicksTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void tearDown() {
        System.clearProperty("jd.ngw.host");
    }

    /**
     * Clears ShadowLog first so only this click's lines are counted. The trailing space in each
     * prefix makes "grid" fail to match a longer des such as "grid2".
     */
    private static void assertClick(View view, String des, String report) {
        ShadowLog.clear();
        view.performClick();
        List<ShadowLog.LogItem> jumps = ShadowLog.getLogsForTag("JumpUtil");
        assertEquals(1, jumps.size());
        assertTrue(jumps.get(0).msg, jumps.get(0).msg.startsWith("jump des=" + des + " "));
        List<ShadowLog.LogItem> reports = ShadowLog.getLogsForTag("JDMtaUtils");
        assertEquals(1, reports.size());
        assertTrue(reports.get(0).msg, reports.get(0).msg.startsWith("click " + report + " "));
    }

    @Test
    public void clicksOpenTheEntityJumpAndReportTheClick() throws Exception {
        // Grid items have only a skuId and no jump of their own. The floor's jump 'grid' is the
        // one each cell is expected to open.
        String items = "[{'skuId':'1'},{'skuId':'2'},{'skuId':'3'},{'skuId':'4'}]";
        DolphinActivity activity = Pages.start(Pages.write(tmp.newFolder(), "dolphinModule", "{'floorList':["
                + "{'floorId':'a','floorType':'HORIZONTAL_FOUR_GRID','template':'t','horizontalFourGrid':{}},"
                + "{'floorId':'f','floorType':'FEED_WIDGET','template':'shangpin_wuxianxiala','tabConfig':{'tabStyle':'0'}}],"
                + "'floorContentList':[{'floorId':'a','floorType':'HORIZONTAL_FOUR_GRID','horizontalFourGridFloor':{'items':" + items
                + ",'jump':{'des':'grid'}}},{'floorId':'f','floorType':'FEED_WIDGET','feedFloor':{'tabList':[{'name':'All','groupId':'g','itemList':["
                + "{'template':'product','pictureUrl':'" + PNG + "','name':'Cup','jump':{'des':'product'}},"
                + "{'template':'articletheme','title':'Tea','jump':{'des':'article'}},"
                + "{'template':'feeds','title':'Sets','jump':{'des':'feed'}}]}]}}]}"), null).get();
        RecyclerView list = Pages.list(activity);
        // Waits until the list has six children and the grid has laid out all four cells, so the
        // views found below exist.
        Pages.waitUntil(() -> list.getChildCount() == 6 && Pages.find(list, GridView.class).getChildCount() == 4);

        DolphinHorizontalFourGridView grid = Pages.find(list, DolphinHorizontalFourGridView.class);
        // A single cell (child 2) and the grid itself open the same floor jump under the same
        // report id.
        assertClick(Pages.find(grid, GridView.class).getChildAt(2), "grid", "JDInternational_interBrand");
        assertClick(grid, "grid", "JDInternational_interBrand");
        assertClick(Pages.find(list, DolphinProductPuTongView1.class), "product", "Dolphin_FeedsProduct");
        assertClick(Pages.find(list, FeedsArticleThemeView.class), "article", "Dolphin_FeedsArticle");
        assertClick(Pages.find(list, FeedsFloorView.class), "feed", "Dolphin_FeedsFloor");
    }

    @Test
    public void aGridMadeFromALayoutBindsItsItemsToo() {
        DolphinHorizontalFourGridView grid = new DolphinHorizontalFourGridView(RuntimeEnvironment.getApplication(), null);
        // initView takes the floor type before bindData. The four empty SkuDataBean entries still
        // make an adapter count of four.
        grid.initView("HORIZONTAL_FOUR_GRID");
        FloorEntity floor = new FloorEntity();
        floor.horizontalFourGrid = new HorizontalFourFloorEntity();
        floor.horizontalFourGrid.datas = Arrays.asList(new SkuDataBean(), new SkuDataBean(), new SkuDataBean(), new SkuDataBean());
        grid.bindData(floor);
        assertEquals(4, Pages.find(grid, GridView.class).getAdapter().getCount());
    }
}
