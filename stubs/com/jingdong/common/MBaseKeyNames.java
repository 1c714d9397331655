// Stands in for the host app's shared constants.
package com.jingdong.common;

public final class MBaseKeyNames {

    /** Scroll distance in pixels over which an immersive navigator turns fully opaque. */
    public static final int MAX_SCROLL_HEIGHT_ALPHA = 200;

    private MBaseKeyNames() {
    }
}
