/*
 * Starts a DolphinActivity from a written module JSON whose only floor is an endless feed with two
 * tabs, then drives the page through Pages helpers. The first tab's four items, of product,
 * article theme and feeds templates, appear between the tab row and a footer. Scrolling moves the
 * same tab view into a floating holder and back. Checking the second tab rebinds the list to its
 * two items.
 */
package com.jd.lib.dolphin.view.views;

import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.dolphin.Pages;
import com.jd.lib.dolphin.utils.DimenUtil;
import com.jd.lib.dolphin.view.activity.DolphinActivity;
import com.jd.lib.dolphin.view.views.floor.DolphinProductPuTongView1;
import com.jd.lib.dolphin.view.views.floor.FeedsArticleThemeView;
import com.jd.lib.dolphin.view.views.floor.FeedsFloorView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static com.jd.lib.dolphin.view.fragment.OverlaysTest.PNG;
import static org.junit.Assert.assertTrue;

/**
 * An endless feed as the page's first floor, its tab row, item rows, tab switch, the sticky
 * footer and the floating copy of the tab row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class FeedFloorTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void tearDown() {
        // Clears the jd.ngw.host system property after each test so a value set in this JVM does
        // not reach the next test.
        System.clearProperty("jd.ngw.host");
    }

    @Test
    public void feedShowsTabAndItemRowsSwitchesTabsAndFloatsItsTabRow() throws Exception {
        // The JSON uses single quotes. The layout entry and the content entry share floorId 'f',
        // and tabStyle '0' is the feed tab style.
        DolphinActivity activity = Pages.start(Pages.write(tmp.newFolder(), "dolphinModule", "{'floorList':["
                + "{'floorId':'f','floorType':'FEED_WIDGET','template':'shangpin_wuxianxiala','tabConfig':{'tabStyle':'0'}}],"
                + "'floorContentList':[{'floorId':'f','floorType':'FEED_WIDGET','feedFloor':{'tabList':["
                + "{'name':'For you','groupId':'g1','itemList':[{'template':'product','pictureUrl':'" + PNG + "','skuId':'1','name':'Tea cup','pprice':'12.90','desc':'Save 20% today'},"
                + "{'template':'product','pictureUrl':'" + PNG + "','skuId':'2','name':'Teapot','pprice':'59.00'},"
                + "{'template':'articletheme','title':'How to brew','subTitle':'Five steps'},"
                + "{'template':'feeds','title':'Tea sets','authorName':'Editors','skuNum':'3','browseNum':'0'}]},"
                + "{'name':'New','groupId':'g2','itemList':[{'template':'product','pictureUrl':'" + PNG + "','skuId':'21','name':'Kettle','pprice':'99.00'},"
                + "{'template':'feeds','title':'Kettles','browseNum':'45'}]}]}}]}"), null).get();
        RecyclerView list = Pages.list(activity);
        // Waits for six rows both in the adapter and as laid-out children: the tab row, four item
        // rows and the footer.
        Pages.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 6 && list.getChildCount() == 6);

        List<View> rows = Pages.rows(list);
        DolphinHorizontalFeedsTab tab = (DolphinHorizontalFeedsTab) rows.get(0);
        assertTrue(Pages.texts(rows.get(1)).containsAll(java.util.Arrays.asList("Tea cup", "Save 20% today")));
        assertTrue(Pages.texts(rows.get(2)).contains("Teapot"));
        assertTrue(rows.get(3) instanceof FeedsArticleThemeView && Pages.texts(rows.get(3)).contains("How to brew"));
        assertTrue(rows.get(4) instanceof FeedsFloorView && Pages.texts(rows.get(4)).contains("Tea sets"));
        // The feed is the first floor: the footer leaves room to scroll it up to its tab row.
        StickyHeaderView footer = (StickyHeaderView) rows.get(5);
        int contentHeight = Pages.find(activity.getWindow().getDecorView(), DolphinModuleLayout.class).getContentHeight();
        // The footer must be at least the content height minus 96 scaled units, enough for the tab
        // row to reach the top of the screen.
        assertTrue(footer.getHeight() >= contentHeight - DimenUtil.getScaledSize(96f));

        // Scrolled past the tab row: it floats over the list, and comes back when scrolled up.
        DolphinAbstractFloatHoldOnTopView floating = Pages.find(activity.getWindow().getDecorView(), DolphinAbstractFloatHoldOnTopView.class);
        assertFalse(floating.isShown());
        // Scrolling by a whole content height carries the tab row out of view. The floating holder
        // then shows, and assertSame proves it holds the same tab view, not a copy.
        list.scrollBy(0, contentHeight);
        Pages.waitUntil(floating::isShown);
        assertSame(tab, floating.getChildAt(0));
        // Scrolling back twice the height clamps the list at its top, so the tab row is back in
        // the list and the floating holder is hidden.
        list.scrollBy(0, -2 * contentHeight);
        Pages.waitUntil(() -> !floating.isShown());
        assertTrue(tab.isShown());

        // The second radio button is tab g2. Its list has four rows: the tab row, two items and
        // the footer.
        Pages.findAll(tab, RadioButton.class).get(1).performClick();
        Pages.waitUntil(() -> list.getAdapter().getItemCount() == 4);
        Pages.waitUntil(() -> Pages.rows(list).get(1) instanceof DolphinProductPuTongView1);
        assertTrue(Pages.texts(Pages.rows(list).get(1)).contains("Kettle"));
        assertFalse(Pages.texts(list).contains("Tea cup"));
        // The feeds row shows its count again after a row with none.
        assertTrue(Pages.texts(Pages.rows(list).get(2)).contains("45"));
    }
}
