/*
 * Checks how FloorEntity maps adapter positions to rows. floor() builds a list-extending floor
 * with local floor number 3 and its first item at adapter position 10, so tab rows sit just before
 * it at 8 and 9. Several tests change one field at a time on the same entity, so each assertion
 * depends on the fields set before it. Other tests cover the extend entity per template, column
 * places from WuXianMultiFloorEntity.handleData and setCheckedTabPosition's lookup of groups by
 * id.
 */
package com.jd.lib.dolphin.model.entity;

import com.jd.lib.dolphin.model.entity.floor.FeedsFloorEntity;
import com.jd.lib.dolphin.utils.DimenUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/**
 * FloorEntity's position rules: rows of a floor with tabs whose first item sits at adapter position 10.
 */
@RunWith(RobolectricTestRunner.class)
public class FloorEntityPositionTest {

    /**
     * Template and style id are set separately, because item rows report the style id while tab
     * rows are named from the template.
     */
    private static FloorEntity floor(String template, String styleId, boolean tab, boolean secondTab) {
        FloorEntity floor = new FloorEntity();
        floor.template = template;
        floor.pTemplateAndStyleId = styleId;
        floor.pHasTab = tab;
        floor.pHasSecondTab = secondTab;
        floor.pIsExtendListType = true;
        floor.pLocalFloorNum = 3;
        floor.setFirstItemPosition(10);
        return floor;
    }

    /**
     * A ProductTabEntity with the given group id and that many empty feed items, so pSize checks
     * can count them.
     */
    private static ProductTabEntity group(String id, int items) {
        ProductTabEntity group = new ProductTabEntity();
        group.groupId = id;
        group.itemList = new ArrayList<>();
        for (int i = 0; i < items; i++) {
            group.itemList.add(new FeedsFloorEntity());
        }
        return group;
    }

    @Test
    public void extendedCountAndFirstPosition() {
        FloorEntity floor = floor("t", "t", true, true);
        floor.pSize = 3;
        // With both tab rows and three items, the extended count is 4.
        assertEquals(4, floor.getExtendedCount());
        // The first adapter position moves two back from 10 to 8, one row per tab.
        assertEquals(8, floor.getFirstAdapterPosition());
        floor.pSize = 0;
        floor.pHasTab = floor.pHasSecondTab = false;
        assertEquals(0, floor.getExtendedCount());
        floor.template = null;
        floor.pSize = 5;
        // Without a template the count is 0 even with five items.
        assertEquals(0, floor.getExtendedCount());
        floor.pIsExtendListType = false;
        // A floor that does not extend the list starts at its first item position, 10.
        assertEquals(10, floor.getFirstAdapterPosition());
        // No first-level tab and no tab list: no tab floor shows.
        assertFalse(floor.hasTabFloorShow());
        floor.tabList = new ArrayList<>();
        assertFalse(floor.hasTabFloorShow());
    }

    @Test
    public void rowTypesFollowTheTabRows() {
        FloorEntity floor = floor("shangpin_miaosha", "shangpin_miaosha_10", true, true);
        // While pCanGetItemTypeWithOutPosition keeps its initial value, every position gives the
        // floor's own style id. Once it is cleared, the position decides.
        assertEquals("shangpin_miaosha_10", floor.getItemTemplateAndStyleId(8));
        floor.pCanGetItemTypeWithOutPosition = false;
        // Position 8 is the first tab row. Its id ends in 3, the same value as pLocalFloorNum.
        assertEquals("ttt_shangpin_miaosha_tab_ttt_unique_3", floor.getItemTemplateAndStyleId(8));
        // Position 9, the second tab row, is a countdown row for this template, and position 10 is
        // the first item.
        assertEquals("ttt_shangpin_miaosha_countdown", floor.getItemTemplateAndStyleId(9));
        assertEquals("shangpin_miaosha_10", floor.getItemTemplateAndStyleId(10));
        floor.pHasSecondTab = false;
        // Without a second tab, position 9 becomes the tab row.
        assertEquals("ttt_shangpin_miaosha_tab_ttt_unique_3", floor.getItemTemplateAndStyleId(9));
        floor.pTemplateAndStyleId = "product_auction_0";
        floor.tabStyle = "3";
        // product_auction_0 with tabStyle 3 also gives the tab row id.
        assertEquals("ttt_shangpin_miaosha_tab_ttt_unique_3", floor.getItemTemplateAndStyleId(9));
        floor.pTemplateAndStyleId = "unlisted";
        // A style id the floor does not handle gives null.
        assertNull(floor.getItemTemplateAndStyleId(9));
    }

    @Test
    public void onlyTheLastTwoProductRowsGetTheirOwnInsets() {
        FloorEntity floor = floor("shangpin_putong", "shangpin_putong_0", true, false);
        floor.pSize = 4;
        // With one tab, the tab row is at 9 and the four items are at 10 to 13.
        floor.pDecoration = new DecorationData(false, null, 1, 1, 1, 1);
        DecorationData last = floor.getDecorationData(13);
        DecorationData secondLast = floor.getDecorationData(12);
        // Item 13 is last: 2.5 dp on the left and 10 dp on the right. Item 12 gets the mirror
        // image.
        assertEquals(DimenUtil.dpToPx(2.5f), last.left);
        assertEquals(DimenUtil.dpToPx(10), last.right);
        assertEquals(DimenUtil.dpToPx(10), secondLast.left);
        assertEquals(DimenUtil.dpToPx(2.5f), secondLast.right);
        // Earlier items share pDecoration itself, not a copy.
        assertSame(floor.pDecoration, floor.getDecorationData(11));
        // The tab row at 9 gets no decoration.
        assertNull(floor.getDecorationData(9));
        floor.pIsExtendListType = false;
        // A non-extending floor uses pDecoration for any position.
        assertSame(floor.pDecoration, floor.getDecorationData(13));
    }

    @Test
    public void extendEntityPerTemplate() {
        FloorEntity list = floor("detailed_list", "detailed_list_1", false, false);
        list.adsList = Arrays.asList(new PicEntity(), new PicEntity());
        // With no tabs, ads map from position 10. So 11 gives the second ad, 12 lies past the two
        // ads and 9 lies before the first item.
        assertSame(list.adsList.get(1), list.getDolphinExtendEntity(11));
        assertNull(list.getDolphinExtendEntity(12));
        assertNull(list.getDolphinExtendEntity(9));
        FloorEntity viewkit = floor("viewkit", "viewkit", false, false);
        // A viewkit floor is its own extend entity.
        assertSame(viewkit, viewkit.getDolphinExtendEntity(10));
        FloorEntity tabs = floor("multiModuleTab", "multiModuleTab", true, false);
        tabs.groupList = Arrays.asList(group("g1", 1), group("g2", 2));
        tabs.setCheckedTabPosition(1, "g2");
        // The tab row is at 9, and checked group g2's two items are at 10 and 11.
        assertSame(((ProductTabEntity) tabs.groupList.get(1)).itemList.get(1), tabs.getDolphinExtendEntity(11));
        assertNull(tabs.getDolphinExtendEntity(12));
        tabs.pIsExtendListType = false;
        assertNull(tabs.getDolphinExtendEntity(10));
    }

    @Test
    public void feedItemsCountTheirColumnPlaceAfreshAfterAFullWidthItem() {
        ProductTabEntity tab = group("g1", 0);
        // By the expected list, handleData numbers the product and articletheme items as
        // two-per-row places, and feeds items are not two-per-row.
        for (String template : "product product articletheme feeds product product feeds product".split(" ")) {
            FeedsFloorEntity item = new FeedsFloorEntity();
            item.template = template;
            tab.itemList.add(item);
        }
        // The second item of g2 is read through groupList.
        new WuXianMultiFloorEntity().handleData(Collections.singletonList(tab));
        List<Integer> places = new ArrayList<>();
        for (FeedsFloorEntity item : tab.itemList) {
            if (item.pIsRowTwoType) {
                places.add(item.pLocalFloorNum);
            }
        }
        // Even places sit in the left column: the card after each feeds item starts a new pair.
        assertEquals(Arrays.asList(0, 1, 2, 0, 1, 0), places);
    }

    @Test
    public void checkedTabFindsItsGroupById() {
        FloorEntity floor = floor("multiModuleTab", "multiModuleTab", true, false);
        floor.groupList = Arrays.asList(group("g1", 2), group("g2", 1), group("g3", 3));
        // Looked up by id: g2 is at list position 1, and pSize is its one item.
        floor.setCheckedTabPosition(1, "g2");
        assertEquals(1, floor.pCheckedListPosition);
        assertEquals(1, floor.pSize);
        // The id wins over the tab position: (0, "g3") gives list position 2 and g3's three items.
        floor.setCheckedTabPosition(0, "g3");
        assertEquals(2, floor.pCheckedListPosition);
        assertEquals(3, floor.pSize);
        // An unknown id gives -1, pSize 0 and no current group.
        floor.setCheckedTabPosition(1, "none");
        assertEquals(-1, floor.pCheckedListPosition);
        assertEquals(0, floor.pSize);
        assertNull(floor.getCurrentGroupEntity());
        // A null id gives list position 0 and g1's two items.
        floor.setCheckedTabPosition(0, null);
        assertEquals(0, floor.pCheckedListPosition);
        assertEquals(2, floor.pSize);
        floor.template = "shangpin_wuxianxiala";
        floor.pHasSecondTab = true;
        // For shangpin_wuxianxiala with a second tab, the tab position is recorded as 2, but the
        // list position is 0, not g3's index.
        floor.setCheckedTabPosition(2, "g3");
        assertEquals(2, floor.pCheckedTabPosition);
        assertEquals(0, floor.pCheckedListPosition);
    }
}
