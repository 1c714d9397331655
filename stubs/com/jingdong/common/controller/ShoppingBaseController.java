// Stands in for the host app's cart: the product count comes from setting "jd.cart.count" (default 0).
package com.jingdong.common.controller;

public final class ShoppingBaseController {

    private ShoppingBaseController() {
    }

    public static int getProductCount() {
        return Integer.getInteger("jd.cart.count", 0);
    }
}
