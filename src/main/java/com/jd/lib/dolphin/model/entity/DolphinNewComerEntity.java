/*
 * Holds the status and message strings returned for a newcomer gift claim.
 */
package com.jd.lib.dolphin.model.entity;

/**
 * 领取新人礼包的结果；status 为 "0" 时成功
 */
public class DolphinNewComerEntity {
    public String status;
    public String msg;
}
