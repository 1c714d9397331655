/*
 * Collects the page's display operations: loading progress, the page's background, head and tabs,
 * the floor list with full, partial and per-floor data updates, the ends of refresh and load-more,
 * floating content, the newcomer dialog, scrolling and React Native content.
 */
package com.jd.lib.dolphin.view.iview;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.dolphin.model.bean.floor.NewComerFloorBean;
import com.jd.lib.dolphin.model.entity.DolphinFloatEntity;
import com.jd.lib.dolphin.model.entity.DolphinHeadEntity;
import com.jd.lib.dolphin.model.entity.FloorData;
import com.jd.lib.dolphin.model.entity.NavigationEntity;
import com.jd.lib.dolphin.model.entity.TabConfigEntity;
import com.jd.lib.dolphin.model.entity.UserDataEntity;
import com.jingdong.common.babelrn.entity.BabelRNEntity;

import java.util.List;
import java.util.Map;

/**
 * What a page shows. EventDispatcher calls these on the UI thread.
 */
public interface DolphinModuleView {

    void showProgress();

    void hideProgress();

    void setPageBackground(String color);

    void showHead(DolphinHeadEntity entity);

    void showTabs(DolphinHeadEntity entity, TabConfigEntity configEntity, List<NavigationEntity> navigationEntityList, int targetIndex, JDJSONObject targetFloor);

    void updateTabs(List<NavigationEntity> navigationEntityList, TabConfigEntity configEntity, JDJSONObject targetFloor);

    void showFloors(List<?> items);

    void updateFloors(List<?> floors, boolean keepTop, boolean keepPosition);

    /**
     * Floor data arrives as a map keyed by string, with the user's data beside it, so one call can
     * update several floors at once.
     */
    void updateFloorData(Map<String, FloorData> map, UserDataEntity userDataEntity);

    void showError(String advertFuncId);

    void finishRefresh();

    void finishLoadMore();

    void resetLoadMore();

    void updateStickyHeaderState(int state);

    void showFloatImage(DolphinFloatEntity entity);

    void showFloatView(DolphinFloatEntity entity);

    void showNewcomerDialog(NewComerFloorBean data);

    void scrollToFloor(String floorId, int padding);

    void scrollToTop();

    void loadRN(BabelRNEntity rnEntity);
}
