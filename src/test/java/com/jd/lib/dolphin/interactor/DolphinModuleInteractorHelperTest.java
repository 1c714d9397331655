/*
 * Drives DolphinModuleInteractorHelper.handleModuleResponse with small JSON responses. It checks
 * what the helper posts on the default EventBus, what it writes into a shared DolphinModuleState
 * and DolphinViewModel, and which floors survive. respond turns single-quoted test JSON into real
 * JSON before parsing it. The test instance subscribes in setUp, and onEvent collects every
 * DolphinEvent in events. Because state and viewModel live for a whole test, later responses see
 * what earlier ones left behind, and events must be cleared before a check expects an event to be
 * missing.
 */
package com.jd.lib.dolphin.interactor;

import com.jd.framework.json.JDJSON;
import com.jd.lib.dolphin.Pages;
import com.jd.lib.dolphin.common.DolphinEvent;
import com.jd.lib.dolphin.model.DolphinModuleState;
import com.jd.lib.dolphin.model.DolphinViewModel;
import com.jd.lib.dolphin.model.entity.DolphinBottomNavEntity;
import com.jd.lib.dolphin.model.entity.FloorEntity;
import com.jd.lib.dolphin.model.entity.floor.SpecialGridFloorItemEntity;
import com.jd.lib.dolphin.presenter.EventDispatcher;
import com.jingdong.common.utils.DeepDarkChangeManager;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * handleModuleResponse's page rules and updateFloorEntity's rules per floor kind, seen in the
 * events and the floor list that a response posts.
 */
@RunWith(RobolectricTestRunner.class)
public class DolphinModuleInteractorHelperTest {

    /**
     * Copy-on-write, so the list can be read by event() and by the polling in Pages.waitUntil
     * while the bus adds to it, possibly from another thread.
     */
    private final List<DolphinEvent> events = new CopyOnWriteArrayList<>();
    /**
     * Passed to every respond call, so values such as pageBgColor and titleName carry over from
     * one response to the next within a test.
     */
    private final DolphinModuleState state = new DolphinModuleState();
    private final DolphinViewModel viewModel = new DolphinViewModel();

    @Before
    public void setUp() {
        // Every response in these tests is handled for the page id "p".
        state.dolphinId = "p";
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // The UI mode is global. A test that switched to dark mode is put back to light here, so
        // later tests do not inherit it.
        DeepDarkChangeManager.getInstance().setUIMode(DeepDarkChangeManager.MODE_LIGHT);
    }

    /**
     * Called by the default EventBus for each posted DolphinEvent once setUp has registered this
     * instance.
     */
    public void onEvent(DolphinEvent event) {
        events.add(event);
    }

    private void respond(String json) {
        // Single quotes in the test JSON become double quotes here, so no value may contain a
        // quote. The last argument, false, marks the response as fresh rather than cached.
        new DolphinModuleInteractorHelper().handleModuleResponse(JDJSON.parseObject(json.replace('\'', '"')),
                new EventDispatcher(), state, viewModel, false);
    }

    /**
     * Returns the first collected event of the given type, or null. Since the first match wins,
     * events is cleared before a repeated response whose own event must be checked.
     */
    private DolphinEvent event(String type) {
        for (DolphinEvent event : events) {
            if (type.equals(event.getType())) {
                return event;
            }
        }
        return null;
    }

    /** The floors posted for the response, by floor id. */
    @SuppressWarnings("unchecked")
    private Map<String, FloorEntity> floors(String json) {
        respond(json);
        // Floors are posted after respond returns, so this polls until the floor event has
        // arrived.
        Pages.waitUntil(() -> event("dolphin_module_show_floor") != null);
        Map<String, FloorEntity> floors = new HashMap<>();
        // The event's obj is the list of floors that survived. Keying by floorId means a later
        // duplicate id would replace an earlier one.
        for (FloorEntity floor : (List<FloorEntity>) event("dolphin_module_show_floor").obj) {
            floors.put(floor.floorId, floor);
        }
        return floors;
    }

    @Test
    public void backgroundColourIsPostedOnlyWhenValidAndDarkModeUsesTheDarkColour() {
        respond("{'backgroundColor':'#ff0000'}");
        assertEquals("#ff0000", event("show_background_color").obj);

        events.clear();
        // An invalid colour posts no colour event.
        respond("{'backgroundColor':'reddish'}");
        assertNull(event("show_background_color"));
        // The page keeps the last valid colour, "#ff0000", rather than taking "reddish".
        assertEquals("#ff0000", state.dolphinPageInfo.pageBgColor);

        DeepDarkChangeManager.getInstance().setUIMode(DeepDarkChangeManager.MODE_DARK);
        respond("{'backgroundColor':'#00ff00'}");
        // In dark mode the posted colour is the fixed "#141212", while the state still records the
        // response's own "#00ff00".
        assertEquals("#141212", event("show_background_color").obj);
        assertEquals("#00ff00", state.dolphinPageInfo.pageBgColor);
    }

    @Test
    public void bottomTabMStopsTheRestOtherwiseTopTabsHeadAndFloorsFollow() {
        String rest = "'topTabList':[{'name':'a'}],'head':{'name':'Sale','slideUpBgColor':'#123456'},'floorList':[],'floorContentList':[]}";
        // Foot tab 1 is selected and its jump des is "m". The test expects only the bottom bar
        // data in the view model and no event at all, although the same response carries top tabs,
        // a head and floors.
        respond("{'footTabIndex':1,'tabList':[{'name':'home','jump':{'des':'x'}},{'name':'me','jump':{'des':'m'}}]," + rest);
        // The view model value may be set after respond returns, so it is polled.
        Pages.waitUntil(() -> viewModel.getBottomNavData().getValue() != null);
        DolphinBottomNavEntity bottom = viewModel.getBottomNavData().getValue();
        assertEquals(1, bottom.footTabIndex);
        // The first tab's jump is expected to be cleared to null in the bottom bar data.
        assertNull(bottom.tabList.get(0).jump);
        assertTrue(events.isEmpty());

        // Same rest, but the selected tab's des is "web" and the first tab has no jump, so the
        // whole response is handled.
        respond("{'footTabIndex':1,'tabList':[{'name':'home'},{'name':'me','jump':{'des':'web'}}]," + rest);
        assertTrue(event("dolphin_show_top_navigation").obj != null);
        // The head fills the page title: its name "Sale" becomes titleName and its slideUpBgColor
        // becomes titleBgColor.
        assertEquals("Sale", state.dolphinPageInfo.titleName);
        assertEquals("#123456", state.dolphinPageInfo.titleBgColor);
        // The head entity sent with showNavigator is tagged with dataFrom "service".
        assertEquals("service", ((com.jd.lib.dolphin.model.entity.DolphinHeadEntity) event("showNavigator").obj).dataFrom);
        // rest carries an empty floorList, and that still yields a floor event.
        Pages.waitUntil(() -> event("dolphin_module_show_floor") != null);

        // No floorList: no floor event at all.
        events.clear();
        // A response with no floorList key yields no floor event, even when floorContentList is
        // present.
        respond("{'floorContentList':[]}");
        assertNull(event("dolphin_module_show_floor"));
    }

    @Test
    public void shortContentDropsTheFloorPerKind() {
        String four = "{'floorId':'%s','floorType':'HORIZONTAL_FOUR_GRID','horizontalFourGrid':{}}";
        // Four columns by two rows, so eight channels are needed to fill it.
        String channel = "{'floorId':'%s','floorType':'CHANNEL_WIDGET','channelWidget':{'columnCount':4,'rowCount':2}}";
        String title = "{'floorId':'%s','floorType':'TITLE_WIDGET','titleWidget':{}}";
        String banner = "{'floorId':'%s','floorType':'AD_BANNER','adBannerWidget':{'type':'%s'}}";
        // Each kind appears twice or more: once just short of its rule and once meeting it.
        Map<String, FloorEntity> floors = floors("{'head':{'slideUpBgColor':'#abcdef'},'floorList':["
                + String.format(four, "f3") + "," + String.format(four, "f5") + ","
                + String.format(channel, "c7") + "," + String.format(channel, "c8") + ","
                + String.format(title, "t0") + "," + String.format(title, "t1") + ","
                + String.format(banner, "b2", "2") + "," + String.format(banner, "b1", "1") + ","
                + String.format(banner, "b0", "0") + "," + String.format(banner, "bn", "1") + ","
                + "{'floorId':'bw','floorType':'AD_BANNER'}],'floorContentList':["
                + "{'floorId':'f3','floorType':'HORIZONTAL_FOUR_GRID','horizontalFourGridFloor':{'items':[{},{},{}]}},"
                + "{'floorId':'f5','floorType':'HORIZONTAL_FOUR_GRID','horizontalFourGridFloor':{'items':[{},{},{},{},{}]}},"
                + "{'floorId':'c7','floorType':'CHANNEL_WIDGET','channelFloor':{'channels':[{},{},{},{},{},{},{}]}},"
                + "{'floorId':'c8','floorType':'CHANNEL_WIDGET','channelFloor':{'channels':[{},{},{},{},{},{},{},{}]}},"
                + "{'floorId':'t0','floorType':'TITLE_WIDGET','titleFloor':{}},"
                + "{'floorId':'t1','floorType':'TITLE_WIDGET','titleFloor':{'subTitle':'s'}},"
                + "{'floorId':'b2','floorType':'AD_BANNER','adBannerFloor':{'banners':[{}]}},"
                + "{'floorId':'b1','floorType':'AD_BANNER','adBannerFloor':{'banners':[]}},"
                + "{'floorId':'b0','floorType':'AD_BANNER','adBannerFloor':{}},"
                + "{'floorId':'bn','floorType':'AD_BANNER'},"
                + "{'floorId':'bw','floorType':'AD_BANNER','adBannerFloor':{'banners':[{}]}}]}");
        // Expected survivors are f5 (five items, while three is too few), c8 (eight channels fill
        // 4 x 2, seven do not), t1 (it has a subTitle, t0 has none), b2 (type 2 with one banner)
        // and b0 (type 0, kept with no banners list). b1 (type 1, empty banners), bn (no
        // adBannerFloor) and bw (no adBannerWidget) are dropped. A TreeSet sorts the keys so the
        // check does not depend on HashMap order.
        assertEquals("[b0, b2, c8, f5, t1]", new java.util.TreeSet<>(floors.keySet()).toString());
        // All five items are kept, not cut to four.
        assertEquals(5, floors.get("f5").horizontalFourGrid.datas.size());
        assertEquals("1", floors.get("c8").channelWidget.showScrollBar);
        // A type-2 banner has both its floorType and its pTemplateAndStyleId rewritten to
        // "AD_BANNER_2".
        assertEquals("AD_BANNER_2", floors.get("b2").floorType);
        assertEquals("AD_BANNER_2", floors.get("b2").pTemplateAndStyleId);
        // The banner's default theme colour is taken from the head's slideUpBgColor, "#abcdef".
        assertEquals("#abcdef", floors.get("b2").adBannerWidget.themeDefaultColor);
    }

    @Test
    public void specialGridFillsNodesFromTheirSlotsAndDropsPairsWithoutSlots() {
        // One hour ahead, so the first stage of node index 2 has not ended when the helper runs.
        long future = System.currentTimeMillis() + 3_600_000L;
        String grid = "{'floorId':'%s','floorType':'SPECIAL_GRID','specialGridWidget':{'nodes':[{},{},{},{}]}}";
        // Floors s, none, half and last have four nodes, pair has two and three has three. Their
        // content items name nodes by index and may carry stageInfoList slots.
        Map<String, FloorEntity> floors = floors("{'floorList':[" + String.format(grid, "s") + "," + String.format(grid, "none")
                + "," + String.format(grid, "half") + "," + String.format(grid, "last") + ","
                + "{'floorId':'pair','floorType':'SPECIAL_GRID','specialGridWidget':{'nodes':[{},{}]}},"
                + "{'floorId':'three','floorType':'SPECIAL_GRID','specialGridWidget':{'nodes':[{},{},{}]}}],'floorContentList':["
                + "{'floorId':'s','floorType':'SPECIAL_GRID','specialGirdFloor':{'items':[{'index':0},"
                + "{'index':2,'stageInfoList':[{'timeEnd':" + future + ",'stageId':'s1','productInfoList':[{}]},{'stageId':'s2'}]},"
                + "{'index':3,'stageInfoList':[{'timeEnd':1,'remainEndTime':5000,'stageId':'s3'}]}]}},"
                + "{'floorId':'none','floorType':'SPECIAL_GRID','specialGirdFloor':{'items':[]}},"
                + "{'floorId':'half','floorType':'SPECIAL_GRID','specialGirdFloor':{'items':[{'index':0,'stageInfoList':[{}]}]}},"
                + "{'floorId':'pair','floorType':'SPECIAL_GRID','specialGirdFloor':{'items':[{'index':0,'stageInfoList':[{}]}]}},"
                + "{'floorId':'three','floorType':'SPECIAL_GRID','specialGirdFloor':{'items':[{'index':2,'stageInfoList':[{'stageId':'t'}]}]}},"
                + "{'floorId':'last','floorType':'SPECIAL_GRID','specialGirdFloor':{'items':[{'index':0,'stageInfoList':[{}]},"
                + "{'index':1,'stageInfoList':[{}]},{'index':2,'stageInfoList':[{'stageId':'l'}]}]}}]}");
        // Expected to survive are last, s and three. none (no items), half (one empty slot at
        // index 0 only) and pair are dropped.
        assertEquals("[last, s, three]", new java.util.TreeSet<>(floors.keySet()).toString());
        // In three only node 2 has a slot. The node holding stageId "t" is now first, so nodes 0
        // and 1 are gone.
        assertEquals("t", floors.get("three").specialGridWidget.nodes.get(0).stageId);
        // A later node without slots stays as it came.
        assertEquals("l", floors.get("last").specialGridWidget.nodes.get(2).stageId);
        // Node 3 of last has no content item and keeps a null specialGridBean.
        assertNull(floors.get("last").specialGridWidget.nodes.get(3).specialGridBean);
        List<SpecialGridFloorItemEntity> nodes = floors.get("s").specialGridWidget.nodes;
        // s came with four nodes. Items 2 and 3 hold stages, item 0 has none and index 1 has no
        // item, so only the two nodes from indices 2 and 3 remain, in index order.
        assertEquals(2, nodes.size());
        assertEquals("s1", nodes.get(0).stageId);
        // timeMillis is taken from the first stage's timeEnd.
        assertEquals(future, nodes.get(0).timeMillis);
        // timeRemain is measured from a clock read slightly after future was computed, so it is
        // above zero and at most one hour.
        assertTrue(nodes.get(0).timeRemain > 0 && nodes.get(0).timeRemain <= 3_600_000L);
        // One aging bean is expected from the two stages, and the grid bean carries the first
        // stage's single product.
        assertEquals(1, nodes.get(0).agingBeans.size());
        assertEquals(1, nodes.get(0).specialGridBean.items.size());
        // This node comes from index 3. Its timeEnd of 1 ms is long past, and timeRemain is
        // expected to equal its remainEndTime of 5000.
        assertEquals(5000, nodes.get(1).timeRemain);
    }
}
