/*
 * Plain data holder of three public tag strings, with no logic.
 */
package com.jd.lib.dolphin.model.bean;

/**
 * 商品标签：名称前的标签（tagId）和价格后的标签（tagTabId + tagName）
 */
public class DolphinCutBean {
    public String tagId;
    public String tagTabId;
    public String tagName;
}
