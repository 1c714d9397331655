/*
 * Turns one floor's JSON object into a model and maps the floor's adapter positions to its tabs,
 * items and spacing. parseObject copies page info and scalar layout fields, then parseData reads
 * optional nested payloads and handleData decides whether the floor expands into extra list items.
 * The lookups all work from an offset, adapterPosition minus pFirstProductPosition. They use pSize
 * and pCheckedListPosition, which setFirstItemPosition and setCheckedTabPosition keep current.
 * Group templates hand per-item answers to the selected IDolphinGroupEntity in groupList, while
 * ad-list templates index adsList directly.
 */
package com.jd.lib.dolphin.model.entity;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.dolphin.adapter.DolphinEngine;
import com.jd.lib.dolphin.common.ColorUtil;
import com.jd.lib.dolphin.utils.DimenUtil;
import com.jd.lib.dolphin.model.entity.flex.FlexFloorEntity;
import com.jd.lib.dolphin.model.entity.floor.BrandNewsFloorEntity;
import com.jd.lib.dolphin.model.entity.floor.CarouselFigureFloorEntity;
import com.jd.lib.dolphin.model.entity.floor.ChannelFloorEntity;
import com.jd.lib.dolphin.model.entity.floor.CommonGridFloorEntity;
import com.jd.lib.dolphin.model.entity.floor.CouponFloorEntity;
import com.jd.lib.dolphin.model.entity.floor.FlashSaleFloorEntity;
import com.jd.lib.dolphin.model.entity.floor.HighQualityFloorEntity;
import com.jd.lib.dolphin.model.entity.floor.HorizontalFourFloorEntity;
import com.jd.lib.dolphin.model.entity.floor.HorizontalListFloorEntity;
import com.jd.lib.dolphin.model.entity.floor.HotspotFloorEntity;
import com.jd.lib.dolphin.model.entity.floor.ImportFloorEntity;
import com.jd.lib.dolphin.model.entity.floor.MedalFloorEntity;
import com.jd.lib.dolphin.model.entity.floor.NewComerFloorEntity;
import com.jd.lib.dolphin.model.entity.floor.SignFloorEntity;
import com.jd.lib.dolphin.model.entity.floor.SpecialGridFloorEntity;
import com.jd.lib.dolphin.model.entity.floor.TitleFloorEntity;

import java.util.List;

/**
 * 楼层实体，对应一个楼层的楼层信息
 */
public class FloorEntity extends DolphinExtendEntity {
    //广告文案数据
    public List<PicEntity> adsList;

    //商品tab数据
    public List<ProductTabEntity> tabList;

    //tab配置信息
    public TabConfigEntity tabConfig;

    public String groupId;

    public String ofn;

    /**
     * Compared by exact name against the group templates in getCheckedExtendCount and
     * getDolphinExtendEntity, and a null value makes the count methods return 0.
     */
    public String template;
    public String firstTabActivityId;
    public String hasPro;
    public int isLast;
    public boolean isCacheData;
    public String advertFuncId;
    public List<CategoryEntity> categoryList;

    /********************************多主tab数据***********************************************/
    public List<IDolphinGroupEntity> groupList;

    //配置信息
    public ConfigEntity configEntity;

    public int innerBorder;
    public int externalBorder;
    public int width;
    public int height;

    public String bgPic; //背景图
    public int bgStyle; //背景样式

    //楼层编号
    public String floorNum;
    //模板编号
    public String moduleId;

    public int paddingTop;
    public int paddingBottom;
    public int paddingLeft;
    public int paddingRight;
    public int marginTop;
    public int marginBottom;
    public int marginLeft;
    public int marginRight;

    public int topLeftRadius;
    public int topRightRadius;
    public int bottomLeftRadius;
    public int bottomRightRadius;
    public int backgroundCorner;

    public String backgroundImage;
    /**
     * Passed into the decorations built in getDecorationData, both for the waterfall group
     * templates and for the last two items of the two-column templates.
     */
    public String backgroundColor;
    public String cardBackgroundColor;
    public String styleId;
    public String floorId;
    /**
     * Becomes pTemplateAndStyleId in parseObject, so this, not template, picks the cases in
     * handleData, getDecorationData, isRowTwo and getItemTemplateAndStyleId.
     */
    public String floorType;
    public int cardHeight;
    public String passback;
    /**
     * Copied onto each group decoration returned for the waterfall templates in getDecorationData.
     */
    public int sameColor;
    public int index;
    /**
     * For the product_auction tab rows, the value "3" selects the flash-sale tab view key and any
     * other value selects the normal tab key.
     */
    public String tabStyle;

    // 全屏通栏背景
    public String bgFullColor;
    public String bgFullImage;

    //锚点集合
    public List<AnchorEntity> anchorList;

    //文案集合
    public List<ContentEntity> contentInfos;

    //文案
    public ContentEntity contentInfo;

    public CarouselFigureFloorEntity adBannerWidget;
    public SpecialGridFloorEntity specialGridWidget;
    public CommonGridFloorEntity gridWidget;
    public ChannelFloorEntity channelWidget;
    public TitleFloorEntity titleWidget;
    public HorizontalFourFloorEntity horizontalFourGrid;
    public MedalFloorEntity medalWidget;
    public SignFloorEntity signWidget;
    public FlashSaleFloorEntity flashSaleWidget;
    public HighQualityFloorEntity highQualityWidget;
    public ImportFloorEntity importWidget;
    public BrandNewsFloorEntity brandNewsWidget;
    public HorizontalListFloorEntity horizontalListWidget;
    public HotspotFloorEntity hotspotWidget;
    public CouponFloorEntity couponWidget;
    public NewComerFloorEntity newUserGiftWidget;
    public FlexFloorEntity flexWidget;

    /********************************逻辑数据***********************************************/
    public int pSize = 1;
    public int pCheckedTabPosition = 0;
    /**
     * Index into groupList of the selected group; setCheckedTabPosition sets it to -1 when no
     * group ID matches, and every lookup then treats the group as absent.
     */
    public int pCheckedListPosition = 0;
    public int pCheckedSecondTabPosition = 0;
    /**
     * Adapter position of the floor's first list item; every positionInList below is
     * adapterPosition minus this value, so offsets are wrong until this matches the adapter.
     */
    public int pFirstProductPosition;
    /**
     * Also the suffix that makes each floor's tab view-type key unique in
     * getItemTemplateAndStyleId.
     */
    public int pLocalFloorNum;    //楼层在当前页面的位置
    public boolean pHasTab;       //是否有一级tab
    public boolean pHasSecondTab; //是否有二级tab
    /**
     * Set only in handleData; when false the position methods return pDecoration, false, null or
     * the floor ID instead of looking at items.
     */
    public boolean pIsExtendListType; //是否属于多item楼层
    /**
     * When true, getCheckedExtendCount reports exactly one item and isExtendEntity rejects every
     * position.
     */
    public boolean pIsHorizontal;     //是否属于横向滚动楼层
    /**
     * While true, getItemTemplateAndStyleId returns pTemplateAndStyleId for every position and
     * skips all tab checks.
     */
    protected boolean pCanGetItemTypeWithOutPosition = true;   //是否不依赖位置即可获取item type

    public UserDataEntity pUserData;       //该楼层关心的用户数据
    public DolphinEngine dolphinEngine;

    /**
     * Stores the engine and page info first, because pDolphinId and firstTabActivityId are read
     * from pageInfo and initConfigEntity later copies pDolphinId into the config. It then reads
     * the flat layout fields, derives the template ID and delegates the nested payloads to
     * parseData, whose result it returns. In this class that result is always true.
     */
    public boolean parseObject(@NonNull DolphinEngine dolphinEngine, @NonNull JDJSONObject jsonObject, @NonNull DolphinPageInfo pageInfo, boolean lastPage) {
        this.dolphinEngine = dolphinEngine;
        pDolphinPageInfo = pageInfo;
        pDolphinId = pDolphinPageInfo.dolphinId;
        firstTabActivityId = pDolphinPageInfo.firstTabActivityId;

        template = jsonObject.optString("template", "");
        styleId = jsonObject.optString("styleId", "");
        innerBorder = jsonObject.optInt("innerBorder");
        externalBorder = jsonObject.optInt("externalBorder");
        width = jsonObject.optInt("width");
        height = jsonObject.optInt("height");
        floorNum = jsonObject.optString("floorNum");
        moduleId = jsonObject.optString("moduleId");
        bgStyle = jsonObject.optInt("bgStyle");
        bgPic = jsonObject.optString("bgPic");
        backgroundColor = jsonObject.optString("backgroundColor");
        cardBackgroundColor = jsonObject.optString("cardBackgroundColor");
        sameColor = jsonObject.optInt("sameColor");
        ofn = jsonObject.optString("ofn");
        isLast = jsonObject.optInt("isLast");
        cardHeight = jsonObject.optInt("cardHeight");
        passback = jsonObject.optString("passback");
        tabStyle = jsonObject.optString("tabStyle");
        index = jsonObject.optInt("index");
        floorId = jsonObject.optString("floorId");
        floorType = jsonObject.optString("floorType");

        marginLeft = jsonObject.optInt("marginLeft");
        marginRight = jsonObject.optInt("marginRight");
        marginTop = jsonObject.optInt("marginTop");
        marginBottom = jsonObject.optInt("marginBottom");
        paddingLeft = jsonObject.optInt("paddingLeft");
        paddingRight = jsonObject.optInt("paddingRight");
        paddingTop = jsonObject.optInt("paddingTop");
        paddingBottom = jsonObject.optInt("paddingBottom");
        backgroundCorner = jsonObject.optInt("backgroundCorner");
        topLeftRadius = jsonObject.optInt("topLeftRadius");
        topRightRadius = jsonObject.optInt("topRightRadius");
        bottomLeftRadius = jsonObject.optInt("bottomLeftRadius");
        bottomRightRadius = jsonObject.optInt("bottomRightRadius");
        backgroundImage = jsonObject.optString("backgroundImage");
        bgFullColor = jsonObject.optString("bgFullColor");
        bgFullImage = jsonObject.getString("bgFullImage");

        // With a null style, getTemplateAndStyleId returns its first argument unchanged, so a
        // floorType of "detailed_list_1" becomes exactly "detailed_list_1".
        pTemplateAndStyleId = getTemplateAndStyleId(floorType, null);
        hasPro = jsonObject.getString("hasPro");
        groupId = jsonObject.getString("groupId");

        return parseData(jsonObject);
    }

    /**
     * Each payload is deserialized only when its string is non-empty, so absent keys leave the
     * field as it was, normally null. The three text payloads also build configEntity before their
     * own parse, and only the first of those calls does any work. handleData runs last because it
     * depends on pTemplateAndStyleId from parseObject and on the list sizes.
     */
    protected boolean parseData(JDJSONObject jsonObject) {
        jsonObject.optString("floorHead");
        //普通轮播楼层
        String commonJsonStr = jsonObject.optString("anchorList");
        if (!TextUtils.isEmpty(commonJsonStr)) {
            // Builds the shared config before the anchors, so configEntity exists whenever
            // anchorList, contentInfo or contentInfos does.
            initConfigEntity(jsonObject);
            anchorList = JDJSON.parseArray(commonJsonStr, AnchorEntity.class);
        }
        //详情左图右文楼层
        String leftJsonStr = jsonObject.optString("contentInfo");
        if (!TextUtils.isEmpty(leftJsonStr)) {
            initConfigEntity(jsonObject);
            contentInfo = JDJSON.parseObject(leftJsonStr, ContentEntity.class);
        }
        //普通轮播楼层
        String contentJsonStr = jsonObject.optString("contentInfos");
        if (!TextUtils.isEmpty(contentJsonStr)) {
            initConfigEntity(jsonObject);
            contentInfos = JDJSON.parseArray(contentJsonStr, ContentEntity.class);
        }

        String adBannerWidgetStr = jsonObject.optString("adBannerWidget");
        if (!TextUtils.isEmpty(adBannerWidgetStr)) {
            adBannerWidget = JDJSON.parseObject(adBannerWidgetStr, CarouselFigureFloorEntity.class);
        }

        String specialGridWidgetStr = jsonObject.optString("specialGridWidget");
        if (!TextUtils.isEmpty(specialGridWidgetStr)) {
            specialGridWidget = JDJSON.parseObject(specialGridWidgetStr, SpecialGridFloorEntity.class);
        }


        String gridWidgetStr = jsonObject.optString("gridWidget");
        if (!TextUtils.isEmpty(gridWidgetStr)) {
            gridWidget = JDJSON.parseObject(gridWidgetStr, CommonGridFloorEntity.class);
        }

        String channelWidgetStr = jsonObject.optString("channelWidget");
        if (!TextUtils.isEmpty(channelWidgetStr)) {
            channelWidget = JDJSON.parseObject(channelWidgetStr, ChannelFloorEntity.class);
        }

        String titleWidgetStr = jsonObject.optString("titleWidget");
        if (!TextUtils.isEmpty(titleWidgetStr)) {
            titleWidget = JDJSON.parseObject(titleWidgetStr, TitleFloorEntity.class);
        }

        String horizontalFourGridStr = jsonObject.optString("horizontalFourGrid");
        if (!TextUtils.isEmpty(horizontalFourGridStr)) {
            horizontalFourGrid = JDJSON.parseObject(horizontalFourGridStr, HorizontalFourFloorEntity.class);
        }

        String medalWidgetStr = jsonObject.optString("medalWidget");
        if (!TextUtils.isEmpty(medalWidgetStr)) {
            medalWidget = JDJSON.parseObject(medalWidgetStr, MedalFloorEntity.class);
        }
        String signWidgetStr = jsonObject.optString("signWidget");
        if (!TextUtils.isEmpty(signWidgetStr)) {
            signWidget = JDJSON.parseObject(signWidgetStr, SignFloorEntity.class);
        }
        String flashSaleWidgetStr = jsonObject.optString("flashSaleWidget");
        if (!TextUtils.isEmpty(flashSaleWidgetStr)) {
            flashSaleWidget = JDJSON.parseObject(flashSaleWidgetStr, FlashSaleFloorEntity.class);
        }
        String importWidgetStr = jsonObject.optString("importWidget");
        if (!TextUtils.isEmpty(importWidgetStr)) {
            importWidget = JDJSON.parseObject(importWidgetStr, ImportFloorEntity.class);
        }
        String highQualityWidgetStr = jsonObject.optString("highQualityWidget");
        if (!TextUtils.isEmpty(highQualityWidgetStr)) {
            highQualityWidget = JDJSON.parseObject(highQualityWidgetStr, HighQualityFloorEntity.class);
        }
        String brandNewsWidgetStr = jsonObject.optString("brandNewsWidget");
        if (!TextUtils.isEmpty(brandNewsWidgetStr)) {
            brandNewsWidget = JDJSON.parseObject(brandNewsWidgetStr, BrandNewsFloorEntity.class);
        }
        String newUserGiftWidgetStr = jsonObject.optString("newUserGiftWidget");
        if (!TextUtils.isEmpty(newUserGiftWidgetStr)) {
            newUserGiftWidget = JDJSON.parseObject(newUserGiftWidgetStr, NewComerFloorEntity.class);
        }
        String horizontalListWidgetStr = jsonObject.optString("horizontalListWidget");
        if (!TextUtils.isEmpty(horizontalListWidgetStr)) {
            horizontalListWidget = JDJSON.parseObject(horizontalListWidgetStr, HorizontalListFloorEntity.class);
        }
        String hotspotWidgetStr = jsonObject.optString("hotspotWidget");
        if (!TextUtils.isEmpty(hotspotWidgetStr)) {
            hotspotWidget = JDJSON.parseObject(hotspotWidgetStr, HotspotFloorEntity.class);
        }
        String couponWidgetStr = jsonObject.optString("couponWidget");
        if (!TextUtils.isEmpty(couponWidgetStr)) {
            couponWidget = JDJSON.parseObject(couponWidgetStr, CouponFloorEntity.class);
        }
        String flexWidgetStr = jsonObject.optString("flexWidget");
        if (!TextUtils.isEmpty(flexWidgetStr)) {
            flexWidget = JDJSON.parseObject(flexWidgetStr, FlexFloorEntity.class);
        }
        handleData();
        return true;
    }

    /**
     * pIsExtendListType starts true, but only "detailed_list_1" keeps it; that case sets pSize to
     * the adsList size, or 0 when the list is null. "articletheme_4" and every unlisted ID clear
     * the flag. The rows-of-two flag is worked out first from the unmodified template ID.
     */
    private void handleData() {
        pIsRowTwoType = ColorUtil.isRowTwoType(pTemplateAndStyleId);
        pIsExtendListType = true;
        switch (pTemplateAndStyleId) {
            case "articletheme_4":
                pIsExtendListType = false;
                break;
            case "detailed_list_1":
                pSize = adsList != null ? adsList.size() : 0;
                break;
            default:
                pIsExtendListType = false;
                break;
        }
        // An expanding floor with no items and no tabs is turned into a blank floor. For example,
        // "detailed_list_1" with a null adsList and no tab flags gets an empty template ID, a null
        // decoration and no extend flag.
        boolean isEmptyList = pIsExtendListType && pSize == 0 && !pHasTab && !pHasSecondTab;
        if (isEmptyList) {
            pTemplateAndStyleId = "";
            pDecoration = null;
            pIsExtendListType = false;
        }
    }


    /**
     * Parses the "tabConfig" object by round-tripping it through a string, and prints any parse
     * failure instead of throwing. Afterwards tabConfig is never null, because an empty
     * TabConfigEntity stands in when nothing was parsed. The page info is attached in both cases.
     */
    protected void initTabConfigEntity(JDJSONObject jsonObject) {
        JDJSONObject tabConfigObject = jsonObject.optJSONObject("tabConfig");
        if (tabConfigObject != null) {
            try {
                tabConfig = JDJSON.parseObject(tabConfigObject.toString(), TabConfigEntity.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (tabConfig == null) {
            tabConfig = new TabConfigEntity();
        }
        tabConfig.pDolphinPageInfo = pDolphinPageInfo;
    }

    /**
     * Records the tab and then picks the group to show. An empty ID selects the group at the same
     * index as the tab. Otherwise the same index is tried first and then every group is searched
     * by ID, and no match selects -1. Example: group IDs [a, b, c], position 0, ID "c" fails at
     * index 0 and is found at 2. For the infinite-scroll template with a second tab the group
     * selection is left unchanged.
     */
    public void setCheckedTabPosition(int position, String checkedGroupId) {
        pCheckedTabPosition = position;
        if (pHasSecondTab && "shangpin_wuxianxiala".equals(template)) {
            return;
        }
        if (TextUtils.isEmpty(checkedGroupId)) {
            setCheckedListPosition(pCheckedTabPosition);
        } else if (groupList != null && !groupList.isEmpty()) {
            if (pCheckedTabPosition < groupList.size() && checkedGroupId.equals(groupList.get(pCheckedTabPosition).getGroupId())) {
                setCheckedListPosition(pCheckedTabPosition);
            } else {
                int size = groupList.size();
                for (int i = 0; i < size; i++) {
                    IDolphinGroupEntity entity = groupList.get(i);
                    if (checkedGroupId.equals(entity.getGroupId())) {
                        setCheckedListPosition(i);
                        return;
                    }
                }
                setCheckedListPosition(-1);
            }
        }
    }

    /**
     * Recomputing pSize here keeps the item count in step with the selected group; callers depend
     * on pSize after every selection change.
     */
    protected void setCheckedListPosition(int position) {
        pCheckedListPosition = position;
        pSize = getCheckedExtendCount();
    }

    /**
     * Horizontal floors count as one item. The seven group templates return the selected group's
     * list size. Every other template, and any selection outside groupList such as -1, returns 0.
     */
    public int getCheckedExtendCount() {
        if (template == null) {
            return 0;
        }
        if (pIsHorizontal) {
            return 1;
        }
        // The same seven names are tested in getDolphinExtendEntity; if the two lists differ, item
        // counts and item lookups disagree.
        boolean isGroupType = template.equals("shangpin_miaosha") ||
                template.equals("basement") ||
                template.equals("custom_product_flexible") ||
                template.equals("multiModuleTab") ||
                "advert_try".equals(template) ||
                template.equals("ttt_nest_feeds") ||
                "product_auction".equals(template);
        if (isGroupType) {
            int listPosition = pCheckedListPosition;
            if (groupList != null && listPosition >= 0 && listPosition < groupList.size()) {
                IDolphinGroupEntity entity = groupList.get(listPosition);
                return entity.getListSize();
            }
        }
        return 0;
    }

    /**
     * Only the first non-null userDataEntity is kept; later calls never replace it.
     */
    public void setUserData(FloorData floorData, UserDataEntity userDataEntity) {
        if(pUserData == null && userDataEntity != null) {
            pUserData = userDataEntity;
        }
    }

    //记录列表的第一个item带楼层的下标
    public void setFirstItemPosition(int position) {
        // Everything derived from positions (tabs, decorations, item lookups) shifts with this
        // value, so it must be reset whenever items before this floor are added or removed.
        pFirstProductPosition = position;
    }

    /**
     * Joins with an underscore only when a style is given: ("a", "2") gives "a_2", while ("a",
     * null) or ("a", "") gives "a".
     */
    protected String getTemplateAndStyleId(String template, String styleIdOrStyle) {
        if (TextUtils.isEmpty(styleIdOrStyle)) {
            return template;
        }
        return template + "_" + styleIdOrStyle;
    }


    // 刷新当前选中分组的个数后，返回额外的item个数
    public int getNewExtendedCount() {
        // Only these two templates refresh pSize from the selected group before counting; other
        // templates count with the pSize they already have.
        if ("multiModuleTab".equals(template) //多主tab处理
                || "ttt_nest_feeds".equals(template)) {
            pSize = getCheckedExtendCount();
        }
        return getExtendedCount();
    }

    // 获取当前楼层额外的item个数（含tab，不含楼层本身）
    public int getExtendedCount() {
        // Counts the floor's items plus one row per tab level, minus one for the floor's own slot.
        // Example: pSize 5 with a first-level tab only gives 5 + 1 - 1 = 5. pSize 0 with no tabs
        // gives -1, which is clamped to 0.
        if (template == null) {
            return 0;
        }
        int extend = pSize;
        if (pHasTab) {
            extend++;
        }

        if (pHasSecondTab) {
            extend++;
        }
        extend = extend - 1;    //本身算一个
        return extend > 0 ? extend : 0;
    }

    /**
     * Non-expanding floors always use pDecoration, and tab rows get none. The last item is at
     * pFirstProductPosition + pSize - 1. For example, a start of 10 with pSize 4 makes 13 the last
     * item and 12 the second-to-last. Group templates ask the selected group. The listed
     * two-column templates give their final two items a fresh decoration whose 2.5dp and 10dp
     * values swap between the first and third spacing arguments.
     */
    public DecorationData getDecorationData(int adapterPosition) {
        if (!pIsExtendListType) {
            return pDecoration;
        }
        int lastAdapterPosition = pFirstProductPosition + pSize;
        boolean isSecondLast = adapterPosition == lastAdapterPosition - 2;  //是否为倒数第二个item
        boolean isLast = adapterPosition == lastAdapterPosition - 1;        //是否为最后一个item

        if (isTab(adapterPosition) || isSecondTab(adapterPosition)) {
            //[一级tab][二级tab]不设置分隔
            return null;
        }
        switch (pTemplateAndStyleId) {
            case "shangpin_wuxianxiala":
            case "staggered_waterfall_flow": //瀑布流
            case "staggered_waterfall_flow_0":
            case "shangpin_wuxianxiala_flexible":
            case "shangpin_wuxianxiala_flexible_0": {
                // The waterfall and infinite-scroll variants overwrite sameColor and
                // backgroundColor on the object the group returns, so that object carries this
                // floor's colours.
                DecorationData decorationData = getGroupDecorationData(adapterPosition);
                if (decorationData != null) {
                    decorationData.sameColor = sameColor;
                    decorationData.backgroundColor = backgroundColor;
                }
                return decorationData;
            }
            case "multiModuleTab": //多主tab
            case "ttt_nest_feeds":
                return getGroupDecorationData(adapterPosition);
            case "shopping_guide_0":
            case "shopping_guide_5":
            case "product_auction_0":
            case "shangpin_putong_0":
            case "shangpin_putong_8":
            case "preSaleProduct_2":
            case "bookingProduct_2":
            case "shangpin_cuxiao_5":
            case "group_buying_0":
            case "shangpin_miaosha_10":
            case "advert_try_0": {
                if (isLast) {
                    return new DecorationData(true, backgroundColor, DimenUtil.dpToPx(2.5f), DimenUtil.dpToPx(5), DimenUtil.dpToPx(10), DimenUtil.dpToPx(5));
                } else if (isSecondLast) {
                    return new DecorationData(true, backgroundColor, DimenUtil.dpToPx(10), DimenUtil.dpToPx(5), DimenUtil.dpToPx(2.5f), DimenUtil.dpToPx(5));
                } else {
                    return pDecoration;
                }
            }
        }
        // IDs not listed above keep the floor's default decoration for every item position.
        return pDecoration;
    }

    protected boolean isTab(int adapterPosition) {
        // The first-level tab sits just before the second tab, which sits just before the first
        // item. With a first item at 10 and both tabs, the tab is 8 and the second tab 9; with
        // only the first tab it is 9.
        return pHasTab && adapterPosition == pFirstProductPosition - (pHasSecondTab ? 1 : 0) - 1;
    }

    protected boolean isSecondTab(int adapterPosition) {
        return pHasSecondTab && adapterPosition == pFirstProductPosition - 1;
    }

    /**
     * Converts the position to an offset in the selected group and lets the group decide; the
     * offset is passed unchecked, so the group must handle negative or too-large values. Returns
     * null when no valid group is selected.
     */
    protected DecorationData getGroupDecorationData(int adapterPosition) {
        int positionInList = adapterPosition - pFirstProductPosition;
        int listPosition = pCheckedListPosition;
        if (groupList != null && listPosition >= 0 && listPosition < groupList.size()) {
            IDolphinGroupEntity entity = groupList.get(pCheckedListPosition);
            return entity.getDecorationData(positionInList);
        }
        return null;
    }

    /**
     * Tabs and non-expanding floors are never two-per-row. The listed group templates decide per
     * position through the selected group, and any other template uses pIsRowTwoType from
     * handleData.
     */
    public boolean isRowTwo(int adapterPosition) {
        if (!pIsExtendListType) {
            return false;
        }
        if (isTab(adapterPosition) || isSecondTab(adapterPosition)) {
            return false;
        }
        boolean result = pIsRowTwoType;
        switch (pTemplateAndStyleId) {
            case "shangpin_wuxianxiala":
            case "staggered_waterfall_flow_0"://瀑布流
            case "shangpin_wuxianxiala_flexible":
            case "shangpin_wuxianxiala_flexible_0":
            case "staggered_waterfall_flow": //瀑布流
            case "ttt_nest_feeds":
            case "multiModuleTab": {//多主tab
                //由当前选中的分组动态计算是否为双行类型
                result = isGroupPositionRowTwo(adapterPosition);
            }
            break;
        }
        return result;
    }

    /**
     * False when groupList is null or the selection is out of range, for example -1 after a failed
     * ID lookup.
     */
    private boolean isGroupPositionRowTwo(int adapterPosition) {
        int positionInList = adapterPosition - pFirstProductPosition;
        int listPosition = pCheckedListPosition;
        if (groupList != null && listPosition >= 0 && listPosition < groupList.size()) {
            IDolphinGroupEntity entity = groupList.get(pCheckedListPosition);
            return entity.isRowTwoType(positionInList);
        }
        return false;
    }

    /**
     * Tab rows get a view-type key ending in pLocalFloorNum, so every floor gets its own tab view
     * type; "basement_0" on local floor 3 gives "ttt_normal_tab_ttt_unique_3". Second-tab rows
     * share one countdown key per template family. Item rows use the group's style for
     * multiModuleTab and the floor ID otherwise. A tab or second tab under an unlisted ID yields
     * null.
     */
    public String getItemTemplateAndStyleId(int adapterPosition) {
        if (pCanGetItemTypeWithOutPosition) {
            return pTemplateAndStyleId;
        }
        if (isTab(adapterPosition)) {
            switch (pTemplateAndStyleId) {
                case "basement_0":
                case "basement_1":
                case "basement_2":
                case "basement_3":
                case "custom_product_flexible_1":
                case "custom_product_flexible_2":
                case "custom_product_flexible_3":
                case "custom_product_flexible_4":
                case "advert_try_0":
                case "advert_try_2":
                    return "ttt_normal_tab_ttt_unique_" + pLocalFloorNum;
                case "product_auction_0":
                case "product_auction_1":
                case "product_auction_2":
                    String key = "3".equals(tabStyle) ? "ttt_shangpin_miaosha_tab_ttt_unique_" :
                            "ttt_normal_tab_ttt_unique_";
                    return key + pLocalFloorNum;
                case "multiModuleTab": //多主tab
                    return "multiModuleTab_ttt_unique_" + pLocalFloorNum;
                case "shangpin_miaosha_10":
                case "shangpin_miaosha_11":
                case "shangpin_miaosha_12":
                    return "ttt_shangpin_miaosha_tab_ttt_unique_" + pLocalFloorNum;
            }
        } else if (isSecondTab(adapterPosition)) {
            switch (pTemplateAndStyleId) {
                case "shangpin_miaosha_10":
                case "shangpin_miaosha_11":
                case "shangpin_miaosha_12":
                    return "ttt_shangpin_miaosha_countdown";
                case "product_auction_0":
                case "product_auction_1":
                case "product_auction_2":
                    return "ttt_shangpin_auction_countdown";
            }
        } else {
            switch (pTemplateAndStyleId) {
                case "multiModuleTab": //多主tab
                    return getGroupItemViewStyle(adapterPosition);
            }
            return pTemplateAndStyleId;
        }
        return null;
    }

    /**
     * True only for offsets 0 to pSize - 1. With a first item at 10 and pSize 4, positions 10 to
     * 13 qualify and 9 and 14 do not.
     */
    public boolean isExtendEntity(int adapterPosition) {
        if (!pIsExtendListType || pIsHorizontal) {
            return false;
        }
        int positionInList = adapterPosition - pFirstProductPosition;
        return positionInList >= 0 &&
                positionInList < pSize;
    }

    /**
     * Non-group templates, and group templates whose groupList is null, fall back to adsList for
     * the four ad templates; "viewkit" returns the floor itself, and anything else returns null.
     * Group templates fetch from the selected group, but only for offsets below
     * getCheckedExtendCount. Negative offsets are rejected before any lookup.
     */
    public DolphinExtendEntity getDolphinExtendEntity(int adapterPosition) {
        if (!pIsExtendListType) {
            return null;
        }
        int positionInList = adapterPosition - pFirstProductPosition;
        if (positionInList < 0) {
            return null;
        }
        boolean isGroupType = template.equals("shangpin_miaosha") ||
                template.equals("basement") ||
                template.equals("custom_product_flexible") ||
                template.equals("multiModuleTab") ||
                "advert_try".equals(template) ||
                template.equals("ttt_nest_feeds") ||
                "product_auction".equals(template);
        // A group template with a null groupList lands here and, because no group name matches the
        // ad templates, returns null.
        if (!isGroupType || groupList == null) {
            if (template.equals("detailed_list"))
            {
                if (adsList != null && positionInList < adsList.size()) {
                    return adsList.get(positionInList);
                }
            }
            if (template.equals("ranking_list"))
            {
                if (adsList != null && positionInList < adsList.size()) {
                    return adsList.get(positionInList);
                }
            }
            if (template.equals("advertWords_theme"))
            {
                if (adsList != null && positionInList < adsList.size()) {
                    return adsList.get(positionInList);
                }
            }
            if (template.equals("advertProduct_theme"))
            {
                if (adsList != null && positionInList < adsList.size()) {
                    return adsList.get(positionInList);
                }
            }

            if (template.equals("viewkit"))
            {
                return this;
            }

            return null;
        }
        int listPosition = pCheckedListPosition;
        DolphinExtendEntity entity = null;
        if (positionInList < getCheckedExtendCount() && listPosition >= 0 && listPosition < groupList.size()) {
            entity = groupList.get(listPosition).getDolphinExtendEntity(positionInList);
        }
        // Each flash-sale product fetch overwrites pStatus with the checked tab's stageStatus, so
        // a product's status follows the current tab and not the tab it was loaded under.
        if (entity instanceof ProductEntity
                && template.equals("shangpin_miaosha") && tabList != null && pCheckedTabPosition < tabList.size()) {
            ((ProductEntity) entity).pStatus = tabList.get(pCheckedTabPosition).stageStatus;
        }
        return entity;
    }

    /**
     * Supplies the multiModuleTab item view style; null when there is no valid selected group,
     * which getItemTemplateAndStyleId passes on unchanged.
     */
    protected String getGroupItemViewStyle(int adapterPosition) {
        int positionInList = adapterPosition - pFirstProductPosition;
        int listPosition = pCheckedListPosition;
        if (groupList != null && listPosition >= 0 && listPosition < groupList.size()) {
            IDolphinGroupEntity entity = groupList.get(pCheckedListPosition);
            return entity.getItemViewStyle(positionInList);
        }
        return null;
    }

    /**
     * Built only once per floor; later calls return at once, even with different JSON. A missing
     * or unparsable "config" string gives an empty ConfigEntity, so configEntity is never null
     * afterwards. Identifiers are copied from this floor, so they must be set before parseData
     * runs.
     */
    protected void initConfigEntity(JDJSONObject jsonObject) {
        if (configEntity != null) {
            return;     //已初始化则复用
        }
        String configStr = jsonObject.optString("config");
        if (!TextUtils.isEmpty(configStr)) {
            try {
                configEntity = JDJSON.parseObject(configStr, ConfigEntity.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (configEntity == null) {
            configEntity = new ConfigEntity();
        }
        configEntity.pDolphinId = pDolphinId;
        configEntity.pActivityId = pActivityId;
        configEntity.pPageId = pPageId;

        // These top-level keys overwrite any same-named values parsed from "config". Absent sizes
        // become 0, and an absent subTitle or picStyle becomes the string "0".
        configEntity.picHeight = jsonObject.optInt("picHeight", 0);
        configEntity.picWidth = jsonObject.optInt("picWidth", 0);
        configEntity.subTitle = jsonObject.optString("subTitle", "0");
        configEntity.picStyle = jsonObject.optString("picStyle", "0");
    }

    /**
     * Returns null when there are no tabs or the checked tab index is past the end of tabList;
     * otherwise the checked tab resolves the second tab at position.
     */
    public ProductTabEntity getCheckedSecondTab(int position) {
        if (tabList == null || pCheckedTabPosition >= tabList.size()) {
            return null;
        }
        return tabList.get(pCheckedTabPosition).getSecondTab(position);
    }

    public void setCheckedSecondTabId(String secondTabId) {
    }

    /**
     * Null whenever the selection is outside groupList, including -1 after setCheckedTabPosition
     * finds no matching group ID.
     */
    public IDolphinGroupEntity getCurrentGroupEntity() {
        if (groupList != null && pCheckedListPosition >= 0 && pCheckedListPosition < groupList.size()) {
            return groupList.get(pCheckedListPosition);
        }
        return null;
    }

    /**
     * A first-level tab is enough. Without one, a tab bar is still shown when the first tab has
     * more than one second tab; a single second tab does not count.
     */
    public boolean hasTabFloorShow() {
        //判断是否有 tab 楼层
        return pHasTab || (tabList != null && !tabList.isEmpty() && tabList.get(0).secondTabList != null && tabList.get(0).secondTabList.size() > 1);
    }

    /**
     * 楼层在adapter中的起始位置（含tab）
     */
    public int getFirstAdapterPosition() {
        // Expanding floors start at their first tab row. A first item at 10 with both tab levels
        // starts at 8, and with one level at 9. Other floors start at pFirstProductPosition
        // itself.
        if (pIsExtendListType) {
            return pFirstProductPosition - (pHasTab ? 1 : 0) - (pHasSecondTab ? 1 : 0);
        } else {
            return pFirstProductPosition;
        }
    }

    /**
     * This class has no nested floors, so every position resolves to this floor.
     */
    public FloorEntity getParentFloorEntity(int adapterPosition) {
        return this;
    }
}
