package com.jd.lib.dolphin.interactor;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.dolphin.adapter.DolphinEngine;
import com.jd.lib.dolphin.model.entity.DolphinPageInfo;
import com.jd.lib.dolphin.model.entity.FloorEntity;
import com.jd.lib.dolphin.model.entity.WuXianMultiFloorEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the response's floorList into floor entities, one per floor, numbered in page order.
 */
public final class FloorParser {

    private FloorParser() {
    }

    /**
     * The feed floor (FEED_WIDGET) becomes a WuXianMultiFloorEntity and makes the page staggered.
     * Entries that are not objects, or that parseObject rejects, are skipped.
     */
    public static List<FloorEntity> parseFloorList(JDJSONArray floorArr, DolphinEngine dolphinEngine, DolphinPageInfo pageInfo) {
        List<FloorEntity> floorList = new ArrayList<>();
        boolean stagger = false;
        int size = floorArr.size();
        for (int i = 0; i < size; i++) {
            JDJSONObject floorJson = floorArr.optJSONObject(i);
            if (floorJson == null) {
                continue;
            }
            boolean isFeed = "FEED_WIDGET".equals(floorJson.optString("floorType"));
            FloorEntity floorEntity = isFeed ? new WuXianMultiFloorEntity() : new FloorEntity();
            // The whole floor list comes in one response, so every floor is on the last page.
            if (floorEntity.parseObject(dolphinEngine, floorJson, pageInfo, true)) {
                floorEntity.pLocalFloorNum = floorList.size();
                floorList.add(floorEntity);
                stagger = stagger || isFeed;
            }
        }
        pageInfo.stagger = stagger;
        return floorList;
    }
}
