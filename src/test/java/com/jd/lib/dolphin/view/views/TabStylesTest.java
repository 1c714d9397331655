/*
 * Checks tab views built straight from entities with the application context, with no activity.
 * strip() makes a top tab strip from a style config and tab names, with a ViewPager that only
 * supplies the count and the titles. The top strip styles 1 to 4 and a one-tab strip are checked
 * for height, background, text colour, text size and item kind. The bottom bar is checked for its
 * checked item and item sizes in two modes, and the feed and normal floor tabs for tab view class,
 * height, checked position and colours.
 */
package com.jd.lib.dolphin.view.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jd.lib.dolphin.Pages;
import com.jd.lib.dolphin.model.entity.FloorEntity;
import com.jd.lib.dolphin.model.entity.NavigationEntity;
import com.jd.lib.dolphin.model.entity.ProductTabEntity;
import com.jd.lib.dolphin.model.entity.TabConfigEntity;
import com.jd.lib.dolphin.utils.DimenUtil;
import com.jd.lib.dolphin.view.tab.LargeTabView;
import com.jd.lib.dolphin.view.widget.IconTabView;
import com.jd.lib.dolphin.view.widget.ScrollTabView;
import com.jd.lib.dolphin.view.widget.TabRadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Rules of the tab views: top tab styles 1-4, the bottom bar's checked item and sizes, floor tab styles.
 */
@RunWith(RobolectricTestRunner.class)
public class TabStylesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Names starting with "image" get their own styleId "3" and a 50 by 50 size, and the rest get
     * no styleId and size 0. setNavigation runs before setViewPager.
     */
    private DolphinHorizontalTopTab strip(TabConfigEntity config, String... names) {
        List<NavigationEntity> list = new ArrayList<>();
        for (String name : names) {
            NavigationEntity entity = new NavigationEntity();
            entity.name = name;
            entity.styleId = name.startsWith("image") ? "3" : null;
            entity.height = entity.width = name.startsWith("image") ? 50 : 0;
            list.add(entity);
        }
        ViewPager pager = new ViewPager(context);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return names.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return names[position];
            }
        });
        DolphinHorizontalTopTab strip = new DolphinHorizontalTopTab(context, null);
        strip.setNavigation(list, config);
        strip.setViewPager(pager);
        return strip;
    }

    private static TabConfigEntity config(String styleId) {
        TabConfigEntity config = new TabConfigEntity();
        config.styleId = styleId;
        return config;
    }

    private static int background(View view) {
        // Casts the background to ColorDrawable, so this helper only suits strips with a colour
        // background. Style 4 has none and is checked with assertNull instead.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void topTabStylesSetHeightColoursAndTabKinds() {
        TabConfigEntity one = config("1");
        one.tabBgColor = "#00ff00";
        one.tabSliderColor = "#0000ff";
        one.unSelectColor = "#333333";
        DolphinHorizontalTopTab strip = strip(one, "Home", "New", "image");
        List<TextView> texts = Pages.findAll(strip, TextView.class);
        // Style 1 is 48 high with the config's background. Hex colours without alpha come back
        // opaque, 0xff00ff00 for #00ff00. The selected first tab uses the slider colour and the
        // others use unSelectColor.
        assertEquals(48, strip.getLayoutParams().height);
        assertEquals(0xff00ff00, background(strip));
        assertEquals(0xff0000ff, texts.get(0).getCurrentTextColor());
        assertEquals(0xff333333, texts.get(1).getCurrentTextColor());
        // A tab whose own styleId is "3" is an image tab.
        assertEquals(1, Pages.findAll(strip, ImageTabItem.class).size());
        // A square icon taller than 37 is held to 74 scaled units high and stays square.
        LinearLayout.LayoutParams icon = (LinearLayout.LayoutParams) Pages.find(strip, ImageTabItem.class).getLayoutParams();
        assertEquals(DimenUtil.scaleSize(74), icon.height);
        // A delta of 1 lets the width differ from the height by one pixel of rounding.
        assertEquals(icon.height, icon.width, 1);

        strip = strip(config("2"), "Home", "New");
        // Style 2 is 53 high, gets the default background 0xfff24a4a when none is set, and makes
        // every tab an icon tab.
        assertEquals(53, strip.getLayoutParams().height);
        assertEquals(0xfff24a4a, background(strip));
        assertEquals(2, Pages.findAll(strip, IconTabItem.class).size());

        strip = strip(config("3"), "Home", "New");
        assertEquals(48, strip.getLayoutParams().height);
        // Style 3 makes both tabs image tabs even though neither has its own styleId "3".
        assertEquals(2, Pages.findAll(strip, ImageTabItem.class).size());

        TabConfigEntity four = config("4");
        four.selectedFontSize = 18;
        four.unselectFontSize = 14;
        four.immersedSelectedColor = "#ff0000";
        strip = strip(four, "Home", "New");
        texts = Pages.findAll(strip, TextView.class);
        // Style 4 is 50 high with no background. Font sizes 18 and 14 come out as scaleSize(36)
        // and scaleSize(28), and the selected text uses immersedSelectedColor.
        assertEquals(50, strip.getLayoutParams().height);
        assertNull(strip.getBackground());
        assertEquals(DimenUtil.scaleSize(36), texts.get(0).getTextSize(), 0f);
        assertEquals(DimenUtil.scaleSize(28), texts.get(1).getTextSize(), 0f);
        assertEquals(0xffff0000, texts.get(0).getCurrentTextColor());

        // One tab only: the strip collapses to 1px and turns transparent.
        strip = strip(config("1"), "Home");
        assertEquals(1, strip.getLayoutParams().height);
        assertEquals(0x00ffffff, background(strip));
    }

    @Test
    public void bottomBarChecksTheFirstItemForANegativeIndexAndRaisesTheMiddleInMode1() {
        List<NavigationEntity> items = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            NavigationEntity item = new NavigationEntity();
            // The middle item is 60 wide and the others 50, all 70 high, so the sizes below show
            // how each is scaled.
            item.width = i == 1 ? 60 : 50;
            item.height = 70;
            items.add(item);
        }
        DolphinBottomNavView bar = new DolphinBottomNavView(context);
        // Index -1 checks the first item. With the third argument 1, the middle item becomes 120
        // by 140 and sits at the bottom, while the third item is 100 wide.
        bar.setNavigationItems(items, -1, 1, 0);
        assertTrue(((BottomDraweeView) bar.getChildAt(0)).isChecked());
        LinearLayout.LayoutParams middle = (LinearLayout.LayoutParams) bar.getChildAt(1).getLayoutParams();
        assertEquals(Arrays.asList(120, 140, Gravity.BOTTOM), Arrays.asList(middle.width, middle.height, middle.gravity));
        assertEquals(100, bar.getChildAt(2).getLayoutParams().width);

        // With 0 in that place, the middle item is 100 wide like the others, and index 2 checks
        // the third item.
        bar.setNavigationItems(items, 2, 0, 0);
        assertEquals(100, bar.getChildAt(1).getLayoutParams().width);
        assertTrue(((BottomDraweeView) bar.getChildAt(2)).isChecked());
    }

    /**
     * tabStyle is read by the normal floor tab and tabConfig.tabStyle by the feed tab. The two
     * tabs start with position 1 checked.
     */
    private static FloorEntity tabFloor(String tabStyle, String feedStyle) {
        FloorEntity floor = new FloorEntity();
        floor.tabStyle = tabStyle;
        floor.template = "t";
        floor.tabConfig = config(null);
        floor.tabConfig.tabStyle = feedStyle;
        floor.tabConfig.color = "#0000ff";
        floor.tabConfig.selectColor = "#00ff00";
        floor.tabConfig.unSelectColor = "#333333";
        floor.tabList = new ArrayList<>();
        for (String name : new String[]{"For you", "New"}) {
            ProductTabEntity tab = new ProductTabEntity();
            tab.name = name;
            floor.tabList.add(tab);
        }
        floor.pCheckedTabPosition = 1;
        return floor;
    }

    private static int textColor(TabRadioGroup tabs, int index) {
        return ((RadioButton) tabs.getChildAt(index)).getCurrentTextColor();
    }

    @Test
    public void feedTabStylesPickTheTabViewSizeAndColours() {
        // Heights and tab view classes for feed tab styles "0", "1" and "2", in that order.
        int[] heights = {DimenUtil.scaleSize(96), DimenUtil.scaleSize(96), DimenUtil.scaleSize(202)};
        Class<?>[] kinds = {ScrollTabView.class, IconTabView.class, LargeTabView.class};
        for (int style = 0; style < 3; style++) {
            DolphinHorizontalFeedsTab tab = new DolphinHorizontalFeedsTab(context);
            tab.initView("f");
            tab.bindData(tabFloor(null, String.valueOf(style)));
            TabRadioGroup tabs = (TabRadioGroup) tab.getChildAt(0);
            assertSame(kinds[style], tabs.getClass());
            assertEquals(heights[style], tab.getLayoutParams().height);
            // A checked id of 1 shows that the buttons' ids match their positions and that
            // pCheckedTabPosition was applied.
            assertEquals(1, tabs.getCheckedRadioButtonId());
            // Feed tabs colour the checked text with selectColor (green) and the others with
            // unSelectColor.
            assertEquals(0xff00ff00, textColor(tabs, 1));
            assertEquals(0xff333333, textColor(tabs, 0));
        }
        // Normal floor tabs: tabStyle "2" is icon tabs, anything else scroll tabs; the checked colour is tabConfig.color.
        DolphinHorizontalNormalTab normal = new DolphinHorizontalNormalTab(context);
        normal.initView("f");
        normal.bindData(tabFloor("2", null));
        assertTrue(normal.getChildAt(0) instanceof IconTabView);
        assertEquals(0xff0000ff, textColor((TabRadioGroup) normal.getChildAt(0), 1));
        // A fresh view for each case, so the second bindData does not run on a view that already
        // holds tabs.
        normal = new DolphinHorizontalNormalTab(context);
        normal.initView("f");
        normal.bindData(tabFloor("1", null));
        assertTrue(normal.getChildAt(0) instanceof ScrollTabView);
    }
}
