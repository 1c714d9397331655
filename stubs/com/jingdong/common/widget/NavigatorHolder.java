// Stands in for the host app's navigator holder: drives the views of the common_navigator layout
// (status bar view, background, back, title text and image, message, cart and share buttons in
// the first, second and third seats).
package com.jingdong.common.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jingdong.common.R;
import com.jingdong.common.unification.statusbar.UnStatusBarTintUtil;
import com.jingdong.common.utils.ImageUtil;
import com.jingdong.common.utils.JDImageUtils;

import org.json.JSONObject;

public class NavigatorHolder {

    /** Icon state 1: dark icons and title; 2: light ones. */
    private static final int LIGHT_ICONS = 2;

    private final Context context;
    private final View statusBarView;
    private final View naviContent;
    private final SimpleDraweeView naviBg;
    private final TextView titleText;
    private final SimpleDraweeView titleImg;
    private final ViewGroup firstSeat;
    private final ViewGroup secondSeat;
    private final ViewGroup thirdSeat;
    private final ImageView backView;
    private final ImageView msgView;
    private final ImageView cartView;
    private final ImageView shareView;
    private final TextView redPoint;
    private final TextView cartNum;
    private CommonNavigator.NaviClickAdaper listener = new CommonNavigator.NaviClickAdaper();
    /** Title images for dark and light icons, from setNaviImmersive. */
    private String blackTitleImg;
    private String whiteTitleImg;

    public NavigatorHolder(Context context, View root) {
        this.context = context;
        statusBarView = root.findViewById(R.id.common_navi_status_bar);
        naviContent = root.findViewById(R.id.rl_navi_content);
        naviBg = root.findViewById(R.id.common_navi_bg);
        titleText = root.findViewById(R.id.titleText);
        titleImg = root.findViewById(R.id.common_navi_title_img);
        firstSeat = root.findViewById(R.id.common_navi_first_seat);
        secondSeat = root.findViewById(R.id.common_navi_second_seat);
        thirdSeat = root.findViewById(R.id.common_navi_third_seat);
        backView = root.findViewById(R.id.common_navi_back);
        msgView = root.findViewById(R.id.common_navi_msg);
        cartView = root.findViewById(R.id.common_navi_cart);
        redPoint = root.findViewById(R.id.common_navi_red_point);
        cartNum = root.findViewById(R.id.common_navi_cart_num);
        shareView = (ImageView) ImageUtil.inflate(context, R.layout.common_navi_icon_item_share, null);
        thirdSeat.addView(shareView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        backView.setOnClickListener(v -> listener.onBackClick(v));
    }

    public void setNaviListener(CommonNavigator.NaviClickAdaper listener) {
        this.listener = listener;
    }

    /**
     * True: the system status bar turns transparent and the navigator's own status bar view, as
     * tall as the status bar, shows the colour instead.
     */
    public void setStatusBarAlwaysTransparent(boolean transparent) {
        if (transparent && context instanceof Activity) {
            ((Activity) context).getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
        params.height = transparent ? UnStatusBarTintUtil.getStatusBarHeight(context) : 0;
        statusBarView.setLayoutParams(params);
        statusBarView.setVisibility(transparent ? View.VISIBLE : View.GONE);
    }

    public void setStatusBarBg(Drawable drawable) {
        statusBarView.setBackground(drawable);
    }

    /** Puts the default buttons back: message in the first seat, cart in the second, share in the third. */
    public void resetBtn() {
        putInSeat(firstSeat, msgView, redPoint);
        putInSeat(secondSeat, cartView, cartNum);
        putInSeat(thirdSeat, shareView);
        for (View view : new View[]{firstSeat, secondSeat, thirdSeat, msgView, cartView}) {
            view.setVisibility(View.VISIBLE);
        }
    }

    private static void putInSeat(ViewGroup seat, View... views) {
        seat.removeAllViews();
        for (View view : views) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            seat.addView(view);
        }
    }

    public void setShareBtnState(boolean isShow, boolean isEnable) {
        shareView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        shareView.setEnabled(isEnable);
    }

    /** Shows the title image when there is an image url, otherwise the title text. */
    public void setTitleTextOrImg(String title, String imgUrl) {
        titleText.setText(title);
        boolean hasImage = !TextUtils.isEmpty(imgUrl);
        titleText.setVisibility(hasImage ? View.GONE : View.VISIBLE);
        titleImg.setVisibility(hasImage ? View.VISIBLE : View.GONE);
        if (hasImage) {
            JDImageUtils.displayImage(imgUrl, titleImg);
        }
    }

    /** One navigation item setting: {"type": "message" | "cart" | "share", "isShow": "Y" | "N"}. */
    public void controlNavigationItems(JSONObject item) {
        View view = null;
        switch (item.optString("type")) {
            case "message":
                view = firstSeat;
                break;
            case "cart":
                view = secondSeat;
                break;
            case "share":
                view = shareView;
                break;
            default:
                break;
        }
        if (view != null) {
            view.setVisibility("N".equalsIgnoreCase(item.optString("isShow")) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Immersive: the background and status bar view start transparent, to be raised by scrolling.
     * titleImages is {"blackImg": url, "whiteImg": url}: the title image for dark and light icons.
     */
    public void setNaviImmersive(boolean immersive, String titleImages) {
        setNaviAndStatusBarHeightViewAlpha(immersive ? 0f : 1f);
        blackTitleImg = null;
        whiteTitleImg = null;
        if (!TextUtils.isEmpty(titleImages)) {
            try {
                JSONObject images = new JSONObject(titleImages);
                blackTitleImg = images.optString("blackImg");
                whiteTitleImg = images.optString("whiteImg");
            } catch (Exception e) {
                android.util.Log.w("NavigatorHolder", "title images are not JSON: " + titleImages);
            }
        }
    }

    public void showThirdBtn(View view) {
        putInSeat(thirdSeat, view);
        thirdSeat.setVisibility(View.VISIBLE);
    }

    /** The navigator bar (not the status bar view). */
    public void setNaviVisible(int visibility) {
        naviContent.setVisibility(visibility);
    }

    public void refreshCart(int count) {
        cartNum.setText(count > 99 ? "99+" : String.valueOf(count));
        cartNum.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    public void setMsgRedPointNum(int count) {
        setMsgRedPointNum(count, false);
    }

    /** A count shows as a number; with none, showRedDot shows a plain dot. */
    public void setMsgRedPointNum(int count, boolean showRedDot) {
        redPoint.setText(count > 0 ? (count > 99 ? "99+" : String.valueOf(count)) : "");
        redPoint.setVisibility(count > 0 || showRedDot ? View.VISIBLE : View.GONE);
    }

    public void setRedPointVisibility(boolean visible) {
        redPoint.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setNaviBgAlpha(float alpha) {
        naviBg.setAlpha(alpha);
    }

    public void setStatusBarHeightViewAlpha(float alpha) {
        statusBarView.setAlpha(alpha);
    }

    public void setNaviAndStatusBarHeightViewAlpha(float alpha) {
        setNaviBgAlpha(alpha);
        setStatusBarHeightViewAlpha(alpha);
    }

    /** 1: dark icons and title (for a light bar); 2: light ones. Swaps the immersive title image to match. */
    public void updateNaviIconAndTitleColor(int state) {
        boolean light = state == LIGHT_ICONS;
        titleText.setTextColor(light ? Color.WHITE : 0xFF262626);
        for (ImageView icon : new ImageView[]{backView, msgView, cartView, shareView}) {
            if (light) {
                icon.setColorFilter(new LightingColorFilter(0x808080, 0x7F7F7F));
            } else {
                icon.clearColorFilter();
            }
        }
        String image = light ? whiteTitleImg : blackTitleImg;
        if (!TextUtils.isEmpty(image)) {
            JDImageUtils.displayImage(image, titleImg);
        }
    }

    /** 1: the title image sits on a white rounded plate; 0: on nothing. */
    public void updateTitleBg(int state) {
        GradientDrawable plate = null;
        if (state == 1) {
            plate = new GradientDrawable();
            plate.setColor(Color.WHITE);
            plate.setCornerRadius(context.getResources().getDisplayMetrics().density * 16);
        }
        titleImg.setBackground(plate);
    }

    /** {"isShow": "Y", "imageUrl": url} shows that title image; any other isShow hides it. */
    public void setTitleImg(String json) {
        try {
            JSONObject object = new JSONObject(json);
            boolean show = "Y".equals(object.optString("isShow"));
            titleImg.setVisibility(show ? View.VISIBLE : View.GONE);
            if (show) {
                JDImageUtils.displayImage(object.optString("imageUrl"), titleImg);
            }
        } catch (Exception e) {
            android.util.Log.w("NavigatorHolder", "title image setting is not JSON: " + json);
        }
    }

    public TextView getTitleTextView() {
        return titleText;
    }

    public SimpleDraweeView getTitleImg() {
        return titleImg;
    }

    public SimpleDraweeView getNaviBgView() {
        return naviBg;
    }
}
