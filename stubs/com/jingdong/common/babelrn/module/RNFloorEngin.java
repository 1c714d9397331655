// Stands in for the host app's RN floor engine, which holds no floors here.
package com.jingdong.common.babelrn.module;

public final class RNFloorEngin {

    private static final RNFloorEngin INSTANCE = new RNFloorEngin();

    private RNFloorEngin() {
    }

    public static RNFloorEngin getInstance() {
        return INSTANCE;
    }

    /** The host releases its loaded floors here. */
    public void onDestory() {
    }
}
