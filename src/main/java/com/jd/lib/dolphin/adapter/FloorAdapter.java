package com.jd.lib.dolphin.adapter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.jd.lib.dolphin.R;
import com.jd.lib.dolphin.model.entity.DolphinExtendEntity;
import com.jd.lib.dolphin.model.entity.FloorEntity;
import com.jd.lib.dolphin.view.contract.FloorBindable;
import com.jd.lib.dolphin.view.interfaces.ItemPositionProvider;
import com.jd.lib.dolphin.view.views.DolphinHorizontalFeedsTab;
import com.jd.lib.dolphin.view.views.DolphinHorizontalNormalTab;
import com.jd.lib.dolphin.view.views.floor.DolphinHorizontalFourGridView;
import com.jd.lib.dolphin.view.views.floor.DolphinProductPuTongView1;
import com.jd.lib.dolphin.view.views.floor.FeedsArticleThemeView;
import com.jd.lib.dolphin.view.views.floor.FeedsFloorView;

import java.util.ArrayList;
import java.util.List;

/**
 * The list's adapter: one view per row kind. Row type strings from the floors get their own view
 * type each, so a floor's tab row ("..._ttt_unique_" + floor number) keeps its own view.
 */
public final class FloorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_FOOTER = 0;

    private final DolphinEngine engine;
    private final List<String> typeNames = new ArrayList<>();
    private final List<Integer> typeKinds = new ArrayList<>();

    FloorAdapter(DolphinEngine engine) {
        this.engine = engine;
    }

    /**
     * The screen width changed: views made for the old width are not reused. The view cache hands
     * its rows to the pool when it shrinks (then takes RecyclerView's default size of 2 again), and
     * the pool drops them all.
     */
    public final void onScreenSizeChanged() {
        if (engine.recyclerView != null) {
            engine.recyclerView.setItemViewCacheSize(0);
            engine.recyclerView.setItemViewCacheSize(2);
            engine.recyclerView.getRecycledViewPool().clear();
        }
    }

    @Override
    public int getItemCount() {
        return engine.rowFloors.size() + (engine.footerView != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= engine.rowFloors.size()) {
            return TYPE_FOOTER;
        }
        FloorEntity floor = engine.rowFloors.get(position);
        String type = floor.getItemTemplateAndStyleId(position);
        if (type == null) {
            type = "";
        }
        int index = typeNames.indexOf(type);
        if (index < 0) {
            typeNames.add(type);
            typeKinds.add(DolphinEngine.kindOf(type, floor));
            index = typeNames.size() - 1;
        }
        return index + 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            if (engine.footerView.getLayoutParams() == null) {
                engine.footerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new FloorHolder(engine.footerView, engine.footerView);
        }
        String type = typeNames.get(viewType - 1);
        View view = createView(typeKinds.get(viewType - 1));
        if (view instanceof FloorBindable) {
            ((FloorBindable) view).initView(type);
        }
        View row = view;
        // A tab row sits in a row of its own, so its floating copy can take it out of the list.
        if (view instanceof ItemPositionProvider) {
            row = new FrameLayout(engine.context);
            ((FrameLayout) row).addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new FloorHolder(row, view);
    }

    private View createView(int kind) {
        switch (kind) {
            case DolphinEngine.KIND_FOUR_GRID:
                return new DolphinHorizontalFourGridView(engine.context);
            case DolphinEngine.KIND_PRODUCT:
                return new DolphinProductPuTongView1(engine.context);
            case DolphinEngine.KIND_ARTICLE:
                return new FeedsArticleThemeView(engine.context);
            case DolphinEngine.KIND_FEEDS:
                return new FeedsFloorView(engine.context);
            case DolphinEngine.KIND_FEEDS_TAB:
                return new DolphinHorizontalFeedsTab(engine.context);
            case DolphinEngine.KIND_NORMAL_TAB:
                return new DolphinHorizontalNormalTab(engine.context);
            case DolphinEngine.KIND_EXCEPTION:
                TextView retryView = new TextView(engine.context);
                retryView.setText(R.string.loading_error_again);
                retryView.setTextColor(Color.DKGRAY);
                retryView.setGravity(Gravity.CENTER);
                retryView.setOnClickListener(new RetryClickListener(engine));
                return retryView;
            default:
                return new View(engine.context);
        }
    }

    /**
     * Binds the row's own entity, or the floor itself for rows that have none (tab rows, single
     * row floors); a tab row learns its position first. The error floor fills the height it was
     * given.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        boolean fullSpan = true;
        if (position < engine.rowFloors.size()) {
            FloorEntity floor = engine.rowFloors.get(position);
            View view = ((FloorHolder) holder).floorView;
            if (view instanceof ItemPositionProvider) {
                ((ItemPositionProvider) view).setPosition(position);
            }
            if (view instanceof FloorBindable) {
                DolphinExtendEntity entity = floor.getDolphinExtendEntity(position);
                ((FloorBindable) view).bindData(entity != null ? entity : floor);
                // A tab row shows the floor's checked tab, also one checked from outside (check_tab).
                View tab = view instanceof DolphinHorizontalNormalTab ? view.findViewById(floor.pCheckedTabPosition) : null;
                if (tab instanceof RadioButton) {
                    ((RadioButton) tab).setChecked(true);
                }
            } else if (typeKinds.get(holder.getItemViewType() - 1) == DolphinEngine.KIND_EXCEPTION) {
                view.getLayoutParams().height = floor.height > 0 ? floor.height : ViewGroup.LayoutParams.MATCH_PARENT;
            }
            fullSpan = !floor.isRowTwo(position);
        }
        if (engine.isStagger()) {
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            // Every row was given RecyclerView.LayoutParams when it was made.
            StaggeredGridLayoutManager.LayoutParams spanParams = params instanceof StaggeredGridLayoutManager.LayoutParams
                    ? (StaggeredGridLayoutManager.LayoutParams) params
                    : new StaggeredGridLayoutManager.LayoutParams((ViewGroup.MarginLayoutParams) params);
            spanParams.setFullSpan(fullSpan);
            holder.itemView.setLayoutParams(spanParams);
        }
    }

    static final class FloorHolder extends RecyclerView.ViewHolder {
        final View floorView;

        FloorHolder(View itemView, View floorView) {
            super(itemView);
            this.floorView = floorView;
        }
    }
}
