/*
 * Hosts one dynamic page: it inflates the layout, reads its arguments, and builds a DolphinEngine
 * that serves as the adapter of the content layout. The EventDispatcher presenter is attached with
 * that engine, loads the page data and calls back into the view methods here (showHead,
 * showFloors, showTabs, scroll and float methods). If the presenter calls showTabs, the whole root
 * view is replaced by a DolphinTabContainer. Visibility changes, parent scroll reports and tab
 * offsets then go to that container instead of being broadcast on the EventBus. The resumed flag
 * is set by onVisible and cleared by onInvisible, and these are driven by onResume, onStop,
 * setUserVisibleHint and onHiddenChanged.
 */
package com.jd.lib.dolphin.view.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.dolphin.R;
import com.jd.lib.dolphin.adapter.DolphinEngine;
import com.jd.lib.dolphin.common.DolphinEvent;
import com.jd.lib.dolphin.common.EngineConfig;
import com.jd.lib.dolphin.common.constants.DolphinConstants;
import com.jd.lib.dolphin.presenter.EventDispatcher;
import com.jd.lib.dolphin.interactor.GiftReceiver;
import com.jd.lib.dolphin.utils.DimenUtil;
import com.jd.lib.dolphin.model.bean.floor.NewComerFloorBean;
import com.jd.lib.dolphin.model.entity.DolphinFloatEntity;
import com.jd.lib.dolphin.model.entity.DolphinHeadEntity;
import com.jd.lib.dolphin.model.entity.FloorData;
import com.jd.lib.dolphin.model.entity.FloorEntity;
import com.jd.lib.dolphin.model.entity.NavigationEntity;
import com.jd.lib.dolphin.model.entity.TabConfigEntity;
import com.jd.lib.dolphin.model.entity.UserDataEntity;
import com.jd.lib.dolphin.view.listener.DolphinXViewCallback;
import com.jd.lib.dolphin.view.activity.DolphinActivity;
import com.jd.lib.dolphin.view.iview.DolphinModuleView;
import com.jd.lib.dolphin.view.iview.DolphinParentView;
import com.jd.lib.dolphin.view.iview.FooterView;
import com.jd.lib.dolphin.view.views.DolphinHead;
import com.jd.lib.dolphin.view.views.DolphinModuleLayout;
import com.jd.lib.dolphin.view.views.DolphinTabContainer;
import com.jd.lib.dolphin.view.views.FloatEntryView;
import com.jd.lib.dolphin.view.views.FloatImageView;
import com.jd.lib.dolphin.view.views.NewcomerDiscountView;
import com.jd.lib.dolphin.view.views.StickyHeaderView;
import com.jingdong.cleanmvp.common.BaseEvent;
import com.jingdong.cleanmvp.presenter.BaseNavigator;
import com.jingdong.cleanmvp.presenter.BasePresenter;
import com.jingdong.cleanmvp.ui.MvpBaseFragment;
import com.jingdong.common.XView.XView;
import com.jingdong.common.XView.XViewEntity;
import com.jingdong.common.XView.XViewHelper;
import com.jingdong.common.babelrn.BabelRNManager;
import com.jingdong.common.babelrn.common.IScrollChange;
import com.jingdong.common.babelrn.entity.BabelRNEntity;
import com.jingdong.common.babelrn.module.RNFloorEngin;
import com.jingdong.common.entity.JumpEntity;
import com.jingdong.common.login.LoginUserHelper;
import com.jingdong.common.ui.JDDialog;
import com.jingdong.common.unification.statusbar.UnStatusBarTintUtil;
import com.jingdong.common.utils.DeepDarkChangeManager;
import com.jingdong.common.utils.ImageUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the presenter's view (DolphinModuleView), as a parent that child fragments report scroll
 * to (DolphinParentView), and as an IScrollChange receiver; the last two only forward the scroll
 * to the tab container.
 */
public class DolphinModuleFragment extends MvpBaseFragment<EventDispatcher,BaseNavigator> implements
        DolphinParentView, DolphinModuleView, IScrollChange
{
    /**
     * View/Presenter
     */
    private View rootView;
    /**
     * Set only from outside through setRootPresenter and used only as the last argument of
     * loadFromRootJson; it is a different object from getPresenter().
     */
    private EventDispatcher rootPresenter;

    /**
     * 内容区域容器
     */
    private DolphinModuleLayout contentLayout;
    /**
     * Typed as FooterView but always created as a StickyHeaderView in onCreateViews, and installed
     * as the content layout's footer view.
     */
    private FooterView stickyHeader;
    DolphinEngine engine;
    BabelRNManager rnManager;

    /**
     * Tab容器
     */
    private DolphinTabContainer tabContainer;
    /**
     * 回到顶部
     */
    ImageView backToTopButton;
    /**
     * 浮层容器
     */
    private FrameLayout floatBottomContainer;
    private RelativeLayout floatContainer;

    /**
     * Created on the first showXView call and reconfigured on later ones; it is resumed and
     * stopped together with the page's visibility.
     */
    private XView xView;
    DolphinXViewCallback xViewListener;

    private FrameLayout headContainer;
    /**
     * 头部
     */
    DolphinHead head;

    /**
     * Read from the arguments; getHeadHeight returns it when no DolphinHead exists.
     */
    private int immersiveHeight;
    private boolean hasHead = true;
    private boolean needPullRefresh;
    /**
     * Must be set through setDolphinRootJson before the view is created; onCreateViews consumes it
     * once and then clears it.
     */
    private JDJSONObject dolphinRootJson;

    private FloatEntryView floatView;

    private FloatImageView floatImage;

    /**
     * True between onVisible and onInvisible; notifyParentState reports scroll to the parent only
     * while it is true.
     */
    private boolean resumed = false;

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    protected BasePresenter createPresenter() {
        return new EventDispatcher();
    }

    @Override
    protected BaseNavigator createNavigator() {
        // No navigator is used by this fragment.
        return null;
    }

    /**
     * Scroll offset handed to the parent fragment each time the page becomes visible.
     */
    int currentScrollY = 0;

    @Override
    public View onCreateViews(LayoutInflater inflater, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's own layout params come from the fragment
        // container when it is attached.
        rootView = ImageUtil.inflate(getContext(),R.layout.dolphin_module_fragment,null);
        Bundle bundle = getArguments();
        if (bundle != null) {//接收参数
            try {
                if (bundle.containsKey("hasHead")) {
                    hasHead = bundle.getBoolean("hasHead", true);
                    // The key is removed after it is read; the field keeps its value for later
                    // view creations on this instance.
                    bundle.remove("hasHead");
                }
                if (bundle.containsKey("immersiveHeight")) {
                    immersiveHeight = bundle.getInt("immersiveHeight");
                    bundle.remove("immersiveHeight");
                }
                // Unlike hasHead and immersiveHeight, this key stays in the arguments and defaults
                // to true when absent.
                needPullRefresh = bundle.getBoolean("needPullRefresh", true);
            } catch (Throwable throwable) {
                // 读取失败时保留已读取的参数
            }
        }

        // A new engine is created on every view creation and is shared by the content layout, the
        // presenter and the float and scroll methods.
        engine = new DolphinEngine(getContext(),new EngineConfig());
        /**
         * 添加头部视图
         */
        headContainer = rootView.findViewById(R.id.dolphin_module_head);

        /**
         * 添加内容区域
         */
        contentLayout = rootView.findViewById(R.id.dolphin_module_contents);
        contentLayout.setModuleAdapter(engine);

        // Example of the padding: with a 72 px status bar and 49 dp at density 3 (147 px), the
        // content starts 219 px down, below the head.
        if (hasHead) {
            head = new DolphinHead(thisActivity);
            headContainer.addView(head);
            // 上边距为状态栏高度加49
            contentLayout.setPadding(0, (thisActivity.isStatusBarTintEnable() ? UnStatusBarTintUtil.getStatusBarHeight(thisActivity) : 0) + DimenUtil.dip2px(49.0f), 0, 0);
        }

        /**
         * 添加浮层
         */
        floatBottomContainer = rootView.findViewById(R.id.dolphin_module_float_bottom);
        floatContainer = rootView.findViewById(R.id.dolphin_module_float);


        // Back-to-top button: bottom-right with a 10 dp bottom margin and 12 dp padding on all
        // sides; it starts hidden and the content layout is given it to control.
        backToTopButton = new ImageView(getContext());

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.bottomMargin = DimenUtil.dip2px(10.0f);

        backToTopButton.setLayoutParams(layoutParams);
        int padding = DimenUtil.dip2px(12.0f);
        backToTopButton.setPadding(padding,padding,padding,padding);
        backToTopButton.setImageResource(com.jingdong.common.R.drawable.button_m_01);

        backToTopButton.setOnClickListener(new BackToTopClickListener(this));

        floatContainer.addView(backToTopButton);
        // 隐藏
        backToTopButton.setVisibility(View.GONE);
        contentLayout.setBackToTopView(backToTopButton);

        // The UI must be attached before init, and init gets the arguments after hasHead and
        // immersiveHeight were removed from them.
        getPresenter().attachUI(this);
        // 初始化中间层
        getPresenter().init(thisActivity, hasHead, needPullRefresh, bundle, this, engine);
        // The refresh view is set up after the presenter is initialised, using the same
        // pull-to-refresh flag.
        contentLayout.initRefreshView(needPullRefresh);

        /**监听滚动*/
        contentLayout.setStateListener(new ContentScrollListener(this));

        // 吸顶 Header
        stickyHeader = new StickyHeaderView(getActivity());
        // The first state shows floors; updateStickyHeaderState later changes it on the
        // presenter's request.
        stickyHeader.setState(StickyHeaderView.STATE_FLOORS_SHOWN);
        if (stickyHeader instanceof StickyHeaderView) {
            ((StickyHeaderView) stickyHeader).setOnStickyListener(new StickyHeaderListener(this));
        }
        contentLayout.setFooterView(stickyHeader);

        // The engine is initialised and given its listener before any data load below can deliver
        // floors.
        engine.initialize();
        engine.setEngineListener(new EngineListener(this));

        // Preloaded JSON is used only if the arguments ask for it and the field was set; clearing
        // the field makes a later view creation fall back to loadData.
        if (bundle != null && bundle.getBoolean("hasDolphinRootJson", false) && dolphinRootJson != null) {
            getPresenter().loadFromRootJson(thisActivity, dolphinRootJson, rootPresenter);
            dolphinRootJson = null;
        } else {
            // The page id is set only on the network-load path.
            setPageId("JDInternational");
            getPresenter().loadData(thisActivity, getUserVisibleHint());
        }

        // Registered with this fragment as the owner key.
        DeepDarkChangeManager.getInstance().addDeepDarkChangeListener(this, new DeepDarkListener(this));
        return rootView;
    }

    /**
     * Captured when the fragment object is built and compared against on each configuration
     * change.
     */
    private int lastScreenWidth = DimenUtil.getScreenWidth();
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean screenSizeChanged = false;
        if (engine != null && engine.getAdapter() != null) {
            if (lastScreenWidth != DimenUtil.getScreenWidth()) {
                lastScreenWidth = DimenUtil.getScreenWidth();
                screenSizeChanged = true;
            }
            screenSizeChanged = screenSizeChanged && (rootView != null);
        }
        if (screenSizeChanged) {
            if (rnManager != null) {
                rnManager.onConfigurationChanged(newConfig, getActivity());
            }
            engine.getAdapter().onScreenSizeChanged();
            rootView.dispatchConfigurationChanged(newConfig);
            engine.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * 可见时通知父Fragment
     */
    final void notifyParentState(int scrollY) {
        Fragment fragment = getParentFragment();
        if (resumed && (fragment != null) && (fragment instanceof DolphinParentView)) {
            ((DolphinParentView) fragment).onChildStateChanged(scrollY);
        }
    }

    /**
     * Returns immersiveHeight when there is no head, 0 when the head is hidden, and otherwise 49
     * dp plus the status bar height. The status bar part counts only when tinting is on and the
     * head is not immersive. Example: 147 px + 72 px = 219 px.
     */
    public final int getHeadHeight() {
        if (head == null) {
            return immersiveHeight;
        }

        if (!head.isHeadVisible()) {
            return 0;
        }

        // Used as the top offset when scrolling to a position, so a floor lands below the visible
        // head.
        return DimenUtil.dip2px(49.0f) + ((thisActivity.isStatusBarTintEnable() && !head.isImmersive()) ?
                UnStatusBarTintUtil.getStatusBarHeight(thisActivity) : 0);
    }

    /**
     * Marks the page resumed before reporting the scroll to the parent, because notifyParentState
     * checks that flag. With tabs, the container resumes itself; without tabs, the adapter and
     * XView listeners are told through EventBus events keyed by the presenter's event id and page
     * param.
     */
    private void onVisible() {
        resumed = true;
        notifyParentState(currentScrollY);
        // 头部也需要恢复
        if (head != null) {
            head.onShow();
        }
        if (tabContainer != null) {
            tabContainer.resume();
        } else {
            //通知adapter可见
            EventBus.getDefault().post(new DolphinEvent("dolphin_module_onresume", getPresenter().getEventId()));
            //通知xview
            EventBus.getDefault().post(new DolphinEvent("dolphin_xview_onresume", getPresenter().getPageParam()));
        }

        if(xView != null){
            xView.onResume();
        }
    }

    /**
     * Mirror of onVisible. It also pauses the presenter and records the current index from the
     * page state, so the position can be restored.
     */
    private void onInvisible() {
        resumed = false;
        // 头部也需要切换
        if (head != null) {
            head.onHide();
        }
        if (tabContainer != null) {
            tabContainer.pause();
        } else {
            //通知adapter不可见
            EventBus.getDefault().post(new DolphinEvent("dolphin_module_onpause", getPresenter().getEventId()));
            //通知xview
            EventBus.getDefault().post(new DolphinEvent("dolphin_xview_onstop", getPresenter().getPageParam()));
        }

        if(xView != null){
            xView.onStop();
        }
        getPresenter().pause();
        getPresenter().recordIndex(getPresenter().getPageState().currenIndex);
    }

    @Override
    public final void onChildStateChanged(int scrollY) {
        if (tabContainer != null) {
            tabContainer.onScrollY(scrollY);
        }
    }

    public final void showTab() {
        if (tabContainer != null) {
            tabContainer.showTab();
        }
    }

    public final void setRootPresenter(EventDispatcher rootPresenter) {
        this.rootPresenter = rootPresenter;
    }

    public final boolean hasTabs() {
        if (tabContainer != null) {
            return tabContainer.hasTabs();
        }
        return false;
    }

    @Override
    public void onResume() {
        // Page-view reporting by the base class is turned on only if the fragment is visible at
        // this moment; it must be set before super.onResume.
        setIsUseBasePV(isVisible());
        super.onResume();
        // Requires both the user-visible hint and not being hidden, so a background tab or hidden
        // fragment does not count as shown.
        if (getUserVisibleHint() && !isHidden()) {
            onVisible();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Every stop is treated as the page leaving the screen, whatever its visibility state.
        onInvisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A tab page whose view is not created yet only keeps the hint for its onResume.
        if (getView() == null) {
            return;
        }
        // Once the view exists, each hint change runs the full visible or invisible path.
        if (isVisibleToUser) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Covers fragments shown and hidden with add/hide instead of a pager.
        if (!hidden) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    /**
     * Builds a JSON string such as {"page_param":…,"dolphinChannel":"x"}; the channel key is added
     * only when the arguments contain it. On a JSONException the keys put so far are still
     * returned.
     */
    public String getPageParam() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("page_param", getPresenter().getPageParam());
            if (getArguments() != null && getArguments().containsKey("dolphinChannel")) {
                jo.put("dolphinChannel", getArguments().getString("dolphinChannel"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo.toString();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Never consumes a key press.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tears down the shared RN floor engine singleton when this fragment is destroyed.
        RNFloorEngin.getInstance().onDestory();
    }

    @Override
    public final void showHead(DolphinHeadEntity entity) {
        if (head != null && entity != null) {
            if (!thisActivity.isStatusBarTintEnable() && entity.nameType == 1) {
                entity.nameType = 0;
            }
            head.setHeadEntity(entity);
            if (entity.nameType == 1) {
                if (head.isImmersive()) {
                    contentLayout.setPadding(0, thisActivity.isStatusBarTintEnable() ? UnStatusBarTintUtil.getStatusBarHeight(thisActivity) : 0, 0, 0);
                } else {
                    contentLayout.setPadding(0, 0, 0, 0);
                }
            } else if (entity.nameType == 2) {
                contentLayout.setPadding(0, thisActivity.isStatusBarTintEnable() ? UnStatusBarTintUtil.getStatusBarHeight(thisActivity) : 0, 0, 0);
            } else {
                // 上边距为状态栏高度加49
                contentLayout.setPadding(0, (thisActivity.isStatusBarTintEnable() ? UnStatusBarTintUtil.getStatusBarHeight(thisActivity) : 0) + DimenUtil.dip2px(49.0f), 0, 0);
            }
        } else {
            // Reached from showTabs through showHead(null) after the head is removed, so only the
            // padding is reset there.
            contentLayout.setPadding(0, 0, 0, 0);
            if (tabContainer != null && entity != null) {
                tabContainer.updateHead(entity, true);
            }
        }
    }

    @Override
    public final void finishRefresh() {
        if (contentLayout != null) {
            contentLayout.stopRefresh();
        }
    }

    @Override
    public final void updateStickyHeaderState(int state) {
        if (stickyHeader != null) {
            stickyHeader.setState(state);
        }
    }

    @Override
    public final void showError(String advertFuncId) {
        setPageBackground("#ffffff");
        List<FloorEntity> list = new ArrayList<>();
        FloorEntity exceptionFloor = new FloorEntity();
        exceptionFloor.template = "ttt_exception";
        exceptionFloor.pTemplateAndStyleId = "ttt_exception";
        exceptionFloor.advertFuncId = advertFuncId;
        exceptionFloor.height = contentLayout.getContentHeight();
        list.add(0, exceptionFloor);
        // 只展示异常视图
        contentLayout.setData(list);
    }

    @Override
    public final void showFloors(List<?> items) {
        if (items != null && !items.isEmpty()) {
            getPresenter();
            contentLayout.setData((List) items);
            updateStickyHeader();
            if (rnManager != null) {
                engine.setRNManager(rnManager);
            }
        }
    }

    /**
     * Set up only when the engine has floors and the first floor is one of the three feed
     * templates named below. If the content has no height yet (0 or less), the screen height is
     * used instead. 96 scaled units are taken off when the first floor shows a tab floor. Example:
     * 2000 px content and 288 px for 96 units give 1712 px.
     */
    private void updateStickyHeader() {
        if (!engine.hasFloors) {
            return;
        }
        FloorEntity firstFloor = engine.getFirstFloor();
        if ("shangpin_wuxianxiala".equals(firstFloor.template) ||
                "staggered_waterfall_flow".equals(firstFloor.template) ||
                "shangpin_wuxianxiala_flexible".equals(firstFloor.template)) {

            if (stickyHeader instanceof StickyHeaderView) {
                ((StickyHeaderView) stickyHeader).setConfig(getPresenter().getStickyConfig());

                // 如果第一张楼层是同色楼层
                ((StickyHeaderView) stickyHeader).setHeaderColor(firstFloor.sameColor == 1 ? firstFloor.backgroundColor : "");
                int topPaddingHeight = contentLayout.getContentHeight();
                if (topPaddingHeight <= 0) {
                    topPaddingHeight = DimenUtil.getScreenHeight();
                }
                stickyHeader.setContentHeight(topPaddingHeight - (firstFloor.hasTabFloorShow() ? DimenUtil.getScaledSize(96f) : 0));
            }
        }
    }

    /**
     * Only takes effect if the arguments also carry hasDolphinRootJson=true when the view is
     * created.
     */
    public final void setDolphinRootJson(JDJSONObject jsonObject) {
        dolphinRootJson = jsonObject;
    }

    @Override
    public final void updateFloors(List<?> floors, boolean keepTop, boolean keepPosition) {
        getPresenter();
        // Sticky header settings are recomputed after each update, because the first floor may
        // have changed.
        engine.updateFloors((List) floors, keepTop, keepPosition);
        updateStickyHeader();
    }

    @Override
    public final void setPageBackground(String color) {
        if (contentLayout != null) {
            contentLayout.setBackgroundColorHex(color);
        }
    }

    @Override
    public final void showTabs(DolphinHeadEntity entity, TabConfigEntity configEntity, List<NavigationEntity> navigationEntityList, int targetIndex, JDJSONObject targetFloor) {
        if (tabContainer == null) {
            // 点击tab跳转
            boolean hasDolphinJump = false;
            if (navigationEntityList != null && targetIndex < navigationEntityList.size()) {
                JumpEntity jump = navigationEntityList.get(targetIndex).jump;
                if (jump != null && "dolphin".equals(jump.des)) {
                    hasDolphinJump = true;
                }
            }
            // 销毁module传过来的头部信息视图
            if (head != null) {
                headContainer.removeView(head);
                head = null;
                // 按照head为空处理逻辑
                showHead(null);
            }
            if (rootView instanceof ViewGroup) {
                ((ViewGroup) rootView).removeAllViews();
                tabContainer = new DolphinTabContainer(thisActivity, getChildFragmentManager());
                // 这里分发一下model
                tabContainer.setPresenter(getPresenter());
                ((ViewGroup) rootView).addView(tabContainer);
                if (hasDolphinJump) {
                    tabContainer.bindData(entity, configEntity, navigationEntityList, getArguments(), targetFloor, targetIndex, getPresenter().getEventId());
                } else {
                    tabContainer.bindData(entity, configEntity, navigationEntityList, getArguments(), null, targetIndex, getPresenter().getEventId());
                }
            }
        }
    }

    @Override
    public final void updateTabs(List<NavigationEntity> navigationEntityList, TabConfigEntity configEntity, JDJSONObject targetFloor) {
        if (tabContainer != null) {
            tabContainer.updateTabs(navigationEntityList, configEntity, targetFloor, false);
        }
    }

    @Override
    public final void showFloatImage(DolphinFloatEntity entity) {
        if (entity != null && !TextUtils.isEmpty(entity.imageUrl)) {
            if (floatImage == null) {
                floatImage = new FloatImageView(thisActivity);

                int width = (entity.imageWidth != 0) ? entity.imageWidth : DimenUtil.getScaledSize(120.0f);
                int height = (entity.imageHeight != 0) ? entity.imageHeight : DimenUtil.getScaledSize(120.0f);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

                floatImage.setLayoutParams(layoutParams);

                floatImage.setScaleType(ImageView.ScaleType.FIT_XY);
                floatImage.setClickable(true);
                floatContainer.addView(floatImage);
            }

            floatImage.setVisibility(View.VISIBLE);
            floatImage.setData(entity);
        } else {
            if (floatImage != null) {
                floatImage.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void showFloatView(DolphinFloatEntity entity) {
        if ((entity != null) && !TextUtils.isEmpty(entity.imageUrl)) {
            if (floatView == null) {
                floatView = new FloatEntryView(thisActivity);

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

                floatView.setLayoutParams(layoutParams);
                floatContainer.addView(floatView);
            }

            floatView.setVisibility(View.VISIBLE);
            floatView.setData(entity);

        } else {
            if (floatView != null) {
                floatView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void updateFloorData(Map<String, FloorData> map, UserDataEntity userDataEntity) {
        if(engine != null && map != null && map.size() > 0){
            engine.updateFloorData(map, userDataEntity);
        }
    }

    @Override
    public final void scrollToFloor(String floorId, int padding) {
        if (engine != null) {
            if (!TextUtils.isEmpty(floorId)) {
                int index = engine.getFloorPosition(floorId);
                if (index < 0) {
                    getPresenter();
                }
                if (padding <= 0) {
                    if (engine.needStickyOffset()) {
                        padding = DolphinConstants.stickyOffset;
                    } else {
                        padding = 0;
                    }
                }
                contentLayout.scrollToPosition(index, padding, true, this.getHeadHeight());
            }
        }
    }

    @Override
    public final void scrollToTop() {
        // 回到顶部
        contentLayout.scrollToTop();
        // Broadcast with the page's own event id, so listeners on this page can react to the jump
        // to the top.
        EventBus.getDefault().post(new DolphinEvent("module_scroll_to_top", getPresenter().getEventId()));
    }

    @Override
    public final void finishLoadMore() {
        if (contentLayout != null) {
            contentLayout.stopLoading();
        }
    }

    @Override
    public final void resetLoadMore() {
       if(contentLayout != null){
           contentLayout.resetLoadMore();
       }
    }

    @Override
    public void onEventMainThread(BaseEvent event) {
        boolean isLocalEvent = false;
        if(event.getMessage() == null || !(event instanceof DolphinEvent)){
            return;
        }

        int tabHeight;
        // 新版Tab事件分发
        if (event.getMessage().startsWith(getPresenter().getEventId())) {
            if (event.getMessage().contains("_") && !getPresenter().getEventId().contains("_")) {
                isLocalEvent = true;
            }
        }
        if (isLocalEvent) {
            if (tabContainer != null) {
                // The tab offset runs from minus the tab height (fully hidden) to 0 (fully shown).
                tabHeight = DolphinTabContainer.getTabHeight();
                if ("float_tab_to_top".equals(event.getType())) {
                    // Example with a tab height of 120: arg1 0 gives -120, arg1 50 gives -70, and
                    // arg1 200 gives 0.
                    if (((DolphinEvent) event).arg1 == 0) {
                        tabContainer.setTabOffset(0 - tabHeight);
                    } else if (((DolphinEvent) event).arg1 <= tabHeight) {
                        tabContainer.setTabOffset(((DolphinEvent) event).arg1 - tabHeight);
                    } else {
                        tabContainer.setTabOffset(0);
                    }
                } else if ("module_scroll_to_top".equals(event.getType())) {
                    tabContainer.setTabOffset(0);
                } else if ("send_feeds_scroll".equals(event.getType())) {
                    // Any non-zero feed scroll hides the tab bar fully.
                    if (((DolphinEvent) event).arg1 != 0) {
                        tabContainer.setTabOffset(0 - tabHeight);
                    }
                } else if ("finish_float_to_show_top_tab".equals(event.getType())) {
                    tabContainer.setTabOffset(0);
                }
            }
        }else {

            // Non-local events must match this page's event id exactly.
            if (!event.getMessage().equals(getPresenter().getEventId())) {
                return;
            }

            switch (event.getType()) {
                // Parses jump.params as JSON; text that is not JSON is ignored. isPassThrough "1"
                // makes the XView not intercept touches. A missing needLogin counts as "1", so
                // login is required unless the params say otherwise. After login, ShowXViewTask
                // runs; without login the view is shown at once.
                case "tapXView":
                    Object data = ((DolphinEvent) event).obj;
                    if (data != null && data instanceof JumpEntity) {
                        final JumpEntity jump = (JumpEntity) data;
                        if (!TextUtils.isEmpty(jump.params)) {
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(jump.params);
                            } catch (JSONException jsonException) {
                                jsonException.printStackTrace();
                            }
                            if (jsonObject != null) {
                                final XViewEntity xViewEntity = new XViewEntity();
                                xViewEntity.url = jsonObject.optString("xViewUrl");
                                xViewEntity.isIntercepted = !"1".equals(jsonObject.optString("isPassThrough"));
                                boolean needLogin = "1".equals(jsonObject.optString("needLogin", "1"));
                                final String moduleId = jsonObject.optString("moduleId");
                                if (needLogin) {
                                    LoginUserHelper.getInstance().executeLoginRunnable(thisActivity, new ShowXViewTask(this, xViewEntity, jump, moduleId));

                                } else {
                                    jump.getSrv();
                                    this.showXView(xViewEntity, moduleId);
                                }
                            }
                        }
                    }
                    break;
                // The event object carries the selected floor id; arg3 and arg1 are passed through
                // to the engine as they are.
                case "check_tab": // 切tab
                    if (engine != null) {
                        DolphinEvent dolphinEvent = (DolphinEvent) event;
                        if (dolphinEvent.obj instanceof String) {
                            String selectedFloorId = (String) dolphinEvent.obj;
                            engine.checkTab(selectedFloorId, dolphinEvent.arg3, dolphinEvent.arg1);
                        }
                    }
                    break;
                case "dolphin_module_adapter_notify":
                    if (engine != null) {
                        engine.notifyAdapter();
                    }
                    break;
                // arg1 is the position and arg2 the padding; the scroll is not smooth, and the
                // head height is used as the top offset.
                case "scroll_to_position":
                    if (contentLayout != null) {
                        DolphinEvent dolphinEvent = (DolphinEvent) event;
                        contentLayout.scrollToPosition(dolphinEvent.arg1, dolphinEvent.arg2, false, this.getHeadHeight());
                    }
                    break;
            }
        }
    }

    @Override
    public final void loadRN(BabelRNEntity rnEntity) {
        if (rnManager == null) {
            rnManager = new BabelRNManager();
            getLifecycle().addObserver(rnManager);
            rnManager.setOnRNDataChangeListener(new RNDataChangeListener(this));
        }
        rnManager.load(thisActivity, rnEntity, getPresenter().getPageParam());
    }

    @Override
    public void onScrollYChangeFromChild(int scrollY) {
        if (tabContainer != null) {
            tabContainer.onScrollY(scrollY);
        }
    }

    @Override
    public final void showNewcomerDialog(NewComerFloorBean data) {
        NewcomerDiscountView discountView = new NewcomerDiscountView(thisActivity);
        final JDDialog dialog = new JDDialog(thisActivity);
        final NewcomerGiftListener giftListener = new NewcomerGiftListener(this, data, discountView);
        final GiftReceiver receiver = new GiftReceiver(thisActivity, giftListener);
        discountView.setOnActionListener(new NewcomerDialogListener(this, receiver, dialog));
        discountView.setData(data);
        dialog.setContentView(discountView);
        dialog.show();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Attaches to the first child of the activity's content view and gives up if that child is not
     * a ViewGroup. A new callback holding the module id is made on each call. The XView is created
     * on first use and reconfigured after that, then shown automatically.
     */
    public final void showXView(final XViewEntity xViewEntity, final String moduleid) {
        View v = ((ViewGroup) thisActivity.findViewById(android.R.id.content)).getChildAt(0);
        if (!(v instanceof ViewGroup)) {
            return;
        }
        xViewListener = new ModuleXViewCallback(this);
        xViewListener.moduleId = moduleid;
        if (xView == null) {
            xView = XViewHelper.createXView(thisActivity, (ViewGroup) v, DolphinActivity.class.getSimpleName(), xViewEntity, xViewListener);
        } else {
            xView.configXView((ViewGroup) v, xViewEntity, xViewListener);
        }
        if (xView != null) {
            xView.autoShowXView();
        }
    }

}
