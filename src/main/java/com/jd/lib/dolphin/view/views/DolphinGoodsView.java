/*
 * Shows one carousel goods item. Construction inflates the item layout and finds the image and the
 * two price views, and bind fills them from a DolphinGoodsBean.
 */
package com.jd.lib.dolphin.view.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.dolphin.R;
import com.jd.lib.dolphin.utils.ImageLoader;
import com.jd.lib.dolphin.utils.PriceUtil;
import com.jd.lib.dolphin.model.bean.DolphinGoodsBean;
import com.jingdong.jdsdk.utils.FontsUtil;

public class DolphinGoodsView extends LinearLayout {
    /**
     * Read only in init, so a change affects only views created afterwards; when it is false, the
     * price text gets the FontsUtil font.
     */
    public static boolean useCustomFont = false;
    private SimpleDraweeView imageView;
    private TextView priceView;
    private TextView strikePriceView;

    public DolphinGoodsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DolphinGoodsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.dolphin_carousel_goods_view, this, true);
        imageView = findViewById(R.id.goods_image);
        priceView = findViewById(R.id.goods_price);
        strikePriceView = findViewById(R.id.goods_price_strike);

        if (!useCustomFont) {
            FontsUtil.changeTextFont(priceView);
        }
    }

    public final void bind(DolphinGoodsBean bean) {
        // A null bean leaves the previous content in place.
        if (bean == null)
            return;

        ImageLoader.displayImage(imageView, bean.getImageUrl());

        // Image-only items hide both prices. The other branch makes them visible again, so a
        // reused view bound to a priced item shows them.
        if (bean.showGoodsImageOnly == 1) {
            priceView.setVisibility(GONE);
            strikePriceView.setVisibility(GONE);
        } else {
            priceView.setText(PriceUtil.formatPrice(bean.getPrice()));
            PriceUtil.setStrikePrice(strikePriceView, bean.getOriginalPrice());
            priceView.setVisibility(VISIBLE);
            strikePriceView.setVisibility(VISIBLE);
        }
    }
}
