/*
 * Checks the two-goods cell of DolphinBothGoodsView: setGoods fills its price texts from the first
 * two goods, and the asserts read those texts back in view order.
 */
package com.jd.lib.dolphin.view.views;

import android.app.Activity;
import android.graphics.Paint;
import android.widget.TextView;

import com.jd.lib.dolphin.Pages;
import com.jd.lib.dolphin.model.bean.DolphinGoodsBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DolphinBothGoodsViewTest {

    private static DolphinGoodsBean goods(String price, String originalPrice, int imageOnly) {
        DolphinGoodsBean bean = new DolphinGoodsBean();
        // A local file URL, so no remote image is requested.
        bean.imageUrl = "file:///goods.png";
        bean.price = price;
        bean.originalPrice = originalPrice;
        bean.showGoodsImageOnly = imageOnly;
        return bean;
    }

    @Test
    public void showsTwoGoodsWithTheirPricesOrImageOnly() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DolphinBothGoodsView both = new DolphinBothGoodsView(activity);
        activity.setContentView(both);

        both.setGoods(Arrays.asList(goods("9.90", "19.90", 0), goods("5", "8", 0), goods("1", "2", 0)));
        // The third good is left out; each shown good gives its price and then its original price,
        // both prefixed with ¥.
        assertEquals("[¥9.90, ¥19.90, ¥5, ¥8]", Pages.texts(both).toString());
        TextView struck = Pages.findAll(both, TextView.class).get(1);
        // The original price is struck through.
        assertTrue((struck.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);

        // Fewer than two goods change nothing; an image-only good hides its prices.
        both.setGoods(Collections.singletonList(goods("7", "9", 0)));
        assertEquals("[¥9.90, ¥19.90, ¥5, ¥8]", Pages.texts(both).toString());
        both.setGoods(Arrays.asList(goods("3", "4", 1), goods("6", "", 0)));
        // The first good is image-only, so both its prices go; the second has an empty original
        // price, which leaves only ¥6.
        assertEquals("[¥6]", Pages.texts(both).toString());
    }
}
