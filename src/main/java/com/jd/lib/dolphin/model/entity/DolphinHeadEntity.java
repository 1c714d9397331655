/*
 * Header bar configuration read from the response. One static helper turns the configured nav
 * buttons into a list of JSONObject params.
 */
package com.jd.lib.dolphin.model.entity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 头部导航栏配置（响应中的 head）
 */
public class DolphinHeadEntity {
    public String name;
    public int nameType;            //0 普通，1 沉浸式，2 隐藏导航栏
    public String imgUrl;
    public String opimgUrl;
    public String titleBgImgUrl;
    public String slideUpBgColor;
    public int showTitle;
    public int showSsImg;
    public int hideTitleForImmer;
    public int immerIconFontColor;
    public int routineStyleIconFontColor;
    public int slideUpIconFontColor;
    public int favShopButton;
    public String channelId;
    public int searchBox;
    public SearchBoxConfig searchBoxConfig;
    public SearchBoxConfig slideUpSearchBoxConfig;
    public SearchBoxConfig searchBar;
    public List<String> naviButtons;   //显示的导航按钮：share、cart、message
    public String dataFrom;            //cache 或 service

    /**
     * 每个配置的导航按钮一项 {"type": 按钮, "isShow": "Y"}
     */
    public static List<JSONObject> getNaviConfigParams(DolphinHeadEntity entity) {
        // Returns an empty list instead of null when the entity or its button list is null, so
        // callers can iterate without checks.
        List<JSONObject> params = new ArrayList<>();
        if (entity == null || entity.naviButtons == null) {
            return params;
        }
        // Buttons keep their list order and duplicates give duplicate items. With org.json,
        // putting a null type drops the "type" key from that item.
        for (String type : entity.naviButtons) {
            try {
                JSONObject item = new JSONObject();
                item.put("type", type);
                item.put("isShow", "Y");
                params.add(item);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return params;
    }
}
