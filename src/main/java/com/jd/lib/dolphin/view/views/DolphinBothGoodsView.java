/*
 * Horizontal layout that inflates a two-slot goods row and binds the first two beans of a list to
 * its left and right DolphinGoodsView.
 */
package com.jd.lib.dolphin.view.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jd.lib.dolphin.R;
import com.jd.lib.dolphin.model.bean.DolphinGoodsBean;

import java.util.List;

public class DolphinBothGoodsView extends LinearLayout {

    private DolphinGoodsView leftGoodsView;
    private DolphinGoodsView rightGoodsView;

    private boolean useCustomFont = false;

    public DolphinBothGoodsView(Context context) {
        super(context);
        initViews();
    }

    public DolphinBothGoodsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public DolphinBothGoodsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Writes a static flag shared by every DolphinGoodsView before inflation. The field
        // initializer has already run when the constructors reach initViews, so the value written
        // here is false.
        DolphinGoodsView.useCustomFont = useCustomFont;
        LayoutInflater.from(getContext()).inflate(R.layout.dolphin_carousel_goods_both_view, this, true);
        leftGoodsView = findViewById(R.id.left_goods_view);
        rightGoodsView = findViewById(R.id.right_goods_view);
    }


    public final void setGoods(@NonNull List<DolphinGoodsBean> goodsList) {
        // 大于等于2个实体时才绑定数据
        if (goodsList.size() >= 2) {
            leftGoodsView.bind(goodsList.get(0));
            rightGoodsView.bind(goodsList.get(1));
        }
    }
}
