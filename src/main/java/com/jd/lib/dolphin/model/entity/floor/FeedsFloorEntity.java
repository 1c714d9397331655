/*
 * Data holder for one feed item, with fields for all three kinds side by side; which fields are
 * filled depends on template. The three style constants are the view type ids that
 * WuXianMultiFloorEntity assigns from template, and that class also fills the tab and position
 * fields.
 */
package com.jd.lib.dolphin.model.entity.floor;

import com.jd.lib.dolphin.model.bean.DolphinCutBean;
import com.jd.lib.dolphin.model.entity.FloorEntity;
import com.jd.lib.dolphin.model.entity.ProductEntity;
import com.jingdong.common.entity.JumpEntity;

import java.util.List;

/**
 * 信息流中的一项：商品卡片、文章或信息流条目（由 template 区分："product"、"articletheme"，其他为条目）
 */
public class FeedsFloorEntity extends FloorEntity {
    // item 的视图类型
    public static final String STYLE_PRODUCT = "ttt_feeds_product";   //DolphinProductPuTongView1
    public static final String STYLE_ARTICLE = "ttt_articletheme_4";  //FeedsArticleThemeView
    public static final String STYLE_FEEDS = "ttt_feeds_floor";       //FeedsFloorView

    public String name;
    public String title;
    public String subTitle;
    public String pictureUrl;
    public JumpEntity jump;

    // 商品
    public String skuId;
    public String pprice;
    public String linePrice;
    public String desc;
    public String naFlagImgM;
    public String nameCn;
    public String brokerInfo;
    public int page;
    public List<DolphinCutBean> skuTagList;
    public List<DolphinCutBean> afterSkuTagList;

    // 信息流条目
    public String authorName;
    public String skuNum;
    public String browseNum;
    public List<ProductEntity> wareInfoList;

    // 所在tab与位置
    public String tabName;
    /**
     * In WuXianMultiFloorEntity, tabIndex is the tab's index in the feed list and pPosition is the
     * item's index within that tab.
     */
    public int tabIndex;
    public int pPosition;
}
