/*
 * Robolectric tests that start DolphinActivity on a temporary folder of JSON written through the
 * Pages helper, then check views laid over the page: float layers, the newcomer gift dialog, an
 * XView and an RN floor. Each test writes a dolphinModule page, and sometimes other named JSON
 * such as receiveGift, then starts the activity. It then runs the main looper through
 * Pages.waitUntil until the wanted views exist, and inspects the decor view tree or the latest
 * dialog. page() always supplies one four-grid floor so the list has content, and fragment() reads
 * DolphinModuleFragment from the dolphin_contents container.
 */
package com.jd.lib.dolphin.view.fragment;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.dolphin.Pages;
import com.jd.lib.dolphin.R;
import com.jd.lib.dolphin.common.DolphinEvent;
import com.jd.lib.dolphin.view.activity.DolphinActivity;
import com.jd.lib.dolphin.view.views.FloatEntryView;
import com.jd.lib.dolphin.view.views.FloatImageView;
import com.jd.lib.dolphin.view.views.NewcomerDiscountView;
import com.jingdong.common.XView.XView;
import com.jingdong.common.babelrn.entity.BabelRNEntity;
import com.jingdong.common.entity.JumpEntity;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Float layers, the newcomer gift dialog, XView and the RN floor, each over a started page.
 */
@RunWith(RobolectricTestRunner.class)
public class OverlaysTest {

    /**
     * An inline PNG data URI used as the float layers' imageUrl, so the image comes from the
     * string itself rather than from a server.
     */
    public static final String PNG = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAIAAAACAQMAAABIeJ9nAAAAA1BMVEXkOTwoerSbAAAADElEQVQI12NgYGAAAAAEAAEnNCcKAAAAAElFTkSuQmCC";

    /**
     * Each test gets fresh folders, and JUnit deletes them afterwards, so page files never carry
     * over between tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void tearDown() {
        // System properties are process-wide, so clearing them after every test keeps one test's
        // host or login (the XView test sets jd.login.user) out of the next.
        System.clearProperty("jd.ngw.host");
        System.clearProperty("jd.login.user");
    }

    /** A page with one four-grid floor and the given extra contents. */
    static String page(String floors, String contents) {
        // Four items, one per cell of the four-grid.
        String items = "[{'skuId':'1'},{'skuId':'2'},{'skuId':'3'},{'skuId':'4'}]";
        // The floors argument follows the grid floor and must start with a comma; contents comes
        // before the grid content and must end with one. page("", "") gives a page with only floor
        // 'a'.
        return "{'floorList':[{'floorId':'a','floorType':'HORIZONTAL_FOUR_GRID','template':'t','horizontalFourGrid':{}}" + floors
                + "],'floorContentList':[" + contents
                + "{'floorId':'a','floorType':'HORIZONTAL_FOUR_GRID','horizontalFourGridFloor':{'items':" + items + "}}]}";
    }

    static DolphinModuleFragment fragment(DolphinActivity activity) {
        return (DolphinModuleFragment) activity.getSupportFragmentManager().findFragmentById(R.id.dolphin_contents);
    }

    @Test
    public void floatLayersShowAtTheRightEdgeAndAnEmptyImageHidesThem() throws Exception {
        // Two layers: only the second one gives a size (60 by 80), and the width check below
        // expects the shown image to take that 60.
        File folder = Pages.write(tmp.newFolder(), "dolphinModule", page("", "{'floorType':'FLOAT_WIDGET','floatFloor':{'floatLayerList':["
                + "{'imageUrl':'" + PNG + "'},{'imageUrl':'" + PNG + "','imageWidth':60,'imageHeight':80}]}},"));
        DolphinActivity activity = Pages.start(folder, null).get();
        View root = activity.getWindow().getDecorView();
        // Both conditions are needed: the view first appears in the tree, and only later does it
        // become shown once the layer is set up.
        Pages.waitUntil(() -> Pages.find(root, FloatImageView.class) != null && Pages.find(root, FloatImageView.class).isShown());
        FloatEntryView entry = Pages.find(root, FloatEntryView.class);
        FloatImageView image = Pages.find(root, FloatImageView.class);
        // The width is 0 until the image has been laid out, so the edge checks wait for layout.
        Pages.waitUntil(() -> image.getWidth() > 0);
        View container = (View) image.getParent();
        assertTrue(entry.isShown());
        // Right edges equal to the container width mean both views sit flush against the right
        // edge.
        assertEquals(container.getWidth(), entry.getRight());
        assertEquals(container.getWidth(), image.getRight());
        assertEquals(60, image.getWidth());

        // Reloaded with one layer whose image is empty: both are hidden.
        Pages.write(folder, "dolphinModule", page("", "{'floorType':'FLOAT_WIDGET','floatFloor':{'floatLayerList':[{'imageUrl':''}]}},"));
        // refresh() reads the rewritten dolphinModule file, so the same activity gets the new
        // float floor.
        fragment(activity).getPresenter().refresh();
        // The entry and image found earlier are reused; the old views are expected to be hidden,
        // not replaced.
        Pages.waitUntil(() -> !entry.isShown());
        assertFalse(image.isShown());
    }

    @Test
    public void newcomerGiftDialogReceivesTheGift() throws Exception {
        // alert '1' in the content makes the gift floor open its dialog on its own once the page
        // loads.
        File folder = Pages.write(tmp.newFolder(), "dolphinModule", page(
                ",{'floorId':'g','floorType':'NEW_USER_GIFT_WIDGET','template':'g','newUserGiftWidget':{}}",
                "{'floorId':'g','floorType':'NEW_USER_GIFT_WIDGET','newUserFloor':{'alert':'1','title':'A gift'}},"));
        // The result field is itself a JSON string, with escaped quotes, carrying status '0' and
        // msg 'Received'.
        Pages.write(folder, "receiveGift", "{'result':'{\\'status\\':\\'0\\',\\'msg\\':\\'Received\\'}'}");
        DolphinActivity activity = Pages.start(folder, null).get();
        Pages.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View gift = Pages.find(dialog.getWindow().getDecorView(), NewcomerDiscountView.class);
        TextView title = gift.findViewById(R.id.title_tv);
        TextView button = gift.findViewById(R.id.dolphin_gift_btn);
        assertEquals("A gift", title.getText().toString());

        // The first tap asks for the gift; the reply's msg then replaces the title.
        button.performClick();
        Pages.waitUntil(() -> "Received".contentEquals(title.getText()));
        // After receiving, the same button reads as the look string, and a second tap closes the
        // dialog.
        assertEquals(activity.getString(R.string.dolphin_new_comer_gift_look), button.getText().toString());
        button.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void tapXViewShowsTheXViewOverThePageOnlyOnceLoggedIn() throws Exception {
        DolphinActivity activity = Pages.start(Pages.write(tmp.newFolder(), "dolphinModule", page("", "")), null).get();
        View root = activity.getWindow().getDecorView();
        View content = activity.findViewById(R.id.dolphin_contents);
        Pages.waitUntil(() -> content.getHeight() > 0);
        int height = content.getHeight();
        JumpEntity jump = new JumpEntity();
        // needLogin '1' makes the XView depend on a logged-in user, which the test controls
        // through jd.login.user.
        jump.params = "{\"xViewUrl\":\"https://example.com/x\",\"isPassThrough\":\"0\",\"needLogin\":\"1\",\"moduleId\":\"m1\"}";

        EventBus.getDefault().post(new DolphinEvent("tapXView", "test", jump));
        // A condition that is true at once still runs the main looper a single time, so the posted
        // event is handled before the assertion.
        Pages.waitUntil(() -> true);
        // No user is set yet, so the first tapXView shows nothing.
        assertNull(Pages.find(root, XView.class));

        System.setProperty("jd.login.user", "tester");
        EventBus.getDefault().post(new DolphinEvent("tapXView", "test", jump));
        Pages.waitUntil(() -> Pages.find(root, XView.class) != null);
        XView xView = Pages.find(root, XView.class);
        assertTrue(xView.isShown());
        assertTrue(Pages.texts(xView).contains("https://example.com/x"));
        assertTrue(xView.isClickable());
        // The XView lies over the page from its top-left; the page keeps its size.
        Pages.waitUntil(() -> xView.getHeight() > 0);
        // The page keeps the height it had before the XView, and the XView starts at 0,0 and is at
        // least that tall, so it covers the page rather than pushing it.
        assertEquals(height, content.getHeight());
        assertEquals(0, xView.getLeft() + xView.getTop());
        assertTrue(xView.getHeight() >= height);
    }

    @Test
    public void rnFloorLoadsFollowsTheLifecycleAndReportsChanges() throws Exception {
        DolphinActivity activity = Pages.start(Pages.write(tmp.newFolder(), "dolphinModule", page("", "")), null).get();
        RecyclerView list = Pages.list(activity);
        Pages.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        DolphinModuleFragment fragment = fragment(activity);
        // A one-element array, because the anonymous observer can only change a captured
        // effectively-final variable through its contents.
        int[] changes = {0};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        // Observers already on the fragment lifecycle, so the check below counts only what loadRN
        // adds.
        int observers = ((LifecycleRegistry) fragment.getLifecycle()).getObserverCount();

        fragment.loadRN(new BabelRNEntity());
        fragment.loadRN(new BabelRNEntity());
        // Two loadRN calls add a single lifecycle observer, yet each call notifies the adapter,
        // giving two onChanged calls.
        assertEquals(observers + 1, ((LifecycleRegistry) fragment.getLifecycle()).getObserverCount());
        assertEquals(2, changes[0]);
    }
}
