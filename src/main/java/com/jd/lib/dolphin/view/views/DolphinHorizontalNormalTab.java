/*
 * Shows a floor's tab list as a horizontally scrolling strip and turns tab taps into floor
 * updates. bindData builds either an IconTabView or a ScrollTabView from the entity's tabs and
 * colors, then checks the entity's stored tab. It skips rebuilding while the same floor number
 * stays bound. selectTab posts a scroll event, records the tab on the entity, refreshes the engine
 * and reports the click under the tab's srvId or a template-based name. A change in screen width
 * or configuration resets the bound floor number and rebuilds the strip at freshly scaled sizes.
 */
package com.jd.lib.dolphin.view.views;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;

import com.jd.lib.dolphin.common.ColorUtil;
import com.jd.lib.dolphin.common.DolphinEvent;
import com.jd.lib.dolphin.model.entity.FloorEntity;
import com.jd.lib.dolphin.utils.DimenUtil;
import com.jd.lib.dolphin.view.holdontop.AbstractFloatHoldOnTopView;
import com.jd.lib.dolphin.view.contract.FloorBindable;
import com.jd.lib.dolphin.view.interfaces.ItemPositionProvider;
import com.jd.lib.dolphin.view.widget.IconTabView;
import com.jd.lib.dolphin.view.widget.ScrollTabView;
import com.jd.lib.dolphin.view.widget.TabRadioGroup;
import com.jingdong.jdsdk.mta.JDMtaUtils;

import de.greenrobot.event.EventBus;

public class DolphinHorizontalNormalTab extends HorizontalScrollView implements ItemPositionProvider, FloorBindable<FloorEntity> {
    /**
     * 上一层层级
     */
    private int lastFloorNum = -1;
    /**
     * Set from outside through setPosition and sent in the scroll_to_position event.
     */
    protected int position;
    protected FloorEntity floorEntity;
    /**
     * Null until bindData first sees a non-null tabList; each rebuild replaces it with a new view.
     */
    protected TabRadioGroup tabView;
    /**
     * tab样式- 横版基础楼层 tab 的高度
     */
    private int tabHeight = DimenUtil.scaleSize(96.0F);
    private int iconSize = DimenUtil.scaleSize(32.0F);
    private int tabSpacing = DimenUtil.scaleSize(25.0F);
    /**
     * Screen width seen when the sizes were last computed, compared on attach to catch a change
     * made while detached.
     */
    private int screenWidth = DimenUtil.getScreenWidth();
    /**
     * Click-report name used when the tapped tab has no srvId; bindData chooses it by template.
     */
    private String tabTrackName;

    public DolphinHorizontalNormalTab(Context context) {
        this(context, null);
    }

    public DolphinHorizontalNormalTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setDrawingCacheEnabled(false);
        setAnimationCacheEnabled(false);
    }

    @Override
    public final int getLocalFloorNum() {
        // Returns -1 before any entity is bound.
        return floorEntity != null ? floorEntity.pLocalFloorNum : -1;
    }

    @Override
    public final int getPosition() {
        return position;
    }

    @Override
    public final void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void initView(String source) {
        // Only the height is fixed here; refreshSizes later writes the rescaled height into these
        // same params.
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, tabHeight));
    }

    @Override
    public void bindData(@NonNull FloorEntity entity) {
        // The entity is stored before the early return, so selectTab and refreshSizes use the
        // latest entity even when nothing is rebuilt.
        floorEntity = entity;
        // Rebinding with the same floor number keeps the existing views and checked tab, even if
        // the tab list changed, until refreshSizes resets lastFloorNum; -1 in lastFloorNum means
        // nothing is built yet.
        if (floorEntity.tabList == null || lastFloorNum == floorEntity.pLocalFloorNum) {
            return;
        }
        lastFloorNum = floorEntity.pLocalFloorNum;
        // HorizontalScrollView accepts only one direct child, so the previous tab view must be
        // removed before the new one is added.
        removeAllViews();
        String template = floorEntity.template;
        // Default name, kept for any template that matches none of the branches below, a null
        // template included.
        tabTrackName = "Dolphin_CommonTab";

        if ("shangpin_wuxianxiala".equals(template)) {
            // 信息流的tab名称
            tabTrackName = "Dolphin_InfiniteTab1";
        } else if ("shangpin_cuxiao".equals(template)) {
            // 促销楼层的tab名称
            tabTrackName = "Dolphin_PromoPdTab";
        } else if ("basement".equals(template) || "custom_product_flexible".equals(template)) {
            // 敏捷楼层的tab名称
            tabTrackName = "Dolphin_AgilityTab";
        } else if ("advert_try".equals(template)) {
            // 试用试穿tab采集名称
            tabTrackName = "Dolphin_TryTab";
        } else if ("group_buying".equals(template)) {
            // 包拼团tab采集名称
            tabTrackName = "Dolphin_PackageTab";
        } else if ("preSaleProduct".equals(template)) {
            // 预售tab采集名称
            tabTrackName = "Dolphin_PreSaleTab";
        } else if ("bookingProduct".equals(template)) {
            // 预约商品tab采集名称
            tabTrackName = "Dolphin_BookingTab";
        } else if ("staggered_waterfall_flow".equals(template)) {
            // 瀑布流的tab名称
            tabTrackName = "Dolphin_FallsTab1";
        } else if ("product_auction".equals(template)) {
            // 拍卖tab采集名称
            tabTrackName = "Dolphin_AuctionTab";
        }
        // 背景色
        int bgColor = ColorUtil.parseColor(floorEntity.tabConfig.tabBgColor, Color.WHITE);
        // 未选中颜色
        int unSelectColor = ColorUtil.parseColor(floorEntity.tabConfig.unSelectColor,  Color.BLACK);
        // 选中颜色
        int checkColor = ColorUtil.parseColor(floorEntity.tabConfig.color, 0xfff02b2b);

        // tabStyle "2" selects icon tabs, which receive the checked position when built; any other
        // value, null included, gives a ScrollTabView.
        if ("2".equals(entity.tabStyle)) {
            IconTabView iconTabView = new IconTabView(getContext(), tabHeight);
            iconTabView.setTabs(entity.tabList, entity.pCheckedTabPosition, iconSize, unSelectColor, checkColor);
            tabView = iconTabView;
        } else {
            ScrollTabView scrollTabView = new ScrollTabView(getContext(), tabHeight, iconSize, tabSpacing);
            scrollTabView.setTabs(entity.tabList, unSelectColor, checkColor);
            tabView = scrollTabView;
        }

        // 以下代码为通用代码
        tabView.setBackgroundColor(bgColor);
        addView(tabView);

        // The listener is detached while the stored position is checked, so this programmatic
        // check does not run the tap handling; it is attached again only afterwards.
        tabView.setOnCheckedChangeListener(null);
        tabView.clearCheck();
        tabView.check(entity.pCheckedTabPosition);
        tabView.setOnCheckedChangeListener(new TabCheckedChangeListener(this));

        // Tab scrolling ends up enabled for the staggered_waterfall_flow, shangpin_wuxianxiala and
        // shangpin_wuxianxiala_flexible templates and disabled for other template names.
        if ("staggered_waterfall_flow".equals(floorEntity.template)) {
            setTabScrollEnabled(floorEntity.template.equals("staggered_waterfall_flow"));
        } else if ("shangpin_wuxianxiala".equals(floorEntity.template)){
            setTabScrollEnabled(floorEntity.template.equals("shangpin_wuxianxiala"));
        } else {
            setTabScrollEnabled(floorEntity.template.equals("shangpin_wuxianxiala_flexible"));
        }
    }

    /**
     * A missing entity or list, or a position at or past the list size, is ignored. The steps run
     * in this order: scroll event, stored selection, engine refresh, then the click report. The
     * report uses the tab's srvId as event id when it is set, else tabTrackName, along with the
     * activity id, the tab's srv and the page id.
     */
    protected void selectTab(int position) {
        if (floorEntity == null || floorEntity.tabList == null || position >= floorEntity.tabList.size()) {
            return;
        }
        notifyScrollToPosition();
        // Both the index and that tab's group id are kept on the entity before the engine refresh
        // runs.
        floorEntity.setCheckedTabPosition(position, floorEntity.tabList.get(position).getGroupId());
        floorEntity.dolphinEngine.refresh(true);

        // 楼层tab埋点添加通用参数srv
        JDMtaUtils.onClick(getContext(), TextUtils.isEmpty(floorEntity.tabList.get(position).srvId) ? tabTrackName : floorEntity.tabList.get(position).srvId, floorEntity.pActivityId, floorEntity.tabList.get(position).getSrv(), floorEntity.pPageId);
    }

    /**
     * 滚动到指定的radiobutton,使其位于中间
     *
     * @param tabCode 位置
     */
    protected final void scrollToTab(int tabCode) {
        if (tabView == null) {
            return;
        }
        // tabCode is looked up as a view id inside tabView; if nothing matches, there is no
        // scroll.
        RadioButton button = tabView.findViewById(tabCode);
        if (button == null) {
            return;
        }
        // A strip no wider than the screen has nothing to scroll.
        if (tabView.getWidth() <= DimenUtil.getScreenWidth()) {
            return;
        }
        // 屏幕的中间点
        int middle = DimenUtil.getScreenWidth() - button.getWidth() >> 1;
        // middle is (screen width - button width) / 2, because subtraction binds tighter than >>;
        // it is the left edge that would center the button. For example, 1080 and 200 give 440.
        if (button.getLeft() > middle) {
            // 计算button中间点到middle的偏移量
            int offset = button.getLeft() - middle - getScrollX();
            // 最后一个tab，修正偏移量
            if (getScrollX() + offset < tabView.getWidth() - DimenUtil.getScreenWidth()) {
                smoothScrollBy(offset, 0);
            } else {
                // Clamps the scroll at the end of the strip. A 1500-wide strip on a 1080 screen
                // can scroll at most 420, so a button at left 1000 with scrollX 0 asks for 560 but
                // gets 1500 - 0 - 1080 = 420.
                smoothScrollBy(tabView.getWidth() - getScrollX() - DimenUtil.getScreenWidth(), 0);
            }
        } else if (getScrollX() != 0) {
            // A button left of the center point sends the strip back to its start.
            smoothScrollBy(-getScrollX(), 0);
        }
    }

    /**
     * tabView must already exist; only bindData calls this, after creating it.
     */
    private void setTabScrollEnabled(boolean enabled) {
        tabView.setScrollEnabled(enabled);
        tabView.setTabScrollListener(enabled ? new TabScrollListener(this) : null);
    }

    /**
     * Skipped when this strip sits inside the floating hold-on-top view; otherwise it asks for a
     * scroll to this floor by dolphin id and position. floorEntity must be non-null here.
     */
    protected final void notifyScrollToPosition() {
        boolean topTab = true;
        try {
            if (getParent() != null && getParent() instanceof AbstractFloatHoldOnTopView) {
                topTab = false;
            }
        } catch (Exception e) {
        }
        if (topTab) {
            // 滚动到当前楼层的位置
            EventBus.getDefault().post(new DolphinEvent("scroll_to_position", floorEntity.pDolphinId, position));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Sizes are recomputed only when the screen width changed while the view was detached.
        if (screenWidth != DimenUtil.getScreenWidth()) {
            screenWidth = DimenUtil.getScreenWidth();
            refreshSizes();
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputes sizes on every configuration change, whatever changed.
        refreshSizes();
    }

    protected void refreshSizes() {
        // Reset first, so the bindData call below rebuilds instead of returning early for the same
        // floor number.
        lastFloorNum = -1;
        tabHeight = DimenUtil.scaleSize(96.0F);
        iconSize = DimenUtil.scaleSize(32.0F);
        tabSpacing = DimenUtil.scaleSize(25.0F);
        if (getLayoutParams() != null) {
            getLayoutParams().height = tabHeight;
        }
        if (floorEntity != null) {
            bindData(floorEntity);
        }
        if (getParent() instanceof View) {
            View parent = (View) getParent();
            // The floating holder is kept at the new tab height as well.
            if (parent instanceof AbstractFloatHoldOnTopView) {
                // 恢复悬浮高度
                parent.getLayoutParams().height = tabHeight;
            }
        }
        requestLayout();
    }

}
