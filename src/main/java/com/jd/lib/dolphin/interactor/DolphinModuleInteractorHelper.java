/*
 * Turns one module response JSON into page state and UI events, in this order: background color,
 * bottom tab bar, top tabs, header bar, then floors. handleModuleResponse does the first four
 * steps on the caller's thread. It posts each result through the EventDispatcher or the view
 * model's bottom-nav data, and records colors and titles in moduleState.dolphinPageInfo. For
 * floors, it builds FloorEntity objects from floorList and FloorBean objects from
 * floorContentList, then hands both to a FloorDataTask on a new thread. That task calls
 * updateFloorEntity for each matched pair to copy bean content into the widget and to decide
 * whether the floor is dropped.
 */
package com.jd.lib.dolphin.interactor;

import android.text.TextUtils;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.dolphin.presenter.EventDispatcher;
import com.jd.lib.dolphin.common.DolphinEvent;
import com.jd.lib.dolphin.utils.ColorUtils;
import com.jd.lib.dolphin.model.DolphinModuleState;
import com.jd.lib.dolphin.model.DolphinViewModel;
import com.jd.lib.dolphin.model.bean.SpecialGridBean;
import com.jd.lib.dolphin.model.bean.SpecialGridFloorItemBean;
import com.jd.lib.dolphin.model.bean.SpecialGridItemAgingBean;
import com.jd.lib.dolphin.model.bean.floor.FloorBean;
import com.jd.lib.dolphin.model.bean.floor.SpecialGridFloorBean;
import com.jd.lib.dolphin.model.entity.DolphinBottomNavEntity;
import com.jd.lib.dolphin.model.entity.DolphinHeadEntity;
import com.jd.lib.dolphin.model.entity.DolphinPageInfo;
import com.jd.lib.dolphin.model.entity.FloorEntity;
import com.jd.lib.dolphin.model.entity.NavigationEntity;
import com.jd.lib.dolphin.model.entity.TabConfigEntity;
import com.jd.lib.dolphin.model.entity.WuXianMultiFloorEntity;
import com.jd.lib.dolphin.model.entity.floor.SpecialGridFloorEntity;
import com.jd.lib.dolphin.model.entity.floor.SpecialGridFloorItemEntity;
import com.jingdong.common.utils.DeepDarkChangeManager;
import com.jingdong.common.utils.DeepDarkUtils;
import com.jingdong.corelib.utils.Log;

import java.util.List;

/**
 * Holds no fields. handleModuleResponse is the only instance method, and the instance is passed to
 * FloorDataTask as its owner; the other methods are static helpers.
 */
public final class DolphinModuleInteractorHelper {

    /**
     * isCacheData marks the JSON as cached rather than fresh from the service; it is stamped into
     * dataFrom as "cache" or "service" and passed on to the floor task. A null moduleViewModel
     * only skips the bottom tab bar. An exception outside the bottom-nav block is caught at the
     * end, logged only in debug builds, and stops the steps after it.
     */
    public final void handleModuleResponse(JDJSONObject jdJson, EventDispatcher dispatcher, DolphinModuleState moduleState, DolphinViewModel moduleViewModel, boolean isCacheData) {
        try {
            // 获取背景色配置
            String backgroundColor = jdJson.optString("backgroundColor");
            // The color must be non-empty and pass ColorUtils.isValidColor; otherwise neither the
            // page info nor the event is touched.
            if (!TextUtils.isEmpty(backgroundColor) && ColorUtils.isValidColor(backgroundColor)) {
                String colorToSet = backgroundColor;
                // In dark mode the fixed dark value replaces the configured color only when
                // DeepDarkUtils returns something other than -1 for that key.
                if (DeepDarkChangeManager.getInstance().getUIMode() == DeepDarkChangeManager.MODE_DARK) {
                    // 深色模式下存在深色背景色时，使用深色背景色
                    int darkBackgroundColor = DeepDarkUtils.getInstance().getDarkColorFromJson("#f2f2f2_bg1");
                    if (darkBackgroundColor != -1) {
                        colorToSet = "#141212";
                    }
                }
                // Page info keeps the configured color while the event carries colorToSet, so the
                // two differ whenever the dark replacement applies.
                moduleState.dolphinPageInfo.pageBgColor = backgroundColor;
                dispatcher.postEvent(new DolphinEvent("show_background_color", moduleState.dolphinId, colorToSet));
            }

            // 底部tab栏
            String tabListStr = jdJson.optString("tabList");
            // Parsed only while moduleState.hasParseBottomNav is false and a view model is present
            // to receive the entity.
            if (!moduleState.hasParseBottomNav && moduleViewModel != null && !TextUtils.isEmpty(tabListStr)) {
                // Any failure in this block, including a missing or empty tabList when the first
                // tab's jump is cleared, is caught below and logged, and handling goes on to the
                // top tabs.
                try {
                    DolphinBottomNavEntity entity = new DolphinBottomNavEntity();
                    entity.setTabList(JDJSON.parseArray(tabListStr, NavigationEntity.class));
                    entity.footTabNavStyle = jdJson.optInt("footTabNavStyle", 0);
                    entity.horizontalPositionReservation = jdJson.optDouble("horizontalPositionReservation", 0);
                    entity.tabBackgroundColor = jdJson.optString("tabBackgroundColor");
                    entity.tabBackgroundImgUrl = jdJson.optString("tabBackgroundImgUrl");

                    // 第一个item默认不跳转
                    entity.tabList.get(0).jump = null;

                    entity.dataFrom = isCacheData ? "cache" : "service";
                    // footTabIndex defaults to 0 when absent.
                    entity.setFootTabIndex(jdJson.optInt("footTabIndex", 0));
                    moduleViewModel.getBottomNavData().postValue(entity);
                    // When the selected foot tab has des "m", the method returns here, so top
                    // tabs, header and floors are not handled for this response. Example:
                    // footTabIndex 1 with tabList[1].des "m" ends handling right after the bottom
                    // bar is posted.
                    if (entity.tabList != null && entity.tabList.get(entity.footTabIndex) != null && "m".equals(entity.tabList.get(entity.footTabIndex).getDes())) {
                        return;
                    }
                } catch (Exception e) {
                    if (Log.D) {
                        Log.s("DolphinModuleInteractorHelper", "parse tabList error", e);
                    }
                }
            }

            // 顶部tab配置
            if (!moduleState.hasParseTopNav) {
                String topTabStr = jdJson.optString("topTabList");
                if (!TextUtils.isEmpty(topTabStr)) {
                    // The event carries the whole response object rather than only the topTabList
                    // string.
                    dispatcher.postEvent(new DolphinEvent("dolphin_show_top_navigation", moduleState.dolphinId, jdJson));
                }
            }

            // 头部导航栏业务配置
            if (!moduleState.hasParseHeadNav) {
                // parseHeadEntity returns null for a missing or unparsable head, and then no
                // navigator event is posted.
                DolphinHeadEntity headEntity = parseHeadEntity(jdJson);
                if (headEntity != null) {
                    headEntity.dataFrom = isCacheData ? "cache" : "service";
                    // titleBgColor saved here is read later by updateFloorEntity as the default
                    // theme color of banner floors.
                    moduleState.dolphinPageInfo.titleName = headEntity.name;
                    moduleState.dolphinPageInfo.titleBgColor = headEntity.slideUpBgColor;

                    dispatcher.postEvent(new DolphinEvent("showNavigator", moduleState.dolphinId, headEntity));
                }
            }

            // 新建楼层对象列表
            JDJSONArray floorArr;
            // Without floorList nothing is posted for floors and no task is started.
            if ((floorArr = jdJson.optJSONArray("floorList")) == null) {
                return;
            }
            List<FloorEntity> floorList = FloorParser.parseFloorList(floorArr, moduleState.dolphinEngine, moduleState.dolphinPageInfo);
            // floorContentList holds the content beans that the task matches to these entities by
            // floorId and floorType.
            List<FloorBean> beanList = JDJSON.parseArray(jdJson.optString("floorContentList"), FloorBean.class);
            // Merging runs on a new plain thread, so the floor entities are changed and the floor
            // events are posted off the caller's thread, with moduleState shared between the two.
            new Thread(new FloorDataTask(this, beanList, floorList, isCacheData, moduleState, dispatcher)).start();

        } catch (Exception e) {
            if (Log.D) {
                Log.s("DolphinModuleInteractorHelper", "onEnd error", e);
            }
        }
    }

    /**
     * Copies time-slot data from the bean's items onto the widget's nodes and returns true when
     * the floor should be dropped. Each source item's index is used directly with get, so it must
     * be a valid position in targetSG.nodes. An item with an empty or null stageInfoList leaves
     * its node untouched.
     */
    @SuppressWarnings("unchecked")
    private static boolean fillSpecialGridNodes(SpecialGridFloorEntity targetSG, SpecialGridFloorBean sourceSG) {
        boolean shouldInvalid = true;
        // Both lists must be non-null and non-empty, otherwise the floor is invalid at once.
        if (targetSG.nodes != null && sourceSG.items != null && targetSG.nodes.size() > 0 && sourceSG.items.size() > 0) {
            shouldInvalid = false;
        }
        if (shouldInvalid) {
            return true;
        }

        for (int i = 0; i < sourceSG.items.size(); i++) {
            int index = sourceSG.items.get(i).index;
            SpecialGridFloorItemEntity node = targetSG.nodes.get(index);
            SpecialGridFloorItemBean sourceData = sourceSG.items.get(i);
            if (sourceData.stageInfoList != null && sourceData.stageInfoList.size() > 0) {
                node.index = sourceData.index;
                node.jump = sourceData.jump;
                node.agingBeans = sourceData.stageInfoList;
            }
        }
        // 前两个节点缺少时段数据时，将其移除
        if (targetSG.nodes.size() > 1 && (targetSG.nodes.get(0).agingBeans == null || targetSG.nodes.get(1).agingBeans == null)) {
            // Index 0 is removed twice, so the first two nodes go as a pair even when only one of
            // them lacks slots.
            targetSG.nodes.remove(0);
            targetSG.nodes.remove(0);
        }
        // The same check runs on the new head, so up to four leading nodes can go. Example: A
        // without slots, then B, C, D with slots: the first pass removes A and B, and this pass
        // sees C and D and keeps them. A single node skips both checks.
        if (targetSG.nodes.size() > 1 && (targetSG.nodes.get(0).agingBeans == null || targetSG.nodes.get(1).agingBeans == null)) {
            targetSG.nodes.remove(0);
            targetSG.nodes.remove(0);
        }
        if (targetSG.nodes == null || targetSG.nodes.size() == 0) {
            // 没有可用节点，无效楼层
            return true;
        }
        for (int j = 0; j < targetSG.nodes.size(); j++) {
            SpecialGridFloorItemEntity node = targetSG.nodes.get(j);
            // A later node without time slots is left as it came.
            if (node.agingBeans == null) {
                continue;
            }
            // The first slot is taken off the node's list; for nodes filled above this list is the
            // bean's stageInfoList itself, so the bean loses that slot too.
            SpecialGridItemAgingBean fromBean = node.agingBeans.remove(0);
            node.timeMillis = fromBean.getTimeEnd();
            // Remaining time is the slot end minus the current wall clock; an end 5000 ms ahead
            // gives 5000. An end already passed gives zero or less, and the slot's
            // getRemainEndTime is used instead.
            long remainTime = node.timeMillis - System.currentTimeMillis();
            if (remainTime <= 0) {
                remainTime = fromBean.getRemainEndTime();
            }
            node.timeRemain = remainTime;
            node.groupId = fromBean.groupId;
            node.stageId = fromBean.stageId;
            // 取出的第一个时段作为当前展示的商品数据
            SpecialGridBean specialGridBean = new SpecialGridBean();
            specialGridBean.setItems(fromBean.productInfoList);
            node.specialGridBean = specialGridBean;
        }
        return false;
    }

    /**
     * Returns null when the head string is missing or empty and when parsing fails; the failure is
     * logged only in debug builds.
     */
    public static DolphinHeadEntity parseHeadEntity(JDJSONObject jdJson) {
        String headStr = jdJson.optString("head");
        if (!TextUtils.isEmpty(headStr)) {
            DolphinHeadEntity entity = null;
            try {
                entity = JDJSON.parseObject(headStr, DolphinHeadEntity.class);
            } catch (Exception e) {
                if (Log.D) {
                    Log.s("DolphinModuleInteractorHelper", "parse head error", e);
                }
            }
            return entity;
        }
        return null;
    }

    /**
     * Never returns null: a missing tabConfig, a non-object value or a parse failure yields a
     * default TabConfigEntity, and the given pageInfo is attached either way.
     */
    public static TabConfigEntity parseTabConfig(JDJSONObject jdJson, DolphinPageInfo pageInfo) {
        TabConfigEntity result = null;
        // tabConfig must be a JSON object; a string or array under that key is ignored.
        if (jdJson.optJSONObject("tabConfig") != null) {
            try {
                result = JDJSON.parseObject(jdJson.optString("tabConfig"), TabConfigEntity.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (result == null) {
            result = new TabConfigEntity();
        }
        result.pDolphinPageInfo = pageInfo;
        return result;
    }

    /**
     * Fills target's widget from the matching part of source and returns true when the floor
     * should be removed. Types not listed here return false, so such floors are kept unchanged.
     * floorType is the entity's type as it was before any banner suffix is added below, so the
     * branch chosen does not change.
     */
    static boolean updateFloorEntity(final String floorType, FloorEntity target, FloorBean source, DolphinModuleState moduleState, EventDispatcher dispatcher) {
        boolean shouldInvalid = false;
        if ("AD_BANNER".equals(floorType)) {
            // Without a banner widget or banner content, the floor survives only when the widget
            // type is "0".
            if (target.adBannerWidget != null && source.adBannerFloor != null) {
                // Example: floorType "AD_BANNER" with widget type "2" becomes "AD_BANNER_2" on the
                // entity, the bean and pTemplateAndStyleId.
                if (!TextUtils.isEmpty(target.adBannerWidget.type)) {
                    // 需要根据type值区分轮播图样式
                    target.floorType = target.floorType + "_" + target.adBannerWidget.type;
                    // 把type值的区分结果赋值到bean中
                    source.floorType = target.floorType;
                    target.pTemplateAndStyleId = target.floorType;
                }
                if (source.adBannerFloor.banners != null && source.adBannerFloor.banners.size() > 0) {
                    target.adBannerWidget.banners = source.adBannerFloor.banners;
                    // titleBgColor holds whatever the header step stored, or its earlier value
                    // when no header was parsed for this response.
                    if (moduleState != null && moduleState.dolphinPageInfo != null) {
                        // 设置默认颜色
                        target.adBannerWidget.themeDefaultColor = moduleState.dolphinPageInfo.titleBgColor;
                    }
                } else {
                    // An empty or missing banner list keeps the floor only for type "0".
                    shouldInvalid = !"0".equals(target.adBannerWidget.type);
                }
            } else {
                shouldInvalid = target.adBannerWidget == null || !"0".equals(target.adBannerWidget.type);
            }
        } else if ("SPECIAL_GRID".equals(floorType)) {
            if (target.specialGridWidget != null && source.specialGirdFloor != null) {
                shouldInvalid = fillSpecialGridNodes(target.specialGridWidget, source.specialGirdFloor);
            } else {
                shouldInvalid = true;
            }
        } else if ("CHANNEL_WIDGET".equals(floorType)) {
            // Example: columnCount 5 and rowCount 2 need at least 10 channels; 9 drop the floor.
            shouldInvalid = !(target.channelWidget != null && source.channelFloor != null
                    && source.channelFloor.channels != null
                    && source.channelFloor.channels.size() >= (target.channelWidget.columnCount * target.channelWidget.rowCount));

            if (!shouldInvalid) {
                // 服务器返回channelList长度必须大于等于（列数 * 行数）
                target.channelWidget.channels = source.channelFloor.channels;
                // 未配置时默认为"1"
                if (TextUtils.isEmpty(target.channelWidget.showScrollBar)) {
                    target.channelWidget.showScrollBar = "1";
                }
            }
        } else if ("TITLE_WIDGET".equals(floorType)) {
            // A title floor is kept when at least one of main, sub or description title is
            // non-null.
            shouldInvalid = !(target.titleWidget != null && source.titleFloor != null
                    && (source.titleFloor.mainTitle != null || source.titleFloor.subTitle != null || source.titleFloor.desTitle != null));

            if (!shouldInvalid) {
                target.titleWidget.titleFloor = source.titleFloor;
            }
        } else if ("HORIZONTAL_FOUR_GRID".equals(floorType)) {
            // At least four items are required, and any items beyond four are passed on as well.
            shouldInvalid = !(target.horizontalFourGrid != null && source.horizontalFourGridFloor != null
                    && source.horizontalFourGridFloor.items != null && source.horizontalFourGridFloor.items.size() >= 4);
            if (!shouldInvalid) {
                target.horizontalFourGrid.datas = source.horizontalFourGridFloor.items;
                target.horizontalFourGrid.jump = source.horizontalFourGridFloor.jump;
            }
        } else if ("HORIZONTAL_LIST".equals(floorType)) {
            shouldInvalid = !(target.horizontalListWidget != null && source.horizontalListFloor != null
                    && source.horizontalListFloor.productInfoList != null && source.horizontalListFloor.productInfoList.size() > 0);
            if (!shouldInvalid) {
                target.horizontalListWidget.horizontalListFloorBean = source.horizontalListFloor;
            }
        } else if ("HOTSPOT_WIDGET".equals(floorType)) {
            shouldInvalid = !(target.hotspotWidget != null && source.hotSpotFloor != null);
            if (!shouldInvalid) {
                target.hotspotWidget.hotspotFloorBean = source.hotSpotFloor;
            }
        } else if ("COUPON_WIDGET".equals(floorType)) {
            shouldInvalid = !(target.couponWidget != null && source.couponFloor != null);
            if (!shouldInvalid) {
                target.couponWidget.couponFloorBean = source.couponFloor;
            }
        } else if ("FLEX_WIDGET".equals(floorType)) {
            shouldInvalid = !(target.flexWidget != null && source.flexFloor != null);
            if (!shouldInvalid) {
                target.flexWidget.flexFloorBean = source.flexFloor;
            }
        } else if ("FEED_WIDGET".equals(floorType)) {
            // Only WuXianMultiFloorEntity targets can take feed data; any other entity of this
            // type is dropped.
            shouldInvalid = !(target instanceof WuXianMultiFloorEntity) || source.feedFloor == null;
            if (!shouldInvalid) {
                ((WuXianMultiFloorEntity) target).handleData(source.feedFloor.tabList);
            }
        } else if ("MEDAL_WIDGET".equals(floorType)) {
            shouldInvalid = !(target.medalWidget != null && source.medalFloor != null);
            if (!shouldInvalid) {
                target.medalWidget.medalBean = source.medalFloor;
                // A filled medal floor also gets a fixed height of 60.
                target.height = 60;
            }
        } else if ("SIGN_WIDGET".equals(floorType)) {
            shouldInvalid = !(target.signWidget != null && source.signFloor != null);
            if (!shouldInvalid) {
                target.signWidget.signFloor = source.signFloor;
            }
        } else if ("FLASH_SALE_WIDGET".equals(floorType)) {
            shouldInvalid = !(target.flashSaleWidget != null && source.flashSaleFloor != null);
            if (!shouldInvalid) {
                target.flashSaleWidget.flashSaleFloorBean = source.flashSaleFloor;
            }
        } else if ("IMPORT_WIDGET".equals(floorType)) {
            shouldInvalid = !(target.importWidget != null && source.importFloor != null);
            if (!shouldInvalid) {
                target.importWidget.importFloorBean = source.importFloor;
            }
        } else if ("HIGH_QUALITY_WIDGET".equals(floorType)) {
            shouldInvalid = !(target.highQualityWidget != null && source.highQualityFloor != null);
            if (!shouldInvalid) {
                target.highQualityWidget.highQualityFloorBean = source.highQualityFloor;
            }
        } else if ("BRAND_NEWS_WIDGET".equals(floorType)) {
            shouldInvalid = !(target.brandNewsWidget != null && source.brandNewsFloor != null);
            if (!shouldInvalid) {
                target.brandNewsWidget.brandNewsFloorBean = source.brandNewsFloor;
            }
        } else if ("GRID_FLOOR".equals(floorType)) {
            shouldInvalid = !(target.gridWidget != null && source.gridFloor != null);
            if (!shouldInvalid) {
                target.gridWidget.gridFloorBean = source.gridFloor;
            }
        } else if ("NEW_USER_GIFT_WIDGET".equals(floorType)) {
            shouldInvalid = !(target.newUserGiftWidget != null && source.newUserFloor != null);
            if (!shouldInvalid) {
                target.newUserGiftWidget.newUserFloorBean = source.newUserFloor;
                if (!target.isCacheData) { // 缓存数据不弹窗
                    // The dialog event needs fresh data and an alert value of "1"; it takes the id
                    // from the dispatcher rather than from moduleState.
                    boolean show = target.newUserGiftWidget.newUserFloorBean != null && "1".equals(target.newUserGiftWidget.newUserFloorBean.alert);
                    if (show) {
                        dispatcher.postEvent(new DolphinEvent("showDialog", dispatcher.getDolphinId(), target.newUserGiftWidget.newUserFloorBean));
                    }
                }
            }
        }
        return shouldInvalid;
    }

}
