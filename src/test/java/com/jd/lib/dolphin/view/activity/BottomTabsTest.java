/*
 * Opens DolphinActivity on a page answer with three bottom tabs, footTabIndex 2, a red tab
 * background and one four-item floor. It then checks the bar's look, its checked tab and its
 * layout. open writes the page file, starts the activity through Pages.start and waits for the bar
 * to hold three tabs. icons reads each tab's image back as a bare file name and brackets the
 * checked one. tearDown ends the activity and resets the host property and the global UI mode,
 * since both outlive a single test.
 */
package com.jd.lib.dolphin.view.activity;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.dolphin.Pages;
import com.jd.lib.dolphin.R;
import com.jd.lib.dolphin.view.fragment.DolphinModuleFragment;
import com.jd.lib.dolphin.view.views.BottomDraweeView;
import com.jd.lib.dolphin.view.views.DolphinBottomNavView;
import com.jingdong.common.utils.DeepDarkChangeManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Bottom tabs: the page's tabList in the activity's bottom bar.
 */
@RunWith(RobolectricTestRunner.class)
public class BottomTabsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Set by open and driven through pause, stop and destroy in tearDown, so every test must call
     * open.
     */
    private ActivityController<DolphinActivity> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        System.clearProperty("jd.ngw.host");
        DeepDarkChangeManager.getInstance().setUIMode(DeepDarkChangeManager.MODE_LIGHT);
    }

    /**
     * Tab i gets four icons named n, s, dn and ds followed by i, so a file name tells which state
     * and which tab it came from.
     */
    static String bottomTab(int i) {
        return "{'name':'t" + i + "','normalIcon':'file:/n" + i + ".png','selectedIcon':'file:/s" + i + ".png',"
                + "'darknormalIcon':'file:/dn" + i + ".png','darkselectedIcon':'file:/ds" + i + ".png'}";
    }

    private DolphinActivity open() throws Exception {
        String items = "[{'skuId':'1'},{'skuId':'2'},{'skuId':'3'},{'skuId':'4'}]";
        File page = Pages.write(tmp.newFolder(), "dolphinModule", "{'tabList':[" + bottomTab(0) + "," + bottomTab(1) + "," + bottomTab(2) + "],'footTabIndex':2,'tabBackgroundColor':'#ff0000',"
                + "'floorList':[{'floorId':'a','floorType':'HORIZONTAL_FOUR_GRID','template':'t','horizontalFourGrid':{}}],"
                + "'floorContentList':[{'floorId':'a','floorType':'HORIZONTAL_FOUR_GRID','horizontalFourGridFloor':{'items':" + items + "}}]}");
        controller = Pages.start(page, null);
        DolphinActivity activity = controller.get();
        // The bar is filled after start returns, so this polls for its three tabs.
        Pages.waitUntil(() -> activity.bottomNavView.getChildCount() == 3);
        return activity;
    }

    /** The icon each tab shows, by file name; [checked]. */
    static List<String> icons(DolphinBottomNavView bar) {
        List<String> icons = new ArrayList<>();
        for (int i = 0; i < bar.getChildCount(); i++) {
            BottomDraweeView tab = (BottomDraweeView) bar.getChildAt(i);
            // The controller's text contains the image uri.
            String controller = String.valueOf(Pages.find(tab, SimpleDraweeView.class).getController());
            // The regex keeps only the name between file:/ and .png, and (?s) lets the match span
            // line breaks. Text with no such uri is returned whole.
            String icon = controller.replaceAll("(?s).*file:/(\\w+)\\.png.*", "$1");
            icons.add(tab.isChecked() ? "[" + icon + "]" : icon);
        }
        return icons;
    }

    @Test
    public void bottomTabsShowTheirIconsWithTheFootTabChecked() throws Exception {
        DolphinActivity activity = open();
        assertEquals(View.VISIBLE, activity.bottomNavView.getVisibility());
        // Layer 1 of the bar's background carries tabBackgroundColor "#ff0000" as the opaque ARGB
        // value 0xffff0000.
        assertEquals(0xffff0000, ((ColorDrawable) ((LayerDrawable) activity.bottomNavView.getBackground()).getDrawable(1)).getColor());
        assertEquals(Arrays.asList("n0", "n1", "[s2]"), icons(activity.bottomNavView));
        // The rest of the response is shown too: the floor and the list's footer.
        RecyclerView list = Pages.list(activity);
        // Two adapter items: the floor and the footer.
        Pages.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // The bar sits below the page's contents.
        Pages.waitUntil(() -> activity.bottomNavView.getHeight() > 0);
        // The bar's top edge meets the bottom edge of the contents.
        assertEquals(activity.findViewById(R.id.dolphin_contents).getBottom(), activity.bottomNavView.getTop());

        // Tapping a tab checks it alone.
        activity.bottomNavView.getChildAt(0).performClick();
        // Only tab 0 is checked now, and the others show their normal icons.
        assertEquals(Arrays.asList("[s0]", "n1", "n2"), icons(activity.bottomNavView));
    }

    @Test
    public void darkModeShowsTheDarkIcons() throws Exception {
        DeepDarkChangeManager.getInstance().setUIMode(DeepDarkChangeManager.MODE_DARK);
        DolphinActivity activity = open();
        assertEquals(Arrays.asList("dn0", "dn1", "[ds2]"), icons(activity.bottomNavView));
        // A change of mode while the page shows swaps the icons.
        DeepDarkChangeManager.getInstance().setUIMode(DeepDarkChangeManager.MODE_LIGHT);
        // The icons are swapped without reopening the page.
        assertEquals(Arrays.asList("n0", "n1", "[s2]"), icons(activity.bottomNavView));
    }

    @Test
    public void aReloadKeepsTheCheckedTab() throws Exception {
        DolphinActivity activity = open();
        ((DolphinModuleFragment) activity.getSupportFragmentManager().getFragments().get(0)).getPresenter().refresh();
        View first = activity.bottomNavView.getChildAt(0);
        // A rebuilt bar has new child views, so a change in the first child shows that the reload
        // has reached the bar.
        Pages.waitUntil(() -> activity.bottomNavView.getChildAt(0) != first);
        assertEquals(Arrays.asList("n0", "n1", "[s2]"), icons(activity.bottomNavView));
    }
}
