/*
 * Holds a coupon floor's content as an untyped object.
 */
package com.jd.lib.dolphin.model.entity.floor;

/**
 * 优惠券楼层
 */
public class CouponFloorEntity {
    public Object couponFloorBean;
}
