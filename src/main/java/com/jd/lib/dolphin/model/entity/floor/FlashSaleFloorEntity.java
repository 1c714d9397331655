/*
 * Holds a flash sale floor's content as an untyped object.
 */
package com.jd.lib.dolphin.model.entity.floor;

/**
 * 秒杀楼层
 */
public class FlashSaleFloorEntity {
    public Object flashSaleFloorBean;
}
