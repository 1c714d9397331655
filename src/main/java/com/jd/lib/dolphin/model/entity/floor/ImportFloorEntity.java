/*
 * Holds an import floor's content as an untyped object.
 */
package com.jd.lib.dolphin.model.entity.floor;

/**
 * 进口楼层
 */
public class ImportFloorEntity {
    public Object importFloorBean;
}
