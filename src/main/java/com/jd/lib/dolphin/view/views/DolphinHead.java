/*
 * Renders a configurable page header from a DolphinHeadEntity: title text or image, navigator and
 * status-bar colours, an optional shop-follow or channel-follow button and a search box.
 * initActivity must run first, because setupNavigator, onShow, onHide and setHeadEntity all use
 * the stored activity. setHeadEntity applies a whole entity. scrollChanged later replays the
 * immersive style for the current scroll offset, and onConfigurationChanged re-applies both when
 * the screen width changes. onShow and onHide register and deregister this view as a message-count
 * observer, and the followAdded flag decides whether that registration and the message request
 * happen. Clicks go to listener objects that each receive this view.
 */
package com.jd.lib.dolphin.view.views;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.dolphin.R;
import com.jd.lib.dolphin.common.ColorUtil;
import com.jd.lib.dolphin.utils.AccessibilityUtil;
import com.jd.lib.dolphin.utils.DimenUtil;
import com.jd.lib.dolphin.util.MtaUtil;
import com.jd.lib.dolphin.model.entity.DolphinHeadEntity;
import com.jd.lib.dolphin.model.entity.IconEntranceEntity;
import com.jd.lib.dolphin.view.activity.DolphinActivity;
import com.jingdong.common.BaseActivity;
import com.jingdong.common.login.LoginUserBase;
import com.jingdong.common.messagecenter.view.MessageRedObserver;
import com.jingdong.common.messagecenter.view.NewMessagRedManager;
import com.jingdong.common.messagecenter.view.NewMessageRedInfo;
import com.jingdong.common.unification.statusbar.UnStatusBarTintUtil;
import com.jingdong.common.utils.ImageUtil;
import com.jingdong.common.utils.JDImageUtils;
import com.jingdong.common.widget.custom.CustomChannelFollowView;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class DolphinHead extends DolphinCommonNavigator implements MessageRedObserver {
    private final String TAG = DolphinHead.class.getSimpleName();
    DolphinHeadEntity headEntity;
    private int screenWidth;
    BaseActivity activity;
    /**
     * Last offset recorded by scrollChanged. onShow and onConfigurationChanged replay it so the
     * immersive style matches the current scroll position.
     */
    private int scrollY = 0;
    private CustomChannelFollowView channelFollowView;
    /** 添加关注 */
    private boolean followAdded;

    String bizName = "JDInternational";
    public DolphinHead(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DolphinHead(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only this constructor calls initActivity; views built from XML must call it themselves
     * before onShow or setHeadEntity, which use activity.
     */
    public DolphinHead(BaseActivity context) {
        super(context);
        initActivity(context);
    }

    /**
     * The activity is stored before setupNavigator, which reads it. The cached screen width is
     * what onConfigurationChanged compares against to detect a real width change.
     */
    public final void initActivity(BaseActivity activity) {
        this.activity = activity;
        screenWidth = DimenUtil.getScreenWidth();
        setClickable(true);
        setupNavigator();
    }

    /**
     * Registers for message counts and requests them only while no follow icon has been added. It
     * then restores the status bar: an immersive header with a light status bar replays the last
     * scroll offset, and every other case turns the light status bar off.
     */
    public final void onShow() {
        refreshCartCount();
        if(!followAdded){
            // The returned instance is discarded. The call is made, keyed by the current login
            // name, before each static manager call in this class.
            NewMessagRedManager.getInstance(LoginUserBase.getLoginUserName());
            NewMessagRedManager.registPersonalMessageObserver(this);
        }


        if (LoginUserBase.hasLogin() && !followAdded) {
            NewMessagRedManager.getInstance(LoginUserBase.getLoginUserName());
            NewMessagRedManager.requestMessage(activity.getHttpGroupWithNPSGroup());
        }
        if (isImmersive() && !isStatusBarDark()) {
            scrollChanged(scrollY);
        } else {
            setLightStatusBar(activity, false);
        }
    }

    /**
     * Deregisters the observer whether or not the follow icon is shown: the icon may have come
     * after onShow registered it.
     */
    public final void onHide() {
        NewMessagRedManager.getInstance(LoginUserBase.getLoginUserName());
        NewMessagRedManager.deregisterPersonalMessageObserver(this);
        setLightStatusBar(activity, false);
    }

    /**
     * Must run after activity is assigned. The status bar is made transparent only when the
     * activity has status-bar tinting enabled.
     */
    private void setupNavigator() {
        setNaviClickListener(new NavigatorListener(this));
        refreshCartCount();
        if (activity.isStatusBarTintEnable()) {
            setStatusBarTransparent();
        }
    }

    /**
     * A null entity is ignored, and the previous one stays in effect. If a follow icon was added
     * earlier and the new entity no longer asks for one, the buttons are reset and the flag is
     * cleared so a later entity can add the icon again.
     */
    public final void setHeadEntity(final DolphinHeadEntity headEntity) {
        if (headEntity == null) return;
        this.headEntity = headEntity;
        if (followAdded && this.headEntity.favShopButton == 0){
            followAdded = false;
            resetButtons();
        }
        AccessibilityUtil.setContentDescription(this, this.headEntity.name);
        if (headEntity != null) {
            SimpleDraweeView titleImageView = getTitleImage();
            List<JSONObject> params = DolphinHeadEntity.getNaviConfigParams(headEntity);
            // The title shows when showTitle is 0 or a title image is configured. For example,
            // showTitle 3 with showSsImg 0 hides it.
            boolean showTitle = headEntity.showTitle == 0 || headEntity.showSsImg > 0;
            boolean showTitleImage = headEntity.showSsImg > 0;
            // nameType 1 is the same test isImmersive uses; nameType 2 hides the navigator further
            // down.
            boolean isNaviOpimg = headEntity.nameType == 1;


            if (headEntity.searchBox == 1 && titleImageView != null)
                titleImageView.setOnClickListener(new SearchClickListener(this));

            // Immersive headers use opimgUrl as the main image and regular headers use imgUrl. In
            // immersive mode both URLs also travel in the JSON built below.
            String opImgUrl = isNaviOpimg
                    ? headEntity.opimgUrl
                    : headEntity.imgUrl;
            // Default status-bar colour: a resource colour for the common layout, or fixed dark
            // grey when useDolphinLayout is set.
            int defaultSbarBg = !useDolphinLayout
                    ? getResources().getColor(com.jingdong.common.R.color.status_bar_bg)
                    : Color.parseColor("#484848");
            final int defaultNaviBg = Color.parseColor("#7D45F8");
            // slideUpBgColor drives the solid navigator background; an unparsable value falls back
            // to the purple default.
            int naviBgColor = ColorUtil.parseColor(headEntity.slideUpBgColor, defaultNaviBg);
            ColorDrawable colorDrawable = new ColorDrawable(naviBgColor);
            String showHeadImgValue = null;
            if (isNaviOpimg) {
                JSONObject jsonObject = new JSONObject();
                try {
                    // When isStatusBarDark is true, slideUpBgColor is not used for the status bar.
                    // The blackImg and whiteImg pair lets updateNavigator switch between the two
                    // images.
                    String statusBarBg = isStatusBarDark() ? "" : headEntity.slideUpBgColor;
                    defaultSbarBg = ColorUtil.parseColor(statusBarBg, defaultSbarBg);
                    jsonObject.put("blackImg", headEntity.imgUrl);
                    jsonObject.put("whiteImg", headEntity.opimgUrl);
                    showHeadImgValue = jsonObject.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            updateNavigator(headEntity.name, opImgUrl, showHeadImgValue, params, showTitle, showTitleImage, isNaviOpimg);

            // The solid colour is shown at once. When titleBgImgUrl is set, the image loads over
            // it, and the callback is given the same colour drawable.
            SimpleDraweeView naviBgView = getNaviBgView();
            if (naviBgView != null) {
                naviBgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                naviBgView.setImageDrawable(colorDrawable);
                if (this.headEntity != null && !TextUtils.isEmpty(this.headEntity.titleBgImgUrl)) {
                    JDImageUtils.displayImage(this.headEntity.titleBgImgUrl, naviBgView, null, false,
                            new TitleBgImageCallback(this, naviBgView, colorDrawable), null);
                }
            }

            // Immersive: style 1 for immerIconFontColor 0, otherwise 2; light status-bar icons are
            // requested only when the bar is not dark and the colour flag is 0. Regular: the style
            // comes from routineStyleIconFontColor, the light status bar is turned off and the
            // default colour is painted.
            if (isNaviOpimg) {
                if (headEntity.hideTitleForImmer == 1)
                    setTitleVisibility(false, false);
                setNaviStyle(headEntity.immerIconFontColor == 0 ? 1 : 2, new ColorDrawable(defaultSbarBg));
                if (!isStatusBarDark() && headEntity.immerIconFontColor == 0) setLightStatusBar(activity, headEntity.immerIconFontColor == 0);
            } else {
                updateIconAndTitleColor(headEntity.routineStyleIconFontColor == 0 ? 1 : 2);
                setLightStatusBar(activity, false);
                setStatusBarBackground(new ColorDrawable(defaultSbarBg));
            }

            // A configured search box replaces the title with an image. The second visibility flag
            // is false only for an immersive header with hideTitleForImmer 1.
            if (headEntity.searchBox == 1 && headEntity.searchBoxConfig != null) {
                setTitleImage(headEntity.searchBoxConfig.searchBoxStyle, headEntity.searchBoxConfig.imgUrl);
                // 沉浸式且 hideTitleForImmer==1 时隐藏文字
                if (isNaviOpimg && headEntity.hideTitleForImmer == 1) {
                    setTitleVisibility(false, false);
                } else {
                    setTitleVisibility(false, true);
                }
            }
            applyHeadEntity(headEntity);
        }

        // nameType 2 hides the navigator and returns early, so the follow button, button seats and
        // search box are not set up.
        if (this.headEntity.nameType == 2) {
            setNaviVisible(View.GONE);
            return;
        }
        setNaviVisible(View.VISIBLE);
        // The shop-follow icon is added only when no channel follow exists and only once, since
        // followAdded blocks repeats. The flag also suppresses the message observer and the
        // message request.
        if (this.headEntity.favShopButton == 1 && !hasChannelFollow()) {
            followAdded = true;
            ImageView followIcon = (ImageView) ImageUtil.inflate(getContext(), com.jingdong.common.R.layout.common_navi_icon_item_share, null);
            followIcon.setImageResource(R.drawable.common_navigator_follow);
            AccessibilityUtil.setContentDescription(followIcon, getContext().getResources().getString(R.string.dolphin_head_follow));
            followIcon.setOnClickListener(new FollowClickListener(this));
            showThirdButton(followIcon);
        }

        // The message request is made here only for the common layout, for a logged-in user, and
        // when no follow icon was added.
        if (!useDolphinLayout && LoginUserBase.hasLogin() && !followAdded) {
            NewMessagRedManager.requestMessage(activity.getHttpGroupWithNPSGroup());
        }
        refreshCartCount();

        RelativeLayout.LayoutParams layoutParams = null;
        RelativeLayout navSecondSeat = null;
        RelativeLayout navThirdSeat = null;
        // Channel-follow header: the follow view's colour mode is the inverse of the active
        // icon-colour flag. The title's width is capped on both sides; if scaleSize returned its
        // input, a 1080 px screen would give 1080 − 2 × 218 = 644 px.
        if (hasChannelFollow()) {
            channelFollowView = getChannelFollowView();
            boolean iconDark = isImmersive()
                    ? headEntity.immerIconFontColor != 0
                    : headEntity.routineStyleIconFontColor != 0;
            channelFollowView.setChannelId(this.headEntity.channelId, !iconDark);
            AccessibilityUtil.setContentDescription(channelFollowView, getContext().getResources().getString(R.string.dolphin_head_follow));
            findViewById(com.jingdong.common.R.id.titleText).setPadding(DimenUtil.scaleSize(6), DimenUtil.scaleSize(6), DimenUtil.scaleSize(6), DimenUtil.scaleSize(6));
            ((TextView) findViewById(com.jingdong.common.R.id.titleText)).setMaxWidth(DimenUtil.getScreenWidth() - (DimenUtil.scaleSize(118)+DimenUtil.scaleSize(100)) * 2);
            ((TextView) findViewById(com.jingdong.common.R.id.titleText)).setEllipsize(TextUtils.TruncateAt.END);
            // showTitle 3 places the follow view in the second seat. Otherwise it takes the third
            // seat, and the second seat is re-laid as a 35 dp square left of the first.
            if (this.headEntity.showTitle == 3) {
                navSecondSeat = prepareSeat(com.jingdong.common.R.id.common_navi_second_seat);
                navSecondSeat.removeAllViews();
                navSecondSeat.addView(channelFollowView);
            } else {
                navThirdSeat = prepareSeat(com.jingdong.common.R.id.common_navi_third_seat);
                showThirdButton(channelFollowView);
                layoutParams = new RelativeLayout.LayoutParams(DimenUtil.dpToPx(35), DimenUtil.dpToPx(35));
                layoutParams.addRule(RelativeLayout.LEFT_OF, com.jingdong.common.R.id.common_navi_first_seat);
                findViewById(com.jingdong.common.R.id.common_navi_second_seat).setLayoutParams(layoutParams);
            }
        }else{
            // Without channel follow, the seats chain right to left: the second is left of the
            // first, and the third is left of the second, each 35 dp square. showTitle 3 hides the
            // second seat.
            layoutParams = new RelativeLayout.LayoutParams(DimenUtil.dpToPx(35), DimenUtil.dpToPx(35));
            layoutParams.addRule(RelativeLayout.LEFT_OF, com.jingdong.common.R.id.common_navi_first_seat);
            navSecondSeat = findViewById(com.jingdong.common.R.id.common_navi_second_seat);
            if (navSecondSeat != null) navSecondSeat.setLayoutParams(layoutParams);
            layoutParams = new RelativeLayout.LayoutParams(DimenUtil.dpToPx(35), DimenUtil.dpToPx(35));
            layoutParams.addRule(RelativeLayout.LEFT_OF, com.jingdong.common.R.id.common_navi_second_seat);
            navThirdSeat = findViewById(com.jingdong.common.R.id.common_navi_third_seat);
            if (navThirdSeat != null) navThirdSeat.setLayoutParams(layoutParams);
            if (!useDolphinLayout) {
                TextView titleTextView = navigatorHolder.getTitleTextView();
                titleTextView.setPadding(DimenUtil.dpToPx(10), DimenUtil.dpToPx(10), DimenUtil.dpToPx(10), DimenUtil.dpToPx(10));
                titleTextView.setMaxWidth(DimenUtil.getScreenWidth());
            }
            if (this.headEntity.showTitle == 3) {
                navSecondSeat.setVisibility(View.GONE);
            }
        }
        // The hint falls back to a resource string when there is no searchBar or its placeholder
        // is empty.
        String searchHint = this.headEntity.searchBar != null && !TextUtils.isEmpty(this.headEntity.searchBar.placeHolder)
                ? this.headEntity.searchBar.placeHolder
                : getContext().getResources().getString(R.string.dolphin_search_hind);
        String channelId = this.headEntity.channelId;
        // Inside a DolphinActivity, an empty entity channelId falls back to the activity's channel
        // id.
        if (activity instanceof DolphinActivity) {
            channelId = !TextUtils.isEmpty(this.headEntity.channelId) ? this.headEntity.channelId : ((DolphinActivity) activity).getChannelId();
        }
        IconEntranceEntity iconEntrance = this.headEntity.searchBar != null ? this.headEntity.searchBar.iconEntrance : null;
        String bg = this.headEntity.searchBar != null ? this.headEntity.searchBar.backgroundColor : "#FFFFFF";
        updateSearchBox(this.headEntity.name, channelId, searchHint, hasChannelFollow(), iconEntrance, bg);

    }
    /**
     * seatId must resolve to a RelativeLayout in this view. The seat is pinned to the right edge,
     * centred vertically with a 100-unit scaled right margin, emptied and made visible.
     */
    private RelativeLayout prepareSeat(int seatId) {
        RelativeLayout.LayoutParams layoutParams;
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout seat = findViewById(seatId);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.rightMargin = DimenUtil.scaleSize(100);
        seat.setLayoutParams(layoutParams);
        seat.removeAllViews();
        seat.setVisibility(View.VISIBLE);
        return seat;
    }

    /**
     * 滚动位发生了变化
     * @param t 当前滚动位置
     */
    public final void scrollChanged(int t) {
        if (!isImmersive()) return;
        scrollY = t;
        applyHeadEntity(headEntity);
        onScrollChanged(t, headEntity.immerIconFontColor == 0 ? 1 : 2,
                headEntity.slideUpIconFontColor == 1 ? 2 : 1,
                isStatusBarDark() ? 1 : 0,
                activity,
                headEntity.hideTitleForImmer == 1, !TextUtils.isEmpty(headEntity.opimgUrl),
                headEntity.searchBox,
                headEntity.searchBoxConfig,
                headEntity.slideUpSearchBoxConfig
        );
    }

    public final boolean isImmersive() {
        return headEntity != null && headEntity.nameType == 1;
    }

    /**
     * False when nameType 2 hides the navigator.
     */
    public final boolean isHeadVisible() {
        return headEntity == null || headEntity.nameType != 2;
    }

    /**
     * True when an icon colour other than 1 is set on an OS below Android M, or whenever a title
     * background image is set. For example, immerIconFontColor 0 gives true on API 22 but false on
     * API 23 without titleBgImgUrl.
     */
    public final boolean isStatusBarDark() {
        return headEntity != null
                && (headEntity.immerIconFontColor != 1 && !UnStatusBarTintUtil.greaterOrEqualM()
                    || !TextUtils.isEmpty(headEntity.titleBgImgUrl)
        );
    }

    /*
     * 是否需要显示频道关注按钮
     */
    private boolean hasChannelFollow() {
        return headEntity != null && !TextUtils.isEmpty(headEntity.channelId);
    }

    /**
     * The header itself is always made visible; only the navigator is hidden, and only for
     * nameType 2. A null entity leaves it visible.
     */
    public final void refreshVisibility() {
        setVisibility(View.VISIBLE);
        int visibility = View.VISIBLE;
        if (headEntity != null) {
            visibility = headEntity.nameType == 2 ? View.GONE : View.VISIBLE;
        }
        setNaviVisible(visibility);
    }

    @Override
    public void onMessageRedReceived(final Map<String, NewMessageRedInfo> map) {
        // Handling is deferred through activity.post, with a runnable that holds this view and the
        // received map.
        activity.post(new MessageRedPostRunnable(this, map));
    }


    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reacts only to an actual width change. The cached follow view is dropped so
        // setHeadEntity fetches it again, then the status bar is restored the same way onShow
        // does.
        if (screenWidth != DimenUtil.getScreenWidth()) {
            screenWidth = DimenUtil.getScreenWidth();
            if (headEntity != null) {
                if(channelFollowView!=null){
                    channelFollowView = null;
                }
                setHeadEntity(headEntity);
                if (isImmersive() && !isStatusBarDark()) {
                    scrollChanged(scrollY);
                } else {
                    setLightStatusBar(activity, false);
                }
            }
        }
    }

    /**
     * Sends a click event with floor id "-100" through the head's activity.
     */
    static void reportClick(DolphinHead head, String eventId) {
        JDJSONObject jsonParam = new JDJSONObject();
        jsonParam.put("floorId", "-100");
        MtaUtil.sendClickData(head.activity, eventId, jsonParam.toJSONString(), "JDInternational");
    }
}
