/*
 * Robolectric tests on one page with a head, two bottom tabs and a feed floor whose two tabs hold
 * four products and one product. open() writes that page and keeps the ActivityController,
 * fragment and list in fields. Tests use the controller to drive lifecycle and configuration
 * changes, and tearDown uses it to pause, stop and destroy the activity. The tests check the
 * page's pause and resume events, floor events posted on EventBus, rebuilding rows for a new
 * screen width, and recolouring on a dark mode change. tearDown also sets DeepDarkChangeManager
 * back to light mode, because that manager is a shared singleton.
 */
package com.jd.lib.dolphin.view.fragment;

import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.dolphin.Pages;
import com.jd.lib.dolphin.common.DolphinEvent;
import com.jd.lib.dolphin.utils.DimenUtil;
import com.jd.lib.dolphin.view.activity.DolphinActivity;
import com.jd.lib.dolphin.view.views.DolphinBottomNavView;
import com.jd.lib.dolphin.view.views.DolphinHorizontalFeedsTab;
import com.jd.lib.dolphin.view.views.floor.DolphinProductPuTongView1;
import com.jingdong.common.utils.DeepDarkChangeManager;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * A page without top tabs: visibility, floor events, width change and
 * dark mode change. The page has a head, bottom tabs and a feed floor of two tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class PageStateTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private ActivityController<DolphinActivity> controller;
    private DolphinModuleFragment fragment;
    private RecyclerView list;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        System.clearProperty("jd.ngw.host");
        DeepDarkChangeManager.getInstance().setUIMode(DeepDarkChangeManager.MODE_LIGHT);
    }

    private static String product(String name) {
        // Every product shares skuId 1 and price 1.00; only the name varies, so cards are told
        // apart by their text.
        return "{'template':'product','skuId':'1','pictureUrl':'file:/p.png','name':'" + name + "','pprice':'1.00'}";
    }

    private void open() throws Exception {
        controller = Pages.start(Pages.write(tmp.newFolder(), "dolphinModule", "{'backgroundColor':'#f2f2f2','head':{'name':'Sale'},"
                + "'tabList':[{'name':'a'},{'name':'b'}],"
                + "'floorList':[{'floorId':'f','floorType':'FEED_WIDGET','template':'shangpin_wuxianxiala','tabConfig':{'tabStyle':'0'}}],"
                + "'floorContentList':[{'floorId':'f','floorType':'FEED_WIDGET','feedFloor':{'tabList':["
                + "{'name':'For you','groupId':'g1','itemList':[" + product("Tea cup") + "," + product("Teapot") + ","
                + product("Mug") + "," + product("Tray") + "]},{'name':'New','groupId':'g2','itemList':[" + product("Kettle") + "]}]}}]}"), null);
        // The page fragment is expected to be the first fragment in the activity's manager.
        fragment = (DolphinModuleFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
        list = Pages.list(controller.get());
        // The tab row, four products and the footer.
        Pages.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 6 && list.getChildCount() > 2);
    }

    private DolphinHorizontalFeedsTab feedTab() {
        // Null while the feed's tab row is not attached inside the list.
        return Pages.find(list, DolphinHorizontalFeedsTab.class);
    }

    private static int textColor(View view, String text) {
        for (TextView textView : Pages.findAll(view, TextView.class)) {
            if (text.contentEquals(textView.getText())) {
                // The first TextView whose text matches gives the colour.
                return textView.getCurrentTextColor();
            }
        }
        // 0 is transparent black, which never equals the opaque colours the tests expect, so a
        // missing text fails the check.
        return 0;
    }

    @Test
    public void hidingAndShowingThePagePausesAndResumesIt() throws Exception {
        open();
        List<String> seen = new CopyOnWriteArrayList<>();
        Object recorder = new TopTabsTest.Recorder(seen);
        EventBus.getDefault().register(recorder);
        FragmentManager manager = controller.get().getSupportFragmentManager();
        // Expected: hint off pauses, hint on resumes, hiding pauses, the activity pause pauses
        // again, resuming while hidden sends nothing, and showing resumes.
        fragment.setUserVisibleHint(false);
        fragment.setUserVisibleHint(true);
        manager.beginTransaction().hide(fragment).commitNow();
        controller.pause().stop();
        // Resumed while hidden: the page stays paused until it is shown.
        controller.restart().resume();
        manager.beginTransaction().show(fragment).commitNow();
        EventBus.getDefault().unregister(recorder);
        List<String> pageEvents = new ArrayList<>();
        for (String event : seen) {
            if (event.startsWith("dolphin_module_on")) {
                pageEvents.add(event);
            }
        }
        assertEquals(Arrays.asList("dolphin_module_onpause@test", "dolphin_module_onresume@test", "dolphin_module_onpause@test",
                "dolphin_module_onpause@test", "dolphin_module_onresume@test"), pageEvents);
        // Five XView lifecycle events are expected, one for each of the five page events above.
        assertEquals(5, seen.stream().filter(event -> event.startsWith("dolphin_xview_on")).count());
    }

    private int top(View row) {
        // The row's top as the layout manager places it, less its top margin, which is the value
        // the requested scroll offset is measured against.
        return list.getLayoutManager().getDecoratedTop(row) - ((ViewGroup.MarginLayoutParams) row.getLayoutParams()).topMargin;
    }

    @Test
    public void floorEventsOfThisPageReachTheEngineAndTheList() throws Exception {
        open();
        EventBus bus = EventBus.getDefault();
        // Posted for page "other", so this page must ignore it.
        DolphinEvent other = new DolphinEvent("check_tab", "other", "f");
        other.arg3 = 1;
        bus.post(other);
        // The payload 7 is not a floor id string, so this one is ignored too and the list keeps 6
        // items.
        DolphinEvent notAFloorId = new DolphinEvent("check_tab", "test", (Object) 7);
        notAFloorId.arg3 = 1;
        bus.post(notAFloorId);
        assertEquals(6, list.getAdapter().getItemCount());
        DolphinEvent checkTab = new DolphinEvent("check_tab", "test", "f");
        checkTab.arg3 = 1;
        bus.post(checkTab);
        // Tab 1 ('New') holds one product, so the list becomes the tab row, Kettle and the footer:
        // 3 items.
        assertEquals(3, list.getAdapter().getItemCount());

        // Checking tab 0 directly in the engine changes no rows until adapter_notify asks the list
        // to refresh; then the 4 products return.
        fragment.engine.getFirstFloor().setCheckedTabPosition(0, "g1");
        bus.post(new DolphinEvent("dolphin_module_adapter_notify", "test"));
        assertEquals(6, list.getAdapter().getItemCount());

        // Scroll to row 3, 10px below the head.
        DolphinEvent scroll = new DolphinEvent("scroll_to_position", "test", 3);
        scroll.arg2 = 10;
        bus.post(scroll);
        // Row 3 should sit 10px below the 49dp head.
        Pages.waitUntil(() -> list.findViewHolderForAdapterPosition(3) != null && top(list.findViewHolderForAdapterPosition(3).itemView) == 10 + DimenUtil.dip2px(49));

        // Back at the top, check_tab again: the tab row shows the checked tab too, and a tap on the
        // first tab brings its items back.
        fragment.scrollToTop();
        Pages.waitUntil(() -> feedTab() != null && feedTab().isShown());
        bus.post(checkTab);
        Pages.waitUntil(() -> Pages.texts(list).contains("Kettle"));
        // Checked id 1 is the second tab, matching the tab chosen by check_tab.
        assertEquals(1, ((RadioGroup) feedTab().getChildAt(0)).getCheckedRadioButtonId());
        Pages.findAll(feedTab(), RadioButton.class).get(0).performClick();
        Pages.waitUntil(() -> Pages.texts(list).contains("Tea cup"));
        assertEquals(6, list.getAdapter().getItemCount());
    }

    @Test
    public void aNewWidthRebuildsTheFloorsAndTheBottomTabs() throws Exception {
        open();
        DolphinBottomNavView bar = controller.get().findViewById(com.jd.lib.dolphin.R.id.dolphin_bottom);
        // The current tab row, kept to see whether later changes replace it.
        View tabs = feedTab().getChildAt(0);
        // Another change (orientation, same width) leaves the rows as they are.
        Configuration turned = new Configuration(controller.get().getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(turned);
        Pages.waitUntil(() -> true);
        // The same row instance after the orientation change means nothing was rebuilt.
        assertSame(tabs, feedTab().getChildAt(0));

        // A 480dp-wide screen is a new width, so floors and bottom tabs are rebuilt.
        RuntimeEnvironment.setQualifiers("w480dp");
        controller.configurationChange(new Configuration(controller.get().getResources().getConfiguration()));
        Pages.waitUntil(() -> feedTab() != null && feedTab().getChildAt(0) != tabs);
        assertEquals(DimenUtil.scaleSize(96), feedTab().getLayoutParams().height);
        // The bottom tabs share the new width out between them.
        assertEquals((480 - 2 * bar.getChildAt(1).getLayoutParams().width) / 2, ((ViewGroup.MarginLayoutParams) bar.getChildAt(1).getLayoutParams()).leftMargin);
    }

    /** Scrolls down until the feed's tab row is laid out at the bottom. */
    private void scrollToFeedTab() {
        // Loops until the tab row appears, scrolling 20px per step and letting the looper run each
        // time.
        while (feedTab() == null) {
            list.scrollBy(0, 20);
            Pages.waitUntil(() -> true);
        }
    }

    @Test
    public void aNewWidthAlsoRebuildsRowsKeptInTheListsCache() throws Exception {
        // Nine four-grids, then a feed.
        String feed = "{'floorId':'f','floorType':'FEED_WIDGET',";
        // grids(9) must end with the content list's closing bracket: the feed floor is put in
        // before floorContentList, and its content is put in before that final bracket, whose
        // replacement also closes the object.
        controller = Pages.start(Pages.write(tmp.newFolder(), "dolphinModule", "{" + TopTabsTest.grids(9)
                .replace("],'floorContentList'", "," + feed + "'template':'shangpin_wuxianxiala','tabConfig':{'tabStyle':'0'}}],'floorContentList'")
                .replaceFirst("]$", "," + feed + "'feedFloor':{'tabList':[{'name':'All','groupId':'g1','itemList':[" + product("Mug") + "]}]}}]}")), null);
        list = Pages.list(controller.get());
        // Nine grid rows plus the feed's tab row, one product and the footer make 12 items.
        Pages.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 12);
        // The feed's tab row is laid out at the bottom, then scrolled just out again: into the list's view cache.
        scrollToFeedTab();
        while (feedTab() != null) {
            list.scrollBy(0, -20);
            Pages.waitUntil(() -> true);
        }

        RuntimeEnvironment.setQualifiers("w600dp");
        controller.configurationChange(new Configuration(controller.get().getResources().getConfiguration()));
        scrollToFeedTab();
        // The row taken back from the cache after the change has the height and full width of the
        // new layout.
        assertEquals(DimenUtil.scaleSize(96), feedTab().getHeight());
        assertEquals(list.getWidth(), list.getChildAt(0).getWidth());
    }

    @Test
    public void darkModeChangeRecoloursPageTabsAndProductCards() throws Exception {
        open();
        View refresh = (View) list.getParent();
        // Climbs from the list to the first ancestor with a plain colour background, which holds
        // the page background.
        while (!(refresh.getBackground() instanceof ColorDrawable)) {
            refresh = (View) refresh.getParent();
        }
        View background = refresh;
        DolphinProductPuTongView1 card = Pages.find(list, DolphinProductPuTongView1.class);
        // '#f2f2f2' from the page JSON, as opaque 0xfff2f2f2.
        assertEquals(0xfff2f2f2, ((ColorDrawable) background.getBackground()).getColor());
        assertEquals(0xff2e2d2d, textColor(card, "Tea cup"));

        DeepDarkChangeManager.getInstance().setUIMode(DeepDarkChangeManager.MODE_DARK);
        // The recolour happens after the mode change, so the test waits until a tab text shows the
        // dark colour.
        Pages.waitUntil(() -> textColor(feedTab(), "For you") == 0xffececec);
        assertEquals(0xff141212, ((ColorDrawable) background.getBackground()).getColor());
        assertEquals(0xffececec, textColor(card, "Tea cup"));
        assertEquals(0xffececec, textColor(feedTab(), "New"));

        DeepDarkChangeManager.getInstance().setUIMode(DeepDarkChangeManager.MODE_LIGHT);
        // Back in light mode, the page background and product text return to their first colours.
        Pages.waitUntil(() -> textColor(feedTab(), "New") != 0xffececec);
        assertEquals(0xfff2f2f2, ((ColorDrawable) background.getBackground()).getColor());
        assertEquals(0xff2e2d2d, textColor(card, "Tea cup"));
    }
}
