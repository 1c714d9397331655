// Stands in for the host app's RN floor engine: keeps the loaded RN floors until it is destroyed.
package com.jingdong.common.babelrn.module;

import com.jingdong.common.babelrn.entity.BabelRNEntity;

import java.util.ArrayList;
import java.util.List;

public final class RNFloorEngin {

    private static final RNFloorEngin INSTANCE = new RNFloorEngin();
    private final List<BabelRNEntity> loaded = new ArrayList<>();

    private RNFloorEngin() {
    }

    public static RNFloorEngin getInstance() {
        return INSTANCE;
    }

    public void add(BabelRNEntity entity) {
        loaded.add(entity);
    }

    /** Releases every loaded floor. */
    public void onDestory() {
        loaded.clear();
    }
}
