/*
 * Shows a floor made of a background image with a four-column grid of product pictures on top,
 * placed in a RecyclerView list. initView inflates the layout and creates the GridAdapter, so it
 * must run before bindData, which uses the adapter without a null check. bindData sizes the
 * background and the grid from the screen width, hands the floor's grid items and jump target to
 * the adapter, and sets a click listener for the whole floor. The adapter shows cells only when at
 * least four items are present and gives each cell its own click listener. executeJump performs a
 * jump and reports the click with the floor id and the joined SKU groups.
 */
package com.jd.lib.dolphin.view.views.floor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.dolphin.R;
import com.jd.lib.dolphin.utils.ImageLoader;
import com.jd.lib.dolphin.utils.TrackUtil;
import com.jd.lib.dolphin.model.bean.SkuDataBean;
import com.jd.lib.dolphin.model.entity.DolphinExtendEntity;
import com.jd.lib.dolphin.model.entity.FloorEntity;
import com.jd.lib.dolphin.view.contract.FloorBindable;
import com.jingdong.common.DpiUtil;
import com.jingdong.common.entity.JumpEntity;
import com.jingdong.common.jump.JumpUtil;
import com.jingdong.common.utils.ImageUtil;
import com.jingdong.common.utils.JDImageUtils;
import com.jingdong.sdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片列表模板视图
 */

public class DolphinHorizontalFourGridView extends RelativeLayout implements FloorBindable {
    /**
     * Both constructors assign this field; initView and the sizing in bindData need it.
     */
    Context context;
    private SimpleDraweeView bgImage;
    private GridView gridView;
    private GridAdapter adapter;
    /**
     * Background size in pixels, recomputed on each bind; when the context is null they keep their
     * previous values, which are 0 before the first bind.
     */
    private int itemHeight;
    private int contentWidth;
    /**
     * Created lazily by getView and kept on the outer view, so every cell inflation reuses the
     * same inflater.
     */
    private LayoutInflater inflater;

    @Override
    public void bindData(@NonNull DolphinExtendEntity extendEntity) {
        // Throws ClassCastException if the entity handed in is not a FloorEntity.
        floorEntity = (FloorEntity) extendEntity;
        //设置全部父视图
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The floor's top and bottom margins are applied through RecyclerView params, the type a
        // RecyclerView child needs.
        params.bottomMargin = floorEntity.marginBottom;
        params.topMargin = floorEntity.marginTop;
        this.setLayoutParams(params);

        //设置内容父视图
        if (context != null) {
            //图片视图位置
            contentWidth = DPIUtil.getWidth(context) - DPIUtil.getWidthByDesignValue(context, 20, 750)
                    - DPIUtil.getWidthByDesignValue(context, 20, 750);
            itemHeight = DPIUtil.getWidthByDesignValue(context, 300, 750);
        }
        // The background spans contentWidth, which is the screen width less a 20/750 design margin
        // on each side, and is itemHeight = 300/750 of the screen tall; on a 1080 px screen that
        // is about 1022 by 432 px.
        RelativeLayout.LayoutParams bgParams = new RelativeLayout.LayoutParams(contentWidth, itemHeight);
        if (context != null) {
            // These side margins are the same ones subtracted from contentWidth, so the background
            // sits centred.
            bgParams.leftMargin = DPIUtil.getWidthByDesignValue(context, 20, 750);
            bgParams.rightMargin = DPIUtil.getWidthByDesignValue(context, 20, 750);
        }

        if (bgImage != null) {
            bgImage.setLayoutParams(bgParams);
            //显示背景图片
            ImageLoader.setImage(bgImage, floorEntity.backgroundImage);
        }

        //设置Grid的宽高
        RelativeLayout.LayoutParams gridParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //高度不变，宽度 640
        if (context != null) {
            // The grid is 640/750 of the screen wide and starts 76/750 below the top, and its left
            // margin is half the leftover width so it sits centred; on a 1080 px screen that is
            // about 921 px wide with a left margin of about 79 px.
            gridParams.width = DPIUtil.getWidthByDesignValue(context, 640, 750);
            gridParams.topMargin = DPIUtil.getWidthByDesignValue(context, 76, 750);
            gridParams.leftMargin = (DpiUtil.getWidth(getContext()) - DPIUtil.getWidthByDesignValue(context, 640, 750)) / 2;
        }

        if (gridView != null) {
            gridView.setLayoutParams(gridParams);
            gridView.setVerticalScrollBarEnabled(false);
            // The grid is not focusable, so it does not take focus itself.
            gridView.setFocusable(false);
        }

        //刷新列表中图片
        if (floorEntity.horizontalFourGrid != null) {
            // getCount then decides whether any cells appear for this list.
            adapter.setData(floorEntity.horizontalFourGrid.datas, floorEntity.horizontalFourGrid.jump);
            // Makes the GridView call getCount and getView again for the new list.
            adapter.notifyDataSetChanged();
        }

        //注册点击事件
        this.setOnClickListener(new FourGridFloorClickListener(this, floorEntity));
    }

    /**
     * Last entity passed to bindData; it is also handed to the floor-level click listener.
     */
    FloorEntity floorEntity;


    public DolphinHorizontalFourGridView(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public DolphinHorizontalFourGridView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public void initView(String sourceId) {

        if (context == null) {
            return;
        }

        ImageUtil.inflate(context, R.layout.dolphin_horizontal_four_grid, this);
        bgImage = findViewById(R.id.bg);
        gridView = findViewById(R.id.gv_four);
        // Four columns to match the adapter, which returns either zero or four cells.
        gridView.setNumColumns(4);
        adapter = new GridAdapter(context);
        gridView.setAdapter(adapter);
    }

    /**
     * Serves the first four SKU items of the bound grid as image cells, holding the list reference
     * given to setData rather than a copy.
     */
    final class GridAdapter extends BaseAdapter {

        private List<SkuDataBean> datas = new ArrayList<>();
        private Context context;
        JumpEntity jumpEntity;

        public GridAdapter(Context context) {
            this.context = context;
        }

        public void setData(List<SkuDataBean> datas, JumpEntity jumpEntity) {
            // The list may be null; getCount and getItem then report no items.
            this.datas = datas;
            this.jumpEntity = jumpEntity;
        }

        public int getCount() {
            // All or nothing: fewer than four items shows an empty grid, and a longer list still
            // shows only the first four. Example: 3 items give 0 cells, 5 items give 4.
            if (datas == null || datas.size() < 4) {
                return 0;
            }
            return 4;
        }

        public Object getItem(int position) {
            if (datas == null || position < 0 || position > datas.size() - 1) {
                // A null list or an out-of-range position returns an empty string instead of
                // throwing.
                return "";
            }
            return datas.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View view = convertView;

            // A recycled view is reused only when it carries a ViewHolder tag; otherwise a new
            // cell is inflated and tagged.
            if (convertView != null && convertView.getTag() instanceof ViewHolder) {
                holder = (ViewHolder) convertView.getTag();
                view = convertView;
            } else {
                holder = new ViewHolder();
                if (inflater == null) {
                    inflater = LayoutInflater.from(context);
                }
                // Inflated with the grid as parent but not attached, so the cell's layout params
                // resolve against the grid.
                holder.itemRoot = (RelativeLayout) inflater.inflate(R.layout.dolphin_horizontal_four_grid_item, parent, false);

                holder.itemImage = holder.itemRoot.findViewById(R.id.dolphin_horizontal_gridview_item_img);
                holder.itemLogo = holder.itemRoot.findViewById(R.id.dolphin_horizontal_gridview_item_logo);
                holder.shadowLayout = holder.itemRoot.findViewById(R.id.rl_shadow);
                view = holder.itemRoot;
                view.setTag(holder);
            }

            // getCount guarantees that positions 0 to 3 exist here; a null item returns the cell
            // without loading any image.
            final SkuDataBean itemData = datas.get(position);
            if (itemData == null) {
                return view;
            }

            //显示图片
            ImageLoader.loadImage(holder.itemImage, itemData.image);
            //显示logo
            JDImageUtils.displayImage(itemData.logo, holder.itemLogo);

            // 设置每个控件的点击事件
            holder.itemRoot.setOnClickListener(new FourGridItemClickListener(this));
            return view;
        }

        public final class ViewHolder {
            RelativeLayout itemRoot;
            SimpleDraweeView itemImage;
            SimpleDraweeView itemLogo;
            RelativeLayout shadowLayout;
        }
    }

    /**
     * 将SKU与分组ID组装为字符串
     */
    private static String joinSkuGroups(List<SkuDataBean> skuDataBeans) {
        // Pairs skuId and groupId with & and separates items with _. Example: items (101, g1) and
        // (102, g2) give 101&g1_102&g2, while a null or empty list gives null.
        StringBuilder skuGroup = null;
        if (skuDataBeans != null && skuDataBeans.size() > 0) {
            skuGroup = new StringBuilder();
            for (int i = 0; i < skuDataBeans.size(); i++) {
                skuGroup.append(skuDataBeans.get(i).skuId).append("&").append(skuDataBeans.get(i).groupId);
                if (i < skuDataBeans.size() - 1) {
                    skuGroup.append("_");
                }
            }
        }
        return skuGroup == null ? null : skuGroup.toString();
    }

    /**
     * 执行跳转并上报点击数据
     */
    static void executeJump(DolphinHorizontalFourGridView view, JumpEntity jumpEntity, FloorEntity floorEntity) {
        // With a null jump target nothing happens, neither the jump nor the report.
        if (jumpEntity != null) {
            JumpUtil.execJump(view.getContext(), jumpEntity, -1);
            // Stays empty if building the JSON throws, for example when the floor has no grid
            // data, and the click is still reported.
            String param = "";
            try {
                JDJSONObject object = new JDJSONObject();
                object.put("floorId", floorEntity.floorId);
                object.put("group", joinSkuGroups(floorEntity.horizontalFourGrid.datas));
                param = object.toString();
            } catch (Exception ignored) {
            }
            // The click is reported under a fixed event id with the floor id and the joined SKU
            // groups.
            TrackUtil.sendClickData(view.context, "JDInternational_interBrand", param, "");
        }
    }
}
