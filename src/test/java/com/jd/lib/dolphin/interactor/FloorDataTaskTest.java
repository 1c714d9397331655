/*
 * Runs FloorDataTask through handleModuleResponse, and once directly, to check which parsed floors
 * stay after floorContentList is merged in and what the task posts alongside. merge builds a
 * response from raw floor and content fragments and passes a null view model and the cache flag.
 * It then waits for the dolphin_module_show_floor event and returns that event's floor list.
 * event() returns the first match among collected events, so a second merge in the same test
 * clears them first.
 */
package com.jd.lib.dolphin.interactor;

import com.jd.framework.json.JDJSON;
import com.jd.lib.dolphin.Pages;
import com.jd.lib.dolphin.common.DolphinEvent;
import com.jd.lib.dolphin.model.DolphinModuleState;
import com.jd.lib.dolphin.model.bean.floor.FloorBean;
import com.jd.lib.dolphin.model.entity.FloorEntity;
import com.jd.lib.dolphin.presenter.EventDispatcher;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * FloorDataTask's merge of floorContentList into the parsed floors, run by handleModuleResponse.
 */
@RunWith(RobolectricTestRunner.class)
public class FloorDataTaskTest {

    /**
     * A four-grid floor whose data comes from a matching content entry; %s is the floor id.
     */
    private static final String GRID = "{'floorId':'%s','floorType':'HORIZONTAL_FOUR_GRID','horizontalFourGrid':{}}";
    /**
     * Content with four items, enough to keep a four-grid floor. Both id and type are parameters,
     * so a mismatch can be built.
     */
    private static final String GRID_CONTENT = "{'floorId':'%s','floorType':'%s','horizontalFourGridFloor':{'items':[{},{},{},{}]}}";
    /**
     * Content with no floorId and type FLOAT_WIDGET. It becomes the posted float layer list, not a
     * floor.
     */
    private static final String FLOAT = "{'floorType':'FLOAT_WIDGET','floatFloor':{'floatLayerList':[{'imageUrl':'u'}]}}";

    private final List<DolphinEvent> events = new CopyOnWriteArrayList<>();
    private final DolphinModuleState state = new DolphinModuleState();

    public void onEvent(DolphinEvent event) {
        events.add(event);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    private DolphinEvent event(String type) {
        for (DolphinEvent event : events) {
            if (type.equals(event.getType())) {
                return event;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private List<FloorEntity> merge(String floors, String contents, boolean cache) {
        // Guarded so that a test calling merge twice registers this subscriber only once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        state.dolphinId = "p";
        // A null contents leaves floorContentList out of the response altogether, which differs
        // from an empty list.
        String json = "{'floorList':[" + floors + "]" + (contents == null ? "}" : ",'floorContentList':[" + contents + "]}");
        new DolphinModuleInteractorHelper().handleModuleResponse(JDJSON.parseObject(json.replace('\'', '"')),
                new EventDispatcher(), state, null, cache);
        Pages.waitUntil(() -> event("dolphin_module_show_floor") != null);
        return (List<FloorEntity>) event("dolphin_module_show_floor").obj;
    }

    @Test
    public void onlyFloorsWithContentOfTheSameIdAndTypeStayAndLiveFloatsArePosted() {
        // The floors are a, b, an empty id, c and d. The contents are the float, b under another
        // type, the empty id with the matching type, then d and a.
        List<FloorEntity> floors = merge(String.format(GRID, "a") + "," + String.format(GRID, "b") + ","
                        + String.format(GRID, "") + "," + String.format(GRID, "c") + "," + String.format(GRID, "d"),
                FLOAT + "," + String.format(GRID_CONTENT, "b", "CHANNEL_WIDGET") + "," + String.format(GRID_CONTENT, "", "HORIZONTAL_FOUR_GRID")
                        + "," + String.format(GRID_CONTENT, "d", "HORIZONTAL_FOUR_GRID") + "," + String.format(GRID_CONTENT, "a", "HORIZONTAL_FOUR_GRID"),
                false);
        // Only a and d match on both id and type. They come back in floorList order, a before d,
        // though d's content is listed first. c has no content, b's type differs and the empty id
        // is not matched.
        assertEquals(2, floors.size());
        assertEquals("a", floors.get(0).floorId);
        assertEquals("d", floors.get(1).floorId);
        assertFalse(floors.get(0).isCacheData);
        assertEquals("u", ((List<com.jd.lib.dolphin.model.entity.DolphinFloatEntity>) event("dealFloatLayer").obj).get(0).imageUrl);
        // For this response of five floors and five contents, refresh_footer carries 5 in arg1.
        assertEquals(5, event("refresh_footer").arg1);
        assertTrue(state.isFloorExist);
    }

    @Test
    public void cachedDataPostsNoFloatAndNoSurvivorPostsNoFooterRefresh() {
        // A cached response whose content id x matches no floor.
        List<FloorEntity> floors = merge(String.format(GRID, "a"), FLOAT + "," + String.format(GRID_CONTENT, "x", "HORIZONTAL_FOUR_GRID"), true);
        assertTrue(floors.isEmpty());
        // With cached data the float is not posted, and with no surviving floor there is no footer
        // refresh.
        assertNull(event("dealFloatLayer"));
        assertNull(event("refresh_footer"));
        assertFalse(state.isFloorExist);

        // No content list at all: the parsed floors are posted unfilled.
        events.clear();
        // Without a content list, the one parsed floor is posted with no data filled in.
        floors = merge(String.format(GRID, "a"), null, false);
        assertEquals(1, floors.size());
        assertNull(floors.get(0).horizontalFourGrid.datas);

        // A floor with the bean's id but no type of its own does not match and is dropped.
        FloorEntity untyped = new FloorEntity();
        untyped.floorId = "a";
        FloorBean bean = new FloorBean();
        bean.floorId = "a";
        bean.floorType = "HORIZONTAL_FOUR_GRID";
        // A mutable copy, because run removes unmatched floors from this list in place.
        List<FloorEntity> kept = new java.util.ArrayList<>(Collections.singletonList(untyped));
        // Called on the test thread. The arguments are the helper, the content beans, the floors
        // to filter, the cache flag, the state and the dispatcher.
        new FloorDataTask(new DolphinModuleInteractorHelper(), Collections.singletonList(bean), kept, false, state, new EventDispatcher()).run();
        assertTrue(kept.isEmpty());
    }
}
