/*
 * Inflates a layout with a head slot, a tab strip and a pager, then binds them in bindData: the
 * strip gets the navigation list, and the pager gets a FragmentPagerAdapter whose getItem calls
 * createPage. navigationList, arguments, targetFloor, targetIndex and eventId are kept as fields
 * because pages are built lazily, when the pager asks for them. pages maps positions to the
 * fragments built so far, and resume and pause use it to set the visible hint on the current page.
 * tabHeight is static, so every container writes the same value and the last strip bound wins.
 */
package com.jd.lib.dolphin.view.views;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.dolphin.R;
import com.jd.lib.dolphin.model.entity.DolphinHeadEntity;
import com.jd.lib.dolphin.model.entity.NavigationEntity;
import com.jd.lib.dolphin.model.entity.TabConfigEntity;
import com.jd.lib.dolphin.presenter.EventDispatcher;
import com.jd.lib.dolphin.view.fragment.DolphinModuleFragment;
import com.jingdong.common.BaseActivity;
import com.jingdong.common.entity.JumpEntity;
import com.jingdong.common.utils.ImageUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.List;

/**
 * A page with top tabs: the head, a DolphinHorizontalTopTab strip and a pager with one child
 * DolphinModuleFragment per tab. Each child page gets the page's arguments, its tab's jump params
 * and an event id "parentEventId_index", so its events reach the parent as local ones.
 */
public class DolphinTabContainer extends FrameLayout {

    /**
     * The strip's height, kept for the events that slide the strip.
     */
    private static int tabHeight;

    private final BaseActivity activity;
    private final FragmentManager fragmentManager;
    private final FrameLayout headContainer;
    private final RelativeLayout tabLayout;
    private DolphinHorizontalTopTab topTab;
    private final ViewPager viewPager;
    /**
     * Filled only by createPage; a position the adapter has not built yet has no entry here.
     */
    private final SparseArray<DolphinModuleFragment> pages = new SparseArray<>();
    private DolphinHead head;
    private EventDispatcher presenter;
    private List<NavigationEntity> navigationList;
    private Bundle arguments;
    private JDJSONObject targetFloor;
    private int targetIndex;
    private String eventId;

    public DolphinTabContainer(BaseActivity activity, FragmentManager fragmentManager) {
        super(activity);
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageUtil.inflate(activity, R.layout.dolphin_pager_sliding_view, this);
        headContainer = findViewById(R.id.dolphin_sliding_head);
        tabLayout = findViewById(R.id.pager_tab_layout);
        topTab = findViewById(R.id.pager_sliding_tab);
        viewPager = findViewById(R.id.pager_sliding_vp);
    }

    public static int getTabHeight() {
        return tabHeight;
    }

    public final void setPresenter(EventDispatcher presenter) {
        this.presenter = presenter;
    }

    /**
     * The target tab's page shows targetFloor (when given) instead of loading its own data. An
     * index outside the list selects the first tab.
     */
    public final void bindData(DolphinHeadEntity entity, TabConfigEntity configEntity, List<NavigationEntity> navigationList,
                               Bundle arguments, JDJSONObject targetFloor, int targetIndex, String eventId) {
        this.navigationList = navigationList;
        this.arguments = arguments;
        this.targetFloor = targetFloor;
        // Example: a targetIndex of 5 with 3 tabs, or of -1, becomes 0, and a null list also gives
        // 0.
        this.targetIndex = targetIndex >= 0 && navigationList != null && targetIndex < navigationList.size() ? targetIndex : 0;
        this.eventId = eventId;
        if (entity != null) {
            // The head is bound even when there are no tabs, because this runs before the early
            // return below.
            updateHead(entity, true);
        }
        // With no tabs, no adapter is set, so a later updateTabs returns at once.
        if (navigationList == null || navigationList.isEmpty()) {
            return;
        }
        topTab.setNavigation(navigationList, configEntity);
        tabHeight = topTab.getTabHeight();
        viewPager.setAdapter(new TabPagerAdapter(this, fragmentManager));
        viewPager.setCurrentItem(this.targetIndex, false);
        topTab.setViewPager(viewPager);
    }

    /**
     * New tab data gets a new strip (a strip takes its style once: style "3" nests its row in the
     * first one); the pages made so far stay.
     */
    public final void updateTabs(List<NavigationEntity> navigationList, TabConfigEntity configEntity, JDJSONObject targetFloor,
                                 boolean resetPages) {
        // Tabs can be replaced only after bindData has set an adapter.
        if (navigationList == null || navigationList.isEmpty() || viewPager.getAdapter() == null) {
            return;
        }
        this.navigationList = navigationList;
        this.targetFloor = targetFloor;
        DolphinHorizontalTopTab strip = new DolphinHorizontalTopTab(getContext(), null);
        // The new strip keeps the old strip's id and goes back in at index 0 of tabLayout, so
        // RelativeLayout rules that name that id still apply.
        strip.setId(topTab.getId());
        tabLayout.removeView(topTab);
        tabLayout.addView(strip, 0);
        topTab = strip;
        topTab.setNavigation(navigationList, configEntity);
        tabHeight = topTab.getTabHeight();
        // The adapter reads the fields just set, so the new count and titles take effect here.
        viewPager.getAdapter().notifyDataSetChanged();
        // Removes every page-change listener on the pager, the old strip's included, before the
        // new strip is attached.
        viewPager.clearOnPageChangeListeners();
        topTab.setViewPager(viewPager);
    }

    public final void updateHead(DolphinHeadEntity entity, boolean visible) {
        // The head is made on first use and then reused, so later calls only rebind its entity and
        // visibility.
        if (head == null) {
            head = new DolphinHead(activity);
            headContainer.addView(head);
        }
        head.setHeadEntity(entity);
        headContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 0 shows the whole strip, -tabHeight hides it; the pages take the freed room.
     */
    public final void setTabOffset(int offset) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tabLayout.getLayoutParams();
        // Skips setLayoutParams, and the relayout it brings, when the margin has not changed.
        if (params.topMargin != offset) {
            params.topMargin = offset;
            tabLayout.setLayoutParams(params);
        }
    }

    public final void onScrollY(int scrollY) {
        if (head != null) {
            head.scrollChanged(scrollY);
        }
    }

    public final void showTab() {
        setTabOffset(0);
    }

    public final boolean hasTabs() {
        return navigationList != null && !navigationList.isEmpty();
    }

    public final void resume() {
        if (head != null) {
            head.onShow();
        }
        setCurrentPageVisible(true);
    }

    public final void pause() {
        if (head != null) {
            head.onHide();
        }
        setCurrentPageVisible(false);
    }

    private void setCurrentPageVisible(boolean visible) {
        // The lookup misses a page that has not been built yet, and isAdded skips a fragment that
        // is not attached.
        Fragment page = pages.get(viewPager.getCurrentItem());
        if (page != null && page.isAdded()) {
            page.setUserVisibleHint(visible);
        }
    }

    /**
     * FragmentPagerAdapter calls getItem only for a position it has no fragment for.
     * navigationList must already be set by bindData.
     */
    final DolphinModuleFragment createPage(int position) {
        DolphinModuleFragment page = new DolphinModuleFragment();
        // Copies the shared arguments so the keys added below stay out of the other pages'
        // bundles.
        Bundle bundle = arguments != null ? new Bundle(arguments) : new Bundle();
        JumpEntity jump = navigationList.get(position).jump;
        if (jump != null && !TextUtils.isEmpty(jump.params)) {
            try {
                // Each jump param is added as a string and overrides an argument of the same name.
                // Unparsable JSON is printed, and the page keeps the plain arguments.
                JSONObject params = new JSONObject(jump.params);
                Iterator<String> keys = params.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    bundle.putString(key, params.optString(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        bundle.putBoolean("hasHead", false);
        // Example: a parent event id feed at position 2 gives feed_2.
        bundle.putString("eventId", eventId + "_" + position);
        // Only the target page is flagged and handed targetFloor; every other page gets false.
        bundle.putBoolean("hasDolphinRootJson", position == targetIndex && targetFloor != null);
        if (position == targetIndex && targetFloor != null) {
            page.setDolphinRootJson(targetFloor);
        }
        page.setArguments(bundle);
        page.setRootPresenter(presenter);
        // Recorded so resume and pause can reach the page; building the same position again
        // replaces the entry.
        pages.put(position, page);
        return page;
    }

    private static final class TabPagerAdapter extends FragmentPagerAdapter {

        private final DolphinTabContainer owner;

        /**
         * Only the shown page has the user-visible hint: choosing another tab hides the page that
         * leaves and shows the new one through setUserVisibleHint.
         */
        @SuppressWarnings("deprecation")
        TabPagerAdapter(DolphinTabContainer owner, FragmentManager fragmentManager) {
            super(fragmentManager, BEHAVIOR_SET_USER_VISIBLE_HINT);
            this.owner = owner;
        }

        @Override
        public final Fragment getItem(int position) {
            return owner.createPage(position);
        }

        @Override
        public final int getCount() {
            // Reads the container's current list, so a list swapped in by updateTabs counts once
            // notifyDataSetChanged runs.
            return owner.navigationList.size();
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            return owner.navigationList.get(position).name;
        }
    }
}
