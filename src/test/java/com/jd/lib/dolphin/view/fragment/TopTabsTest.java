/*
 * Runs the tab module end to end under Robolectric. open starts a local HttpServer that answers
 * each dolphinId from the answers map, points the network host property at it, and launches the
 * activity for page "test", whose top tabs then make one child fragment per tab. The helpers read
 * state back from the views: page finds a child by its eventId argument, rowCount reads that
 * child's list, tabOffset reads the strip's top margin and titles reads the strip. Each test calls
 * open once, after any change to style, and tearDown undoes the server, the property and the
 * activity.
 */
package com.jd.lib.dolphin.view.fragment;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.jd.lib.dolphin.Pages;
import com.jd.lib.dolphin.R;
import com.jd.lib.dolphin.common.DolphinEvent;
import com.jd.lib.dolphin.view.activity.DolphinActivity;
import com.jd.lib.dolphin.view.views.DolphinHead;
import com.jd.lib.dolphin.view.views.DolphinHorizontalTopTab;
import com.jd.lib.dolphin.view.views.ImageTabItem;
import com.sun.net.httpserver.HttpServer;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Top tabs, their local events and visibility with tabs. A server on
 * 127.0.0.1 answers each page by its dolphinId and records which pages asked.
 */
@RunWith(RobolectricTestRunner.class)
public class TopTabsTest {

    /**
     * Response body per dolphinId, written with single quotes that the handler swaps for double
     * quotes before sending; every id a page requests needs an entry here.
     */
    private final Map<String, String> answers = new HashMap<>();
    /**
     * Copy-on-write because the server's handler thread appends while the test thread reads and
     * compares the list.
     */
    private final List<String> asked = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private ActivityController<DolphinActivity> controller;
    private DolphinModuleFragment root;

    @After
    public void tearDown() {
        // Destroyed pages leave the event bus, so they cannot answer the next test's events.
        controller.pause().stop().destroy();
        // A delay of 0 stops the server at once instead of waiting for open exchanges.
        server.stop(0);
        // Cleared so no later test reaches a server that is no longer running.
        System.clearProperty("jd.ngw.host");
    }

    /**
     * Builds count four-grid floors, each with four goods, as the floorList and floorContentList
     * fields; count must be at least 1, because substring(1) drops the leading comma and throws on
     * an empty builder.
     */
    static String grids(int count) {
        StringBuilder floors = new StringBuilder();
        StringBuilder contents = new StringBuilder();
        for (int i = 0; i < count; i++) {
            floors.append(",{'floorId':'g").append(i).append("','floorType':'HORIZONTAL_FOUR_GRID','template':'t','horizontalFourGrid':{}}");
            contents.append(",{'floorId':'g").append(i).append("','floorType':'HORIZONTAL_FOUR_GRID','horizontalFourGridFloor':"
                    + "{'items':[{'skuId':'1'},{'skuId':'2'},{'skuId':'3'},{'skuId':'4'}]}}");
        }
        // For example, grids(2) yields floors g0 and g1, which a page shows as three rows: one per
        // floor plus the footer.
        return "'floorList':[" + floors.substring(1) + "],'floorContentList':[" + contents.substring(1) + "]";
    }

    private static String tab(String name, String id) {
        // The jump params are themselves a JSON string, so the inner quotes are written as \\\" in
        // Java, which becomes \" in the JSON that is sent.
        return "{'name':'" + name + "','jump':{'des':'dolphin','params':'{\\\"dolphinId\\\":\\\"" + id + "\\\"}'}}";
    }

    /**
     * Read by rootPage inside open, so a test must set it before calling open.
     */
    private String style = "1";

    private String rootPage(String tabs) {
        return "{'topTabList':[" + tabs + "],'tabConfig':{'styleId':'" + style + "'}," + grids(1) + "}";
    }

    private void open() throws Exception {
        answers.put("test", rootPage(tab("Home", "a") + "," + tab("New", "b")));
        answers.put("b", "{" + grids(2) + "}");
        answers.put("c", "{" + grids(1) + "}");
        // Port 0 lets the system pick any free port; the chosen port is read back below for the
        // host property.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/dolphinModule", exchange -> {
            // The handler expects the query to be body= followed by URL-encoded JSON, so it cuts
            // that prefix, decodes the rest and reads dolphinId from it.
            String body = URLDecoder.decode(exchange.getRequestURI().getRawQuery().substring("body=".length()), "UTF-8");
            String id = JSON.parseObject(body).getString("dolphinId");
            asked.add(id);
            byte[] answer = answers.get(id).replace('\'', '"').getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        // Set before the activity is built, so its very first request already goes to this server.
        System.setProperty("jd.ngw.host", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        Pages.resetEventBus();
        Intent intent = new Intent().setClassName("com.jd.lib.dolphin", DolphinActivity.class.getName()).putExtra("dolphinId", "test");
        // setup() takes the activity through create, start, resume and visible in one call.
        controller = Robolectric.buildActivity(DolphinActivity.class, intent).setup();
        root = (DolphinModuleFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.dolphin_contents);
        // Page 0 shows the root's one grid plus the footer (2 rows), and page 1 shows b's two
        // grids plus the footer (3 rows); until both lists exist rowCount returns -1, so this
        // waits for both loads.
        Pages.waitUntil(() -> rowCount(page(0)) == 2 && rowCount(page(1)) == 3);
    }

    private Fragment page(int index) {
        for (Fragment page : root.getChildFragmentManager().getFragments()) {
            // Each child page's eventId is the parent id, an underscore and the tab index, such as
            // test_1 for the second tab; a page that has not been made yet gives null.
            if (("test_" + index).equals(page.getArguments().getString("eventId"))) {
                return page;
            }
        }
        return null;
    }

    private static int rowCount(Fragment page) {
        // -1 stands for no page, view, list or adapter yet, which keeps waitUntil polling instead
        // of throwing.
        RecyclerView list = page == null || page.getView() == null ? null : Pages.find(page.getView(), RecyclerView.class);
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private int tabOffset() {
        // 0 shows the strip fully, and a negative margin slides it up by that many pixels.
        return ((ViewGroup.MarginLayoutParams) controller.get().findViewById(R.id.pager_tab_layout).getLayoutParams()).topMargin;
    }

    private static List<String> titles(DolphinHorizontalTopTab strip) {
        List<String> titles = new ArrayList<>();
        for (ImageTabItem tab : Pages.findAll(strip, ImageTabItem.class)) {
            // Each tab is compared by its content description, in strip order.
            titles.add(String.valueOf(tab.getContentDescription()));
        }
        return titles;
    }

    @Test
    public void topTabsShowOnePagePerTabAndTheTargetPageUsesThePageData() throws Exception {
        // Style 3 is the tab style this test checks; the other tests keep style 1.
        style = "3";
        open();
        DolphinHorizontalTopTab strip = controller.get().findViewById(R.id.pager_sliding_tab);
        ViewPager pager = controller.get().findViewById(R.id.pager_sliding_vp);
        assertEquals(Arrays.asList("Home", "New"), titles(strip));
        // The target tab's page shows the page's own floor (one grid + footer) without a request of its own.
        assertEquals(Arrays.asList("test", "b"), asked);
        assertTrue(page(0).getUserVisibleHint() && !page(1).getUserVisibleHint());
        List<String> seen = new CopyOnWriteArrayList<>();
        Recorder recorder = new Recorder(seen);
        // Registered after open, so only events from the click and swipes below are recorded.
        EventBus.getDefault().register(recorder);

        Pages.findAll(strip, ImageTabItem.class).get(1).performClick();
        Pages.waitUntil(() -> page(1).getUserVisibleHint());
        assertEquals(1, pager.getCurrentItem());
        assertFalse(page(0).getUserVisibleHint());

        // A reload with one more tab updates the strip; the pages made so far stay.
        answers.put("test", rootPage(tab("Home", "a") + "," + tab("New", "b") + "," + tab("Hot", "c")));
        // Kept so the check after the reload can show that the same page object is still shown.
        Fragment shown = page(1);
        // answers was changed first, so this reload of "test" receives three tabs.
        root.getPresenter().refresh();
        Pages.waitUntil(() -> titles(controller.get().findViewById(R.id.pager_sliding_tab)).size() >= 3);
        assertEquals(Arrays.asList("Home", "New", "Hot"), titles(controller.get().findViewById(R.id.pager_sliding_tab)));
        assertTrue(shown == page(1) && shown.getUserVisibleHint());

        // A swipe to the third tab: the page that leaves is paused, then the new one resumed (the
        // first page, now out of the pager's reach, is stopped after that).
        pager.setCurrentItem(2);
        Pages.waitUntil(() -> page(2).getUserVisibleHint());
        EventBus.getDefault().unregister(recorder);
        // Only module lifecycle events are compared; other traffic on the bus is dropped.
        seen.removeIf(event -> !event.startsWith("dolphin_module_on"));
        assertEquals(Arrays.asList("dolphin_module_onpause@test_0", "dolphin_module_onresume@test_1",
                "dolphin_module_onpause@test_1", "dolphin_module_onresume@test_2"), seen.subList(0, 4));

        // Back to the first tab: its page makes its view again, still without a head.
        pager.setCurrentItem(0);
        Pages.waitUntil(() -> rowCount(page(0)) == 2);
        assertTrue(Pages.findAll(page(0).getView(), DolphinHead.class).isEmpty());
    }

    @Test
    public void localTabEventsSlideTheStripAndOthersDoNot() throws Exception {
        open();
        // 48 is the strip height that the offsets below are measured against.
        int height = 48;
        EventBus bus = EventBus.getDefault();
        // The offset is the message minus the height, capped at 0: a message of 0 gives -48, 20
        // gives -28, and 49 would give 1 but yields 0.
        bus.post(new DolphinEvent("float_tab_to_top", "test_1", 0));
        assertEquals(-height, tabOffset());
        bus.post(new DolphinEvent("float_tab_to_top", "test_1", 20));
        assertEquals(20 - height, tabOffset());
        bus.post(new DolphinEvent("float_tab_to_top", "test_0", height + 1));
        assertEquals(0, tabOffset());
        // A scroll value of 1 hides the whole strip, 0 leaves it hidden, and only
        // finish_float_to_show_top_tab brings it back.
        bus.post(new DolphinEvent("send_feeds_scroll", "test_0", 1));
        assertEquals(-height, tabOffset());
        bus.post(new DolphinEvent("send_feeds_scroll", "test_0", 0));
        assertEquals(-height, tabOffset());
        bus.post(new DolphinEvent("finish_float_to_show_top_tab", "test_1"));
        assertEquals(0, tabOffset());
        // Not local: the page's own id (no '_') and another page's child id.
        bus.post(new DolphinEvent("float_tab_to_top", "test", 0));
        bus.post(new DolphinEvent("float_tab_to_top", "other_1", 0));
        assertEquals(0, tabOffset());
        // A child page scrolled to the top shows the strip again.
        bus.post(new DolphinEvent("send_feeds_scroll", "test_0", 1));
        ((DolphinModuleFragment) page(0)).scrollToTop();
        assertEquals(0, tabOffset());
    }

    /**
     * With tabs, the activity's pause and resume events reach only the shown child page test_0,
     * never the parent page test or the hidden page test_1.
     */
    @Test
    public void withTabsTheShownPageResumesAndPausesInsteadOfTheParent() throws Exception {
        open();
        List<String> seen = new CopyOnWriteArrayList<>();
        Recorder recorder = new Recorder(seen);
        EventBus.getDefault().register(recorder);
        controller.pause().stop();
        assertTrue(seen.contains("dolphin_module_onpause@test_0"));
        assertFalse(seen.contains("dolphin_module_onpause@test"));
        seen.clear();
        controller.restart().resume();
        assertTrue(seen.contains("dolphin_module_onresume@test_0"));
        assertFalse(seen.contains("dolphin_module_onresume@test_1"));
        assertFalse(seen.contains("dolphin_module_onresume@test"));
        EventBus.getDefault().unregister(recorder);
    }

    /** Records each event as type@message. */
    public static final class Recorder {
        private final List<String> seen;

        public Recorder(List<String> seen) {
            this.seen = seen;
        }

        /**
         * Public and named onEvent because greenrobot EventBus 2 finds subscriber methods by that
         * name through reflection; the type@message form matches the strings the tests assert.
         */
        public void onEvent(DolphinEvent event) {
            seen.add(event.getType() + "@" + event.getMessage());
        }
    }
}
