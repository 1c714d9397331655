// Stands in for the host app's MVP fragment: creates the presenter, builds the view
// through onCreateViews and receives EventBus events in onEventMainThread while it exists.
package com.jingdong.cleanmvp.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.jingdong.cleanmvp.common.BaseEvent;
import com.jingdong.cleanmvp.presenter.BaseNavigator;
import com.jingdong.cleanmvp.presenter.BasePresenter;
import com.jingdong.common.BaseActivity;
import com.jingdong.jdsdk.mta.JDMtaUtils;

import de.greenrobot.event.EventBus;

public abstract class MvpBaseFragment<P extends BasePresenter, N extends BaseNavigator> extends Fragment {

    /** The hosting activity, set on attach. */
    protected BaseActivity thisActivity;
    private P presenter;
    private boolean isUseBasePV = true;
    private String pageId;

    protected abstract BasePresenter createPresenter();

    protected abstract BaseNavigator createNavigator();

    public abstract View onCreateViews(LayoutInflater inflater, Bundle savedInstanceState);

    public abstract void showProgress();

    public abstract void hideProgress();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        thisActivity = (BaseActivity) context;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = (P) createPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = onCreateViews(inflater, savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isUseBasePV) {
            JDMtaUtils.sendPagePv(getContext(), getClass().getSimpleName(), pageId);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        presenter.detachUI();
        super.onDestroy();
    }

    /** Called on the main thread for every BaseEvent posted while the view exists. */
    public void onEventMainThread(BaseEvent event) {
    }

    /** A key press the host activity would hand on (the stand-in activity hands none on); true when consumed. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public P getPresenter() {
        return presenter;
    }

    /** Whether onResume reports a page view. */
    public void setIsUseBasePV(boolean isUseBasePV) {
        this.isUseBasePV = isUseBasePV;
    }

    /** The page id the page view is reported under. */
    public void setPageId(String pageId) {
        this.pageId = pageId;
    }
}
