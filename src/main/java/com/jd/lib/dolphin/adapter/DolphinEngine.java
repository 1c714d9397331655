package com.jd.lib.dolphin.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.jd.lib.dolphin.common.EngineConfig;
import com.jd.lib.dolphin.model.entity.FloorData;
import com.jd.lib.dolphin.model.entity.FloorEntity;
import com.jd.lib.dolphin.model.entity.UserDataEntity;
import com.jd.lib.dolphin.model.entity.WuXianMultiFloorEntity;
import com.jd.lib.dolphin.model.entity.floor.FeedsFloorEntity;
import com.jingdong.common.babelrn.BabelRNManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The list's engine. It keeps the page's floors, lays them out as rows through each floor's own
 * position API and drives the list's adapter and layout manager. Floors of a kind with no view in
 * this module get no row.
 */
public class DolphinEngine {

    static final int KIND_NONE = 0;
    static final int KIND_FOUR_GRID = 1;
    static final int KIND_PRODUCT = 2;
    static final int KIND_ARTICLE = 3;
    static final int KIND_FEEDS = 4;
    static final int KIND_FEEDS_TAB = 5;
    static final int KIND_NORMAL_TAB = 6;
    static final int KIND_EXCEPTION = 7;

    /**
     * Called when the user asks the page to load again, e.g. from the error floor.
     */
    public interface OnEngineListener {
        void onRetry();
    }

    /**
     * True while at least one floor has rows.
     */
    public boolean hasFloors;

    final Context context;
    private final FloorAdapter adapter;
    RecyclerView recyclerView;
    View footerView;
    OnEngineListener engineListener;
    private boolean isStagger;
    private boolean decorated;

    /**
     * The floors that have rows, in page order.
     */
    final List<FloorEntity> floors = new ArrayList<>();
    /**
     * The floor of each row: rowFloors.get(position) owns adapter position position.
     */
    final List<FloorEntity> rowFloors = new ArrayList<>();

    public DolphinEngine(Context context, EngineConfig config) {
        this.context = context;
        this.adapter = new FloorAdapter(this);
    }

    public final FloorAdapter getAdapter() {
        return adapter;
    }

    /**
     * Puts this engine's adapter and a layout manager on the list once the list is known.
     */
    public final void initialize() {
        attachToList();
    }

    public final void setEngineListener(OnEngineListener listener) {
        this.engineListener = listener;
    }

    /**
     * No floor of this module shows RN content, so the engine keeps nothing of the manager.
     */
    public final void setRNManager(BabelRNManager rnManager) {
    }

    /**
     * The list comes with its footer; the footer is the last row.
     */
    public final void addFooterView(RecyclerView recyclerView, View footer) {
        this.recyclerView = recyclerView;
        this.footerView = footer;
        attachToList();
        adapter.notifyDataSetChanged();
    }

    /**
     * A staggered page lays its rows out in two columns; every row but a row-two item spans both.
     */
    public final void setData(List<FloorEntity> data, boolean isStagger) {
        this.isStagger = isStagger;
        setFloors(data);
        attachToList();
        adapter.notifyDataSetChanged();
    }

    public final void updateFloors(List<FloorEntity> data, boolean keepTop, boolean keepPosition) {
        setFloors(data);
        adapter.notifyDataSetChanged();
        if (keepTop && !keepPosition && recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * Hands each floor its own data from the map, keyed by floor id, with the user's data.
     */
    public final void updateFloorData(Map<String, FloorData> map, UserDataEntity userDataEntity) {
        for (FloorEntity floor : floors) {
            FloorData floorData = map.get(floor.floorId);
            if (floorData != null) {
                floor.setUserData(floorData, userDataEntity);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Lays the rows out again, as after a tab switch changed a floor's row count, and redraws the
     * list when notify is true.
     */
    public final void refresh(boolean notify) {
        layoutRows();
        if (notify) {
            adapter.notifyDataSetChanged();
        }
    }

    public final void notifyAdapter() {
        refresh(true);
    }

    /**
     * Checks tab tabPosition (and second tab secondTabPosition) of the floor with floorId.
     */
    public final void checkTab(String floorId, int tabPosition, int secondTabPosition) {
        FloorEntity floor = findFloor(floorId);
        if (floor == null || floor.tabList == null || tabPosition >= floor.tabList.size()) {
            return;
        }
        floor.setCheckedTabPosition(tabPosition, floor.tabList.get(tabPosition).getGroupId());
        floor.pCheckedSecondTabPosition = secondTabPosition;
        refresh(true);
    }

    /**
     * The adapter position where the floor with floorId starts, tab rows included, or -1.
     */
    public final int getFloorPosition(String floorId) {
        FloorEntity floor = findFloor(floorId);
        return floor != null ? floor.getFirstAdapterPosition() : -1;
    }

    public final FloorEntity getFirstFloor() {
        return floors.isEmpty() ? null : floors.get(0);
    }

    /**
     * A floor with a tab row holds that row on top while scrolled past, so a floor scrolled to
     * must leave room for it.
     */
    public final boolean needStickyOffset() {
        for (FloorEntity floor : floors) {
            if (floor.pHasTab) {
                return true;
            }
        }
        return false;
    }

    /**
     * Two-column rows may leave gaps after a jump to the top; their columns are laid out anew.
     */
    public final void onScrollToTop() {
        if (recyclerView != null && recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).invalidateSpanAssignments();
        }
    }

    private FloorEntity findFloor(String floorId) {
        for (FloorEntity floor : floors) {
            if (TextUtils.equals(floorId, floor.floorId)) {
                return floor;
            }
        }
        return null;
    }

    private void setFloors(List<FloorEntity> data) {
        floors.clear();
        if (data != null) {
            for (FloorEntity floor : data) {
                if (floor instanceof WuXianMultiFloorEntity || floor.pHasTab
                        || kindOf(floor.pTemplateAndStyleId, floor) != KIND_NONE) {
                    floors.add(floor);
                }
            }
        }
        hasFloors = !floors.isEmpty();
        layoutRows();
    }

    /**
     * Each floor takes 1 + getNewExtendedCount() rows from where the previous one ends. A
     * multi-row floor's tab rows come first; its first item row is given to the floor.
     */
    private void layoutRows() {
        rowFloors.clear();
        for (FloorEntity floor : floors) {
            int start = rowFloors.size();
            int tabRows = floor.pIsExtendListType ? (floor.pHasTab ? 1 : 0) + (floor.pHasSecondTab ? 1 : 0) : 0;
            floor.setFirstItemPosition(start + tabRows);
            int count = 1 + floor.getNewExtendedCount();
            for (int i = 0; i < count; i++) {
                rowFloors.add(floor);
            }
        }
    }

    private void attachToList() {
        if (recyclerView == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (isStagger && !(layoutManager instanceof StaggeredGridLayoutManager)) {
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        } else if (!isStagger && !(layoutManager instanceof LinearLayoutManager)) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        }
        if (!decorated) {
            decorated = true;
            recyclerView.addItemDecoration(new FloorDecoration(this));
        }
        if (recyclerView.getAdapter() != adapter) {
            recyclerView.setAdapter(adapter);
        }
    }

    final boolean isStagger() {
        return isStagger;
    }

    /**
     * The view kind for a row type. Tab rows are "..._ttt_unique_" + floor number: the feed's tab
     * for a feed floor, the normal tab for any other.
     */
    static int kindOf(String type, FloorEntity floor) {
        if (type == null) {
            return KIND_NONE;
        }
        switch (type) {
            case "HORIZONTAL_FOUR_GRID":
                return KIND_FOUR_GRID;
            case "ttt_exception":
                return KIND_EXCEPTION;
            case FeedsFloorEntity.STYLE_PRODUCT:
                return KIND_PRODUCT;
            case FeedsFloorEntity.STYLE_ARTICLE:
                return KIND_ARTICLE;
            case FeedsFloorEntity.STYLE_FEEDS:
                return KIND_FEEDS;
        }
        if (type.contains("_ttt_unique_")) {
            return floor instanceof WuXianMultiFloorEntity ? KIND_FEEDS_TAB : KIND_NORMAL_TAB;
        }
        return KIND_NONE;
    }
}
