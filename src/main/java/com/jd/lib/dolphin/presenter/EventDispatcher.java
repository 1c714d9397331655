package com.jd.lib.dolphin.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelProvider;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.dolphin.adapter.DolphinEngine;
import com.jd.lib.dolphin.common.DolphinEvent;
import com.jd.lib.dolphin.interactor.DolphinModuleInteractorHelper;
import com.jd.lib.dolphin.model.DolphinModuleState;
import com.jd.lib.dolphin.model.DolphinViewModel;
import com.jd.lib.dolphin.model.bean.floor.NewComerFloorBean;
import com.jd.lib.dolphin.model.entity.DolphinFloatEntity;
import com.jd.lib.dolphin.model.entity.DolphinHeadEntity;
import com.jd.lib.dolphin.model.entity.DolphinPageInfo;
import com.jd.lib.dolphin.model.entity.NavigationEntity;
import com.jd.lib.dolphin.view.iview.DolphinModuleView;
import com.jingdong.cleanmvp.common.BaseEvent;
import com.jingdong.cleanmvp.presenter.BasePresenter;
import com.jingdong.common.BaseActivity;
import com.jingdong.common.network.HttpGroupUtils;
import com.jingdong.jdsdk.config.Configuration;
import com.jingdong.jdsdk.network.toolbox.HttpSetting;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * The page's presenter. It loads the page, hands the response to the interactor, and turns the
 * events posted for this page's id into the view's calls. Events are delivered on the UI thread.
 */
public class EventDispatcher extends BasePresenter<DolphinModuleView> {

    /**
     * The page request. The page id goes with it as the "dolphinId" parameter.
     */
    static final String FUNCTION_ID = "dolphinModule";

    private final DolphinModuleState moduleState = new DolphinModuleState();
    private final DolphinModuleInteractorHelper interactorHelper = new DolphinModuleInteractorHelper();
    private DolphinViewModel viewModel;
    BaseActivity activity;
    private String pageId;
    private String pageParam;
    /**
     * True once showTabs ran; later top tab data goes to updateTabs.
     */
    private boolean tabsShown;
    /**
     * True while a pull-to-refresh request is running.
     */
    boolean refreshing;

    /**
     * Reads the page from the fragment's arguments: "dolphinId" is the page id sent with the
     * request, "eventId" the id its events carry (the page id when absent). A page given an event
     * id is a tab page of another page, which keeps the top and bottom tabs to itself.
     */
    public final void init(BaseActivity activity, boolean hasHead, boolean needPullRefresh, Bundle bundle, DolphinModuleView view, DolphinEngine engine) {
        this.activity = activity;
        String eventId = null;
        if (bundle != null) {
            pageId = bundle.getString("dolphinId");
            eventId = bundle.getString("eventId");
        }
        if (TextUtils.isEmpty(eventId)) {
            eventId = pageId;
        } else {
            moduleState.hasParseTopNav = true;
            moduleState.hasParseBottomNav = true;
        }
        moduleState.dolphinId = eventId;
        moduleState.dolphinPageInfo.dolphinId = eventId;
        moduleState.dolphinEngine = engine;
        JDJSONObject param = new JDJSONObject();
        param.put("dolphinId", pageId);
        pageParam = param.toJSONString();
        viewModel = new ViewModelProvider(activity).get(DolphinViewModel.class);
    }

    public final void loadData(BaseActivity activity, boolean isVisible) {
        request(false);
    }

    /**
     * Pull to refresh: the page loads again and the view finishes the refresh when it ends.
     */
    public final void refresh() {
        refreshing = true;
        request(true);
    }

    private void request(boolean refresh) {
        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setFunctionId(FUNCTION_ID);
        httpSetting.putJsonParam("dolphinId", pageId);
        httpSetting.setEffect(0);
        httpSetting.setHost(Configuration.getNgwHost());
        httpSetting.setUseFastJsonParser(true);
        httpSetting.setListener(new PageResponseListener(this, refresh));
        HttpGroupUtils.getHttpGroupaAsynPool().add(httpSetting);
    }

    /**
     * A page handed in by its parent page (the target tab's data) is shown without a request. Such a
     * page has an event id, so init already left the tabs to its parent.
     */
    public final void loadFromRootJson(BaseActivity activity, JDJSONObject rootJson, EventDispatcher rootPresenter) {
        handleResponse(rootJson);
    }

    final void handleResponse(JDJSONObject jdJson) {
        interactorHelper.handleModuleResponse(jdJson, this, moduleState, viewModel, false);
    }

    public final void postEvent(DolphinEvent event) {
        EventBus.getDefault().post(event);
    }

    @Override
    public void onEventMainThread(BaseEvent event) {
        DolphinModuleView view = getUI();
        if (view == null || !(event instanceof DolphinEvent) || !TextUtils.equals(event.getMessage(), moduleState.dolphinId)) {
            return;
        }
        DolphinEvent dolphinEvent = (DolphinEvent) event;
        switch (event.getType()) {
            case "show_background_color":
                view.setPageBackground((String) dolphinEvent.obj);
                break;
            case "dolphin_show_top_navigation":
                showTopNavigation(view, (JDJSONObject) dolphinEvent.obj);
                break;
            case "showNavigator":
                view.showHead((DolphinHeadEntity) dolphinEvent.obj);
                break;
            case "dolphin_module_show_floor":
                view.showFloors((List<?>) dolphinEvent.obj);
                break;
            case "refresh_footer":
                view.updateStickyHeaderState(dolphinEvent.arg1);
                break;
            case "dealFloatLayer":
                dealFloatLayer(view, (List<DolphinFloatEntity>) dolphinEvent.obj);
                break;
            case "showDialog":
                view.showNewcomerDialog((NewComerFloorBean) dolphinEvent.obj);
                break;
        }
    }

    /**
     * The first top tab data builds the tabs; later data updates them. The whole response goes to
     * the target tab ("topTabIndex", default 0) as its page.
     */
    private void showTopNavigation(DolphinModuleView view, JDJSONObject jdJson) {
        List<NavigationEntity> navigationList = JDJSON.parseArray(jdJson.optString("topTabList"), NavigationEntity.class);
        if (!tabsShown) {
            tabsShown = true;
            view.showTabs(DolphinModuleInteractorHelper.parseHeadEntity(jdJson), DolphinModuleInteractorHelper.parseTabConfig(jdJson, moduleState.dolphinPageInfo),
                    navigationList, jdJson.optInt("topTabIndex", 0), jdJson);
        } else {
            view.updateTabs(navigationList, DolphinModuleInteractorHelper.parseTabConfig(jdJson, moduleState.dolphinPageInfo), jdJson);
        }
    }

    /**
     * The first float layer is the float entry, the second the float image. A missing layer
     * hides its view.
     */
    private void dealFloatLayer(DolphinModuleView view, List<DolphinFloatEntity> list) {
        view.showFloatView(list.size() > 0 ? list.get(0) : null);
        view.showFloatImage(list.size() > 1 ? list.get(1) : null);
    }

    public final String getEventId() {
        return moduleState.dolphinId;
    }

    public final String getDolphinId() {
        return moduleState.dolphinId;
    }

    /**
     * The page request's parameters as JSON.
     */
    public final String getPageParam() {
        return pageParam;
    }

    public final DolphinModuleState getPageState() {
        return moduleState;
    }

    public final DolphinPageInfo getStickyConfig() {
        return moduleState.dolphinPageInfo;
    }

    /**
     * A page leaving the screen closes a refresh still running.
     */
    public final void pause() {
        if (refreshing && getUI() != null) {
            refreshing = false;
            getUI().finishRefresh();
        }
    }

    /**
     * The page's position is already kept in the page state (currenIndex); nothing more is stored.
     */
    public final void recordIndex(int index) {
    }
}
