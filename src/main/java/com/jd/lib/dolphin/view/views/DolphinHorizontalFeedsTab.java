/*
 * Shows a feeds floor's tab strip and keeps it in step with a ViewPager. bindData builds one of
 * three tab views from tabConfig.tabStyle, colours it (with dark-mode overrides unless locked) and
 * posts the checked index on the EventBus. The strip is rebuilt only when the floor's local number
 * changes; onConfigurationChanged recomputes the scaled sizes and resets that number so the next
 * bindData rebuilds. initView must run before setViewPager, because the page listener it creates
 * is what setViewPager registers.
 */
package com.jd.lib.dolphin.view.views;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.jd.lib.dolphin.common.ColorUtil;
import com.jd.lib.dolphin.common.DolphinEvent;
import com.jd.lib.dolphin.util.ViewStyleUtils;
import com.jd.lib.dolphin.utils.DimenUtil;
import com.jd.lib.dolphin.model.entity.FloorEntity;
import com.jd.lib.dolphin.view.activity.DolphinActivity;
import com.jd.lib.dolphin.view.widget.IconTabView;
import com.jd.lib.dolphin.view.tab.LargeTabView;
import com.jd.lib.dolphin.view.widget.ScrollTabView;
import com.jingdong.common.utils.DeepDarkChangeManager;
import com.jingdong.common.utils.DeepDarkUtils;

import de.greenrobot.event.EventBus;

public class DolphinHorizontalFeedsTab extends DolphinHorizontalNormalTab {


    /**
     * Set by setViewPager; until then, selectTab only updates the floor and posts events.
     */
    protected ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * -1 matches no floor, so the first bindData always builds. onConfigurationChanged resets it
     * to force a rebuild.
     */
    private int localFloorNum = -1;
    /**
     * Scaled pixel sizes that onConfigurationChanged recomputes. smallTabSize is also the baseline
     * for getExtraTabSize.
     */
    private int smallTabSize = DimenUtil.scaleSize(96);
    private int largeTabSize = DimenUtil.scaleSize(202);
    private Context context;
    /**
     * Height of the current strip: smallTabSize for styles "0" and "1", largeTabSize for "2".
     */
    private int tabSize = smallTabSize;//tab大小
    private int iconSize = DimenUtil.scaleSize(28);
    private int scrollTabSpacing = DimenUtil.scaleSize(32);
    private int largeTabSpacing = DimenUtil.scaleSize(26);
    private int tabPadding = DimenUtil.scaleSize(20);

    ScrollTabView scrollTabView = null;
    //为 true 时不应用深色模式颜色，也不修改布局高度
    private boolean locked = false;


    public DolphinHorizontalFeedsTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only this constructor stores context. With the XML constructor it stays null, and bindData
     * then registers no dark-mode listener.
     */
    public DolphinHorizontalFeedsTab(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public final void initView(String url) {
        super.initView(url);
        // setViewPager registers whatever this field holds, so initView must run first.
        pageChangeListener = new FeedsPageChangeListener(this);
    }


    @Override
    protected final void selectTab(int checkedPosition) {
        if (floorEntity != null && floorEntity.tabList != null && checkedPosition < floorEntity.tabList.size()) {
            // 通知楼层曝光上报
            EventBus.getDefault().post(new DolphinEvent("send_feeds_expo_srv", this.floorEntity.getDolphinId(), String.valueOf(floorEntity.pCheckedTabPosition)));
            floorEntity.setCheckedTabPosition(checkedPosition, floorEntity.tabList.get(checkedPosition).getGroupId());
            floorEntity.dolphinEngine.refresh(true);
            if (viewPager != null) {
                viewPager.setCurrentItem(checkedPosition, true);
            }
            // 通知 tab-index 变化
            EventBus.getDefault().post(new DolphinEvent("send_feeds_index", floorEntity.getDolphinId(), String.valueOf(checkedPosition)));
        }
    }

    @Override
    public final void bindData(@NonNull final FloorEntity entity) {

        floorEntity = entity;
        // Skips the rebuild when the floor's local number equals the one last built. This relies
        // on tabConfig being non-null.
        if (floorEntity != null && floorEntity.tabList != null && localFloorNum != floorEntity.pLocalFloorNum) {
            localFloorNum = floorEntity.pLocalFloorNum;
            removeAllViews();
            // Each colour falls back when it is unparsable. The divider line colour defaults to
            // the selected colour.
            int tabBgColor = ColorUtil.parseColor(floorEntity.tabConfig.tabBgColor, Color.WHITE);
            int unselectColor = ColorUtil.parseColor(floorEntity.tabConfig.unSelectColor, Color.BLACK);
            int selectColor = ColorUtil.parseColor(floorEntity.tabConfig.selectColor, 0xFFF02B2B);
            int spaceLineColor = ColorUtil.parseColor(floorEntity.tabConfig.lineColor, selectColor);
            if (!locked) {
                // A result of -1 means no dark colour, so the configured colour is kept. Otherwise
                // the selected and unselected text share one dark colour.
                if (DeepDarkChangeManager.getInstance().getUIMode() == DeepDarkChangeManager.MODE_DARK) {
                    int darkBgColor = DeepDarkUtils.getInstance().getDarkColorFromJson("#ffffff");
                    if (darkBgColor != -1) {
                        tabBgColor = darkBgColor;
                    }
                    int darkTextColor = DeepDarkUtils.getInstance().getDarkColorFromJson("#262626");
                    if (darkTextColor != -1) {
                        selectColor = darkTextColor;
                        unselectColor = darkTextColor;
                    }
                }
            }

            if ("0".equals(floorEntity.tabConfig.tabStyle)) {
                tabSize = smallTabSize;
                scrollTabView = new ScrollTabView(getContext(), tabSize, iconSize, scrollTabSpacing, tabPadding);
                scrollTabView.setData(floorEntity.tabList, unselectColor, selectColor, spaceLineColor);
                tabView = scrollTabView;
            } else if ("1".equals(floorEntity.tabConfig.tabStyle)) {
                tabSize = smallTabSize;
                tabView = new IconTabView(getContext(), tabSize);
                ((IconTabView) tabView).setData(floorEntity.tabList, floorEntity.pCheckedTabPosition, iconSize, unselectColor, selectColor);
            } else if ("2".equals(floorEntity.tabConfig.tabStyle)) {
                tabSize = largeTabSize;
                tabView = new LargeTabView(getContext(), tabSize, largeTabSpacing, tabPadding);
                ((LargeTabView) tabView).setData(floorEntity.tabList, floorEntity.pCheckedTabPosition, unselectColor, selectColor);
            }
            // The icon style gets a flat background. The other styles get a rounded drawable sized
            // to the content width by tabSize.
            if ("1".equals(floorEntity.tabConfig.tabStyle)) {
                tabView.setBackgroundColor(tabBgColor);
            } else {
                RoundedBackgroundDrawable drawable = new RoundedBackgroundDrawable(tabView.getContentWidth(), tabSize, tabBgColor, tabBgColor);
                ViewStyleUtils.setBackground(tabView, drawable);
            }
            // The height is changed only when unlocked, and the layout params must already exist.
            if (!locked) {
                getLayoutParams().height = tabSize;
            }
            addView(tabView);
            // The initial check is made with no listener attached; the listener is attached only
            // after the index event is posted.
            tabView.setOnCheckedChangeListener(null);
            tabView.clearCheck();
            tabView.check(floorEntity.pCheckedTabPosition);
            // 通知 tab-index 变化
            EventBus.getDefault().post(new DolphinEvent("send_feeds_index", floorEntity.getDolphinId(), String.valueOf(floorEntity.pCheckedTabPosition)));

            tabView.setOnCheckedChangeListener(new TabCheckedListener(this));
            tabView.setScrollEnabled(true);
            tabView.setSelectedListener(new TabSelectListener(this));

            // Only the context-storing constructor makes this possible. Each rebuild adds another
            // listener.
            if (context instanceof DolphinActivity) {
                DeepDarkChangeManager.getInstance().addDeepDarkChangeListener((DolphinActivity) context, new DeepDarkListener(this));
            }

        }
    }

    /**
     * The pager is stored before the adapter check, and a pager without an adapter throws. The
     * listener registered is the one created by initView.
     */
    public final void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        if (viewPager.getAdapter() == null) {
            throw new IllegalStateException();
        }
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * Intentionally empty: sizes are recomputed in onConfigurationChanged instead.
     */
    @Override
    protected final void refreshSizes() {
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Scaled sizes are recomputed, and tabSize follows the current view type. The reset floor
        // number makes the next bindData rebuild with them.
        if (floorEntity != null) {
            smallTabSize = DimenUtil.scaleSize(96);
            largeTabSize = DimenUtil.scaleSize(202);
            if (tabView instanceof LargeTabView) {
                tabSize = largeTabSize;
            } else {
                tabSize = smallTabSize;
            }
            iconSize = DimenUtil.scaleSize(28);
            largeTabSpacing = DimenUtil.scaleSize(26);
            scrollTabSpacing = DimenUtil.scaleSize(32);
            tabPadding = DimenUtil.scaleSize(20);
            localFloorNum = -1;
        }

    }

    public final int getTabSize() {
        return tabSize;
    }

    /**
     * Zero for the small styles and largeTabSize − smallTabSize for the large one. For example,
     * 202 − 96 = 106 if scaleSize returned its input.
     */
    public final int getExtraTabSize() {
        return tabSize - smallTabSize;
    }

}
