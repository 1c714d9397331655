/*
 * Base class for bindable list entities. Subclasses such as ConfigEntity, ProductEntity and
 * TabConfigEntity inherit these public fields.
 */
package com.jd.lib.dolphin.model.entity;

/**
 * 列表中可绑定到视图的实体（楼层或楼层中的一项）的公共数据：页面信息、页面标识和样式
 */
public class DolphinExtendEntity {
    public DolphinPageInfo pDolphinPageInfo;
    public String pDolphinId;
    public String pActivityId;
    public String pPageId;
    public String pTemplateAndStyleId;   //视图类型
    public boolean pIsRowTwoType;        //是否为一行两个的item
    public DecorationData pDecoration;   //item的间距装饰

    /**
     * Returns the stored page id field as it is, which may be null.
     */
    public String getDolphinId() {
        return pDolphinId;
    }
}
