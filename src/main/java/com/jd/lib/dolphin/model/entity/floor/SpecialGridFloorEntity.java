/*
 * Holds a special grid floor's nodes in a list.
 */
package com.jd.lib.dolphin.model.entity.floor;

import java.util.List;

/**
 * 特殊宫格楼层
 */
public class SpecialGridFloorEntity {
    public List<SpecialGridFloorItemEntity> nodes;
}
