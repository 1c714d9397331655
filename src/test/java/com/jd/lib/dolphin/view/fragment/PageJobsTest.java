/*
 * Robolectric tests of what a started page shows and does: background colour, the head and its
 * follow button, the immersive head, the retry floor, pull-to-refresh, the back-to-top button and
 * scrollToFloor. open() writes the dolphinModule JSON into a fresh folder, starts DolphinActivity
 * through Pages.start and waits until the list has laid out more than one row. page() builds that
 * JSON from a number of four-grid floors plus optional top-level fields and one extra floor. For
 * the back-to-top test the test object subscribes itself to the default EventBus through onEvent,
 * collecting event types in events. tearDown unregisters it and clears the system properties a
 * test may have set.
 */
package com.jd.lib.dolphin.view.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.dolphin.Pages;
import com.jd.lib.dolphin.R;
import com.jd.lib.dolphin.common.DolphinEvent;
import com.jd.lib.dolphin.common.constants.DolphinConstants;
import com.jd.lib.dolphin.utils.DimenUtil;
import com.jd.lib.dolphin.view.activity.DolphinActivity;
import com.jd.lib.dolphin.view.views.DolphinHead;
import com.jd.lib.dolphin.view.views.PullToRefreshParentRecyclerView;
import com.jd.lib.dolphin.view.views.floor.DolphinHorizontalFourGridView;
import com.jingdong.common.messagecenter.view.MessageRedObserver;
import com.jingdong.common.messagecenter.view.NewMessagRedManager;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What a page shows and does, started from DolphinActivity on a page folder.
 */
@RunWith(RobolectricTestRunner.class)
public class PageJobsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * A copy-on-write list, so events added by onEvent can be read safely from the test thread.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();

    @After
    public void tearDown() {
        System.clearProperty("jd.ngw.host");
        System.clearProperty("jd.statusbar.tint");
        // Only the back-to-top test registers this object, so the others must not unregister it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Subscriber method found by its name onEvent, the naming rule of the greenrobot EventBus used
     * here; it keeps only each event's type.
     */
    public void onEvent(DolphinEvent event) {
        events.add(event.getType());
    }

    /** A page with the given top-level fields, four-grid floors g0..g(n-1), then an extra floor and its content. */
    private static String page(int grids, String fields, String... extra) {
        StringBuilder floors = new StringBuilder();
        StringBuilder contents = new StringBuilder();
        for (int i = 0; i < grids; i++) {
            // The comma goes before every entry but the first, so the list never starts or ends
            // with one.
            floors.append(i > 0 ? "," : "").append("{'floorId':'g").append(i)
                    .append("','floorType':'HORIZONTAL_FOUR_GRID','horizontalFourGrid':{}}");
            contents.append(i > 0 ? "," : "").append("{'floorId':'g").append(i)
                    .append("','floorType':'HORIZONTAL_FOUR_GRID','horizontalFourGridFloor':{'items':[{},{},{},{}]}}");
        }
        // Only extra[0] and extra[1] are read; any further extra arguments are ignored.
        if (extra.length > 0) {
            floors.append(',').append(extra[0]);
            contents.append(',').append(extra[1]);
        }
        return "{" + fields + "'floorList':[" + floors + "],'floorContentList':[" + contents + "]}";
    }

    private DolphinActivity open(File folder, String json) throws Exception {
        DolphinActivity activity = Pages.start(Pages.write(folder, "dolphinModule", json), null).get();
        RecyclerView list = Pages.list(activity);
        // More than one child means the floors themselves, not only a loading or error row, are
        // laid out.
        Pages.waitUntil(() -> list.getChildCount() > 1);
        return activity;
    }

    private static DolphinModuleFragment fragment(DolphinActivity activity) {
        return (DolphinModuleFragment) activity.getSupportFragmentManager().findFragmentById(R.id.dolphin_contents);
    }

    private static int background(DolphinActivity activity) {
        View refreshView = Pages.find(activity.getWindow().getDecorView(), PullToRefreshParentRecyclerView.class);
        // The cast holds only while the refresh view's background is a plain ColorDrawable.
        return ((ColorDrawable) refreshView.getBackground()).getColor();
    }

    @Test
    public void pageBackgroundTakesAValidColourOnly() throws Exception {
        // '#ff0000' parses to opaque red 0xFFFF0000; '#red1' does not parse, so the page keeps
        // opaque white 0xFFFFFFFF.
        assertEquals(0xFFFF0000, background(open(tmp.newFolder(), page(2, "'backgroundColor':'#ff0000',"))));
        assertEquals(0xFFFFFFFF, background(open(tmp.newFolder(), page(2, "'backgroundColor':'#red1',"))));
    }

    @Test
    public void headShowsTitleSearchHintAndFollowAndPadsTheContent() throws Exception {
        File folder = tmp.newFolder();
        DolphinActivity activity = open(folder, page(2,
                "'head':{'name':'Spring Sale','favShopButton':1,'searchBar':{'placeHolder':'Find tea'}},"));
        DolphinHead head = Pages.find(activity.getWindow().getDecorView(), DolphinHead.class);
        List<String> texts = Pages.texts(head);
        assertTrue(texts.toString(), texts.contains("Spring Sale") && texts.contains("Find tea"));
        View follow = head.findViewById(com.jingdong.common.R.id.common_navi_third_seat);
        // The follow button is the first child of the navigator's third seat and is found by its
        // content description.
        assertEquals(activity.getString(R.string.dolphin_head_follow), ((android.view.ViewGroup) follow).getChildAt(0).getContentDescription());
        View content = activity.findViewById(R.id.dolphin_module_contents);
        // The content is pushed down by the 49dp head so the head does not cover the first floor.
        assertEquals(DimenUtil.dip2px(49f), content.getPaddingTop());

        // Hidden, the head with the follow button hears no more of the message centre.
        activity.getSupportFragmentManager().beginTransaction().hide(fragment(activity)).commitNow();
        // A message count of 3 that, on a visible head, would show the red point.
        Pages.write(folder, "messageRedDot", "{'m':{'num':3}}");
        List<Object> told = new CopyOnWriteArrayList<>();
        MessageRedObserver observer = told::add;
        // A separate observer shows the message request has completed, so the check below does not
        // pass only because the reply never arrived.
        NewMessagRedManager.registPersonalMessageObserver(observer);
        NewMessagRedManager.requestMessage(activity.getHttpGroupWithNPSGroup());
        Pages.waitUntil(() -> !told.isEmpty());
        NewMessagRedManager.deregisterPersonalMessageObserver(observer);
        // Idling the main looper runs any update posted to the head before its red point is
        // checked.
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, head.findViewById(com.jingdong.common.R.id.common_navi_red_point).getVisibility());

        // nameType 2: the navigator hides and the content starts at the top.
        activity = open(tmp.newFolder(), page(2, "'head':{'name':'Hidden','nameType':2},"));
        head = Pages.find(activity.getWindow().getDecorView(), DolphinHead.class);
        assertFalse(head.findViewById(com.jingdong.common.R.id.rl_navi_content).isShown());
        assertEquals(0, activity.findViewById(R.id.dolphin_module_contents).getPaddingTop());
    }

    @Test
    public void immersiveHeadShowsItsTitleImageAndTurnsOpaqueAsTheListScrolls() throws Exception {
        System.setProperty("jd.statusbar.tint", "true");
        DolphinActivity activity = open(tmp.newFolder(), page(8,
                "'head':{'name':'Deals','nameType':1,'opimgUrl':'data:image/png;base64,iVBORw0KGgo=','immerIconFontColor':1},"));
        DolphinHead head = Pages.find(activity.getWindow().getDecorView(), DolphinHead.class);
        View bg = head.findViewById(com.jingdong.common.R.id.common_navi_bg);
        ImageView back = head.findViewById(com.jingdong.common.R.id.common_navi_back);
        assertTrue(head.findViewById(com.jingdong.common.R.id.common_navi_title_img).isShown());
        assertFalse(head.findViewById(com.jingdong.common.R.id.titleText).isShown());
        // Over the page: a clear bar with light icons; scrolled past the head: an opaque bar with dark icons.
        assertEquals(0f, bg.getAlpha(), 0f);
        // A colour filter on the back icon is how the light icon shows; an opaque bar removes it.
        assertNotNull(back.getColorFilter());
        // 400px is farther than the head is tall, so the bar should become fully opaque.
        Pages.list(activity).scrollBy(0, 400);
        Pages.waitUntil(() -> bg.getAlpha() == 1f);
        assertNull(back.getColorFilter());
    }

    @Test
    public void failedRequestShowsTheRetryFloorAndRetryLoadsAgain() throws Exception {
        File folder = tmp.newFolder();
        // No dolphinModule file is written yet, so the first page request fails.
        DolphinActivity activity = Pages.start(folder, null).get();
        RecyclerView list = Pages.list(activity);
        Pages.waitUntil(() -> list.getChildCount() > 0 && Pages.rows(list).get(0) instanceof TextView);
        TextView retry = (TextView) Pages.rows(list).get(0);
        assertEquals(activity.getString(R.string.loading_error_again), retry.getText().toString());
        // The retry row fills the whole list height.
        assertEquals(list.getHeight(), retry.getHeight());

        Pages.write(folder, "dolphinModule", page(2, ""));
        retry.performClick();
        Pages.waitUntil(() -> Pages.rows(list).get(0) instanceof DolphinHorizontalFourGridView);
        // Two four-grid rows plus one more row give three items.
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void pullingTheListDownReloadsThePageAndEndsTheRefresh() throws Exception {
        File folder = tmp.newFolder();
        DolphinActivity activity = open(folder, page(1, ""));
        // The reload after the pull reads three grids, so the item count tells the new page from
        // the old one.
        Pages.write(folder, "dolphinModule", page(3, ""));
        PullToRefreshParentRecyclerView refreshView = Pages.find(activity.getWindow().getDecorView(), PullToRefreshParentRecyclerView.class);
        // All events share one timestamp; only their positions drive the drag from y 100 to 900 in
        // 10px steps.
        long t = SystemClock.uptimeMillis();
        refreshView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 110; y <= 900; y += 10) {
            refreshView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        refreshView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 900, 0));
        // A negative scrollY means the refresh header was pulled into view above the list.
        assertTrue(refreshView.getScrollY() < 0);
        RecyclerView list = Pages.list(activity);
        // Each check moves the looper clock 100ms, so the reload and the header's return animation
        // can finish; three grids plus one row make four items.
        Pages.waitUntil(() -> { shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            return list.getAdapter().getItemCount() == 4 && refreshView.getScrollY() == 0; });
    }

    @Test
    public void backToTopShowsAfterScrollingAndTakesTheListUp() throws Exception {
        DolphinActivity activity = open(tmp.newFolder(), page(8, ""));
        EventBus.getDefault().register(this);
        View button = fragment(activity).backToTopButton;
        RecyclerView list = Pages.list(activity);
        assertFalse(button.isShown());
        // 600px of scrolling is enough for the button to appear.
        list.scrollBy(0, 600);
        Pages.waitUntil(button::isShown);
        button.performClick();
        // The list is back at the top when its first laid-out child is adapter position 0.
        Pages.waitUntil(() -> list.getChildLayoutPosition(list.getChildAt(0)) == 0);
        // The click also posts module_scroll_to_top, seen here through onEvent.
        assertTrue(events.contains("module_scroll_to_top"));
        assertFalse(button.isShown());
    }

    @Test
    public void scrollToFloorLeavesTheHeadAndStickyOffsetAboveIt() throws Exception {
        String feed = "{'floorId':'feed','floorType':'FEED_WIDGET','template':'shangpin_wuxianxiala'}";
        // One feed tab holding one product; pictureUrl is an empty data URI, so no image has to
        // load.
        String feedContent = "{'floorId':'feed','floorType':'FEED_WIDGET','feedFloor':{'tabList':[{'name':'A','groupId':'a','itemList':[{'template':'product','skuId':'1','pictureUrl':'data:,'}]}]}}";
        DolphinActivity activity = open(tmp.newFolder(), page(6, "'head':{'name':'T'},", feed, feedContent));
        DolphinModuleFragment fragment = fragment(activity);
        RecyclerView list = Pages.list(activity);
        // Head height in pixels, added to every expected top below.
        int head = fragment.getHeadHeight();

        // No padding given: the feed's tab row may hold on top, so the sticky offset is kept free too.
        fragment.scrollToFloor("g3", 0);
        Pages.waitUntil(() -> !list.isLayoutRequested());
        // With padding 0, row 3 lands at stickyOffset + head height under the head, leaving room
        // for the feed's tab row.
        assertEquals(DolphinConstants.stickyOffset + head, list.findViewHolderForAdapterPosition(3).itemView.getTop());

        fragment.scrollToFloor("g2", 10);
        Pages.waitUntil(() -> !list.isLayoutRequested());
        // With padding 10, row 2 lands at 10 + head height, and the sticky offset is not added.
        assertEquals(10 + head, list.findViewHolderForAdapterPosition(2).itemView.getTop());
    }
}
