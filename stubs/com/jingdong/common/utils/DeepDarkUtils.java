// Stands in for the host app's dark colour table: a light design colour maps to its dark twin.
package com.jingdong.common.utils;

import java.util.HashMap;
import java.util.Map;

public final class DeepDarkUtils {

    private static final DeepDarkUtils INSTANCE = new DeepDarkUtils();

    private final Map<String, Integer> darkColors = new HashMap<>();

    private DeepDarkUtils() {
        darkColors.put("#f2f2f2_bg1", 0xFF141212);
        darkColors.put("#ffffff", 0xFF1D1B1B);
        darkColors.put("#262626", 0xFFECECEC);
        darkColors.put("#8c8c8c", 0xFF848383);
    }

    public static DeepDarkUtils getInstance() {
        return INSTANCE;
    }

    /** The dark colour for a light colour key such as "#ffffff"; -1 when the table has none. */
    public int getDarkColorFromJson(String key) {
        Integer color = darkColors.get(key);
        return color == null ? -1 : color;
    }
}
