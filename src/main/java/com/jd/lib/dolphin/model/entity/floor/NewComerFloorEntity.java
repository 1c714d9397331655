/*
 * Wraps the newcomer gift floor's content bean.
 */
package com.jd.lib.dolphin.model.entity.floor;

import com.jd.lib.dolphin.model.bean.floor.NewComerFloorBean;

/**
 * 新人礼包楼层
 */
public class NewComerFloorEntity {
    public NewComerFloorBean newUserFloorBean;
}
