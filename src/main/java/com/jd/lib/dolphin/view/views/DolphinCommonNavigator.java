/*
 * Builds a top navigation bar that either wraps the shared navigator layout, driven through a
 * NavigatorHolder, or inflates a local layout. In both cases it adds a rounded search box with an
 * optional entrance icon and a colored spacer behind it, below the title. updateSearchBox fills
 * and reveals the search box. updateNavigator and the small delegating methods pass title, button
 * and status bar settings to the holder, and applyHeadEntity sets title clickability and the
 * spacer color. onScrollChanged is then called with each scroll position: it fades the bar in,
 * switches icon colors and title content, and pulls the search box into the title row while the
 * spacer collapses. Apart from setNaviClickListener, each use of the holder is skipped when none
 * was created.
 */
package com.jd.lib.dolphin.view.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.dolphin.R;
import com.jd.lib.dolphin.common.ColorUtil;
import com.jd.lib.dolphin.utils.AccessibilityUtil;
import com.jd.lib.dolphin.utils.DimenUtil;
import com.jd.lib.dolphin.utils.ImageLoader;
import com.jd.lib.dolphin.model.entity.DolphinHeadEntity;
import com.jd.lib.dolphin.model.entity.IconEntranceEntity;
import com.jd.lib.dolphin.model.entity.SearchBoxConfig;
import com.jingdong.common.MBaseKeyNames;
import com.jingdong.common.R.id;
import com.jingdong.common.R.layout;
import com.jingdong.common.controller.ShoppingBaseController;
import com.jingdong.common.unification.statusbar.UnStatusBarTintUtil;
import com.jingdong.common.utils.ImageUtil;
import com.jingdong.common.widget.CommonNavigator;
import com.jingdong.common.widget.NavigatorHolder;
import com.jingdong.common.widget.custom.CustomChannelFollowView;

import java.util.List;

import org.json.JSONObject;

public class DolphinCommonNavigator extends FrameLayout {
	private static final String TAG = "DolphinCommonNavigator";
	//当前占位高度
	private float contentHeight;
    //搜索框下方的占位背景
    private View spacerView;
    //收起状态高度
    private int collapsedHeight = 0;
    //搜索框右侧入口图标
    private SimpleDraweeView iconView;
    //搜索框
    private RelativeLayout searchLayout;
    //展开状态高度
    private int expandedHeight = DimenUtil.dpToPx(54);
    //整个titlebar的根布局
    private RelativeLayout contentLayout;
    //是否沉浸式
    private boolean immersive;
    /**
     * Kept from the constructor so buildLayout and getChannelFollowView can create child views.
     */
    Context context;
    //当前左边距
    private float marginLeft;
    //当前右边距
    private float marginRight;
    //当前上边距
    private float marginTop;

    public DolphinCommonNavigator(Context context) {
        super(context);
        init(context);
    }

    public DolphinCommonNavigator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DolphinCommonNavigator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

	private CustomChannelFollowView channelFollowView;
    /**
     * This class's field initializers have already run, so useDolphinLayout is read at its initial
     * value. It picks either the shared navigator layout, which also creates the NavigatorHolder,
     * or the local layout, which leaves the holder null. Either layout must contain an
     * rl_navi_content view, because buildLayout adds its views there.
     */
    private void init(Context context) {
        this.context = context;
        if (!useDolphinLayout) {
            ImageUtil.inflate(this.context, layout.common_navigator, this);
            contentLayout = findViewById(id.rl_navi_content);
            navigatorHolder = new NavigatorHolder(DolphinCommonNavigator.this.context, this);
        } else {
            ImageUtil.inflate(this.context, R.layout.dolphin_common_navigator, this);
            contentLayout = findViewById(R.id.rl_navi_content);
        }
        buildLayout();
    }

    //滑动左边距开始位置
    private int marginLeftStart = 20;
    //右边距上限，滑动结束时的右边距
    private int marginRightEnd = 250;
    //右边距初始值
    private int marginRightStart = 20;

    //滑动左边距结束位置
    private int marginLeftEnd = 80;
    //滑动top边距开始位置
	private int marginTopStart = 0;
	//滑动top边距结束位置
	private int marginTopEnd = -75;
	/**
	 * The spacer and the search box are siblings, both placed below the theme title and
	 * expandedHeight tall. The search box is added second, so it is drawn over the spacer. It
	 * stays invisible until updateSearchBox runs.
	 */
	private void buildLayout() {
        spacerView = new View(context);
        RelativeLayout.LayoutParams spacerLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, expandedHeight);
        spacerLp.addRule(RelativeLayout.BELOW, id.common_navi_jd_theme_title);
        spacerView.setLayoutParams(spacerLp);
        
        searchLayout = new RelativeLayout(context);
        searchLayout.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams searchLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, expandedHeight);
        // Starting margins are 20dp on each side.
        searchLp.setMargins(DimenUtil.dpToPx(marginLeftStart),0,DimenUtil.dpToPx(marginRightStart),0);
        searchLp.addRule(RelativeLayout.BELOW, id.common_navi_jd_theme_title);
        searchLayout.setLayoutParams(searchLp);
        
        contentLayout.addView(spacerView);
        contentLayout.addView(searchLayout);
        
        searchText = new TextView(context);
        searchText.setTextColor(Color.parseColor("#999999"));
        Drawable searchIcon = getResources().getDrawable(R.drawable.dolphin_search_icon);
        // setCompoundDrawables uses the drawable's bounds as given, so they are set here to draw
        // the icon 28dp square.
        searchIcon.setBounds(0, 0, DimenUtil.dpToPx(28), DimenUtil.dpToPx(28));
        searchText.setCompoundDrawablePadding(DimenUtil.dpToPx(16));
        searchText.setCompoundDrawables(searchIcon, null, null, null);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textParams.setMargins(DimenUtil.dpToPx(34),0,0,0);
        searchText.setLayoutParams(textParams);
        searchLayout.addView(searchText);
        
        iconView = new SimpleDraweeView(context);
        RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(DimenUtil.dpToPx(28), DimenUtil.dpToPx(28));
        imgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The vertical margins are half the 16dp drawable padding (8dp each), and the 34dp right
        // margin matches the text's 34dp left margin.
        imgParams.setMargins(0,DimenUtil.dpToPx(16)/2,DimenUtil.dpToPx(34),DimenUtil.dpToPx(16)/2);
        iconView.setLayoutParams(imgParams);
        searchLayout.addView(iconView);

        searchLayout.setVisibility(INVISIBLE);
    }

	/**
	 * The right margin picked here (250dp immersive, 160dp otherwise) is only the end value for
	 * the scroll animation. It takes effect at the next onScrollChanged call.
	 */
	protected final void updateSearchBox(String searchBoxStyle, String clickUrl, String hotWordsHint, boolean immersive, IconEntranceEntity iconEntranceEntity,
                                   String themeBgColor) {
        this.immersive = immersive;
        if (immersive) {
            marginRightEnd = 250;
        } else {
            marginRightEnd = 160;

        }
        // A null entity or an empty URL removes the icon from layout with GONE; a later call with
        // an icon shows it again.
        if(iconEntranceEntity == null || TextUtils.isEmpty(iconEntranceEntity.iconUrl)) {
            iconView.setVisibility(GONE);
        } else {
            iconView.setVisibility(VISIBLE);
            ImageLoader.displayIcon(iconView, iconEntranceEntity.iconUrl);
            iconView.setOnClickListener(new EntranceClickListener(DolphinCommonNavigator.this, iconEntranceEntity));
        }

        // 重设圆角背景色
        if(searchLayout != null) {
            int radius = DimenUtil.dpToPx(26);
            int[] colors = {Color.parseColor("#FFFFFF")};
            float[] radiusArr = new float[]{radius,radius,radius,radius,radius,radius,radius,radius};
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable.setCornerRadii(radiusArr);
            // themeBgColor is parsed with white passed as the default color, and all eight radii
            // (x and y for four corners) are 26dp.
            gradientDrawable.setColor(ColorUtil.parseColor(themeBgColor, colors[0]));
            searchLayout.setBackgroundDrawable(gradientDrawable);
        }

        searchLayout.setVisibility(VISIBLE);
        searchText.setText(hotWordsHint);
        // The listener captures the hint, URL and style of this call, so each call replaces it
        // with one bound to the new values.
        searchLayout.setOnClickListener(new SearchClickListener(DolphinCommonNavigator.this, hotWordsHint, clickUrl, searchBoxStyle));
    }

    // 导航栏
    protected NavigatorHolder navigatorHolder;
	/**
	 * Calls the holder without a null check, so this needs the shared layout chosen in init.
	 */
	public final void setNaviClickListener(CommonNavigator.NaviClickAdaper l) {
		navigatorHolder.setNaviListener(l);
	}

    /**
     * 设置状态栏颜色透明
     */
	public final void setStatusBarTransparent() {
		if(navigatorHolder != null) {
			navigatorHolder.setStatusBarAlwaysTransparent(true);
		}
	}
	
	/**
	 * 
	 * @param title
	 * @param imgUrl
	 * @param statusBarColor
	 * @param configArr 导航按钮配置
	 * @param immersiveConfig 打开或关闭沉浸式
	 */
	public final void updateNavigator(String title, String imgUrl, String statusBarColor, List<JSONObject> configArr,
									  boolean isShow, boolean isEnable, boolean immersiveConfig) {
		// Settings are applied in a fixed order: reset buttons, share button state, title, each
		// configArr entry in list order, and finally the immersive setting with the status bar
		// color. A null configArr skips only the button entries.
		if(navigatorHolder != null) {
			navigatorHolder.resetBtn();
	       // 设置分享按钮状态
			navigatorHolder.setShareBtnState(isShow,isEnable);
	        navigatorHolder.setTitleTextOrImg(title, imgUrl);
	        // 设置导航按钮
	        if(configArr != null) {
	        	for(JSONObject object : configArr) {
	        		navigatorHolder.controlNavigationItems(object);
	        	}
	        }
	        // 设置沉浸式
	        navigatorHolder.setNaviImmersive(immersiveConfig, statusBarColor);
		}
	}
	
	/**
	 * 设置第三个按钮
	 */
	public final void showThirdButton(View view) {
		if(navigatorHolder != null) {
			navigatorHolder.showThirdBtn(view);
		}
	}
	
	/**
	 * 导航栏显示隐藏
	 */
	public final void setNaviVisible(int visiable){
		if(navigatorHolder != null) {
			navigatorHolder.setNaviVisible(visiable);
		}
	}
	
	/**
	 * 重置导航栏按钮
	 */
	public final void resetButtons(){
		if(navigatorHolder != null) {
			navigatorHolder.resetBtn();
		}
	}
	
	/**
	 * 更新购物车数量
	 */
	public final void refreshCartCount() {
		if(navigatorHolder != null) {
			// The count is read from ShoppingBaseController at call time rather than passed in.
			navigatorHolder.refreshCart(ShoppingBaseController.getProductCount());
		}
	}
	
	/**
	 * 清除消息小红点
	 */
	public final void clearMsgRedPoint() {
		if(navigatorHolder != null) {
			navigatorHolder.setMsgRedPointNum(0);
		}
	}
	
	public final void setMsgRedPoint(int msgCount, boolean showLightRedPoint) {
		if(navigatorHolder != null) {
			navigatorHolder.setMsgRedPointNum(msgCount, showLightRedPoint);
		}
	}
	
	public final void setRedPointVisibility(boolean visibility)
	{
		if(navigatorHolder != null) {
			navigatorHolder.setRedPointVisibility(visibility);
		}
	}

	public final CustomChannelFollowView getChannelFollowView() {
		// Created lazily on first call and then reused. It is not added to this view here, and
		// onScrollChanged recolors it only once it exists.
		if (channelFollowView == null) {
			channelFollowView = new CustomChannelFollowView(context);
		}
		return channelFollowView;
	}

	//是否使用整个dolphin的排版样式
	protected boolean useDolphinLayout = false;
	private TextView searchText;
	public final void onScrollChanged(int scrollY, int onScrollIconState, int onTopAreaIconStateIcon,
			int statusBarButtonsIconState, Activity activity, boolean modularLayout, boolean hasIcons, int
			searchBoxState, SearchBoxConfig scrolledSearchBox, SearchBoxConfig topAreaSearchBox) {
		
		int myScrollY = scrollY > MBaseKeyNames.MAX_SCROLL_HEIGHT_ALPHA ? MBaseKeyNames.MAX_SCROLL_HEIGHT_ALPHA : scrollY;
		float alphaVal;
		if (myScrollY < MBaseKeyNames.MAX_SCROLL_HEIGHT_ALPHA) {
			if (myScrollY < 0) {
				myScrollY = 0;
			}
			// Linear fade: a scroll of half MAX_SCROLL_HEIGHT_ALPHA gives alpha 0.5, and a
			// negative scroll, raised to 0 above, gives a fully transparent bar.
			alphaVal = (1.0f / MBaseKeyNames.MAX_SCROLL_HEIGHT_ALPHA) * myScrollY;

			if (navigatorHolder != null) {
				// 导航栏透明度随滑动变化
				navigatorHolder.setNaviBgAlpha(alphaVal);
				// With statusBarButtonsIconState 1, the status bar strip stays opaque at any
				// scroll.
				navigatorHolder.setStatusBarHeightViewAlpha(
						statusBarButtonsIconState == 1 ? 1 : alphaVal);
				// 设置导航栏返回icon和title字体的颜色
				navigatorHolder.updateNaviIconAndTitleColor(onScrollIconState);
				// searchBoxState 1 lets the scrolled search box config set the title image; only
				// its style 2 changes anything, see setTitleImage.
				if (searchBoxState == 1 && scrolledSearchBox != null) {
					setTitleImage(scrolledSearchBox.searchBoxStyle, scrolledSearchBox.imgUrl);
				} else {
					navigatorHolder.updateTitleBg(0);
				}

			}
			if (channelFollowView != null) {
				channelFollowView.changeIcon(onScrollIconState == 1);
			}
			// The light status bar flag, which gives dark icons, is set only when
			// statusBarButtonsIconState isn't 1 and the scrolled icon state is 1.
			setLightStatusBar(activity, !(statusBarButtonsIconState == 1)
					&& (onScrollIconState == 1));
			if (modularLayout) {
				setTitleVisibility(false, false);
			}

		} else {

			// At or beyond MAX_SCROLL_HEIGHT_ALPHA the bar is fully opaque, and the top-area icon
			// state and search box config apply instead.
			alphaVal = 1.0f;
			if (navigatorHolder != null) {
				// 设置导航栏和statusbar背景透明度，以及返回icon和title字体的颜色
				navigatorHolder.setNaviAndStatusBarHeightViewAlpha(alphaVal);
				navigatorHolder.updateNaviIconAndTitleColor(onTopAreaIconStateIcon);
				if (searchBoxState == 1 && topAreaSearchBox != null) {
					setTitleImage(topAreaSearchBox.searchBoxStyle, topAreaSearchBox.imgUrl);
				} else {
					navigatorHolder.updateTitleBg(1);
				}
			}
			if (channelFollowView != null) {
				channelFollowView.changeIcon(onTopAreaIconStateIcon == 1);
			}
			setLightStatusBar(activity,
					(!(statusBarButtonsIconState == 1)
							&& (onTopAreaIconStateIcon == 1)));
			if (modularLayout) {
				// In modular layouts the title text shows only when there is neither a search box
				// nor icons; otherwise the title image shows.
				boolean titleImageVisiable = searchBoxState == 1 || hasIcons;
				setTitleVisibility(!titleImageVisiable, titleImageVisiable);
			}
		}

		// 根据滑动距离调整搜索框边距和占位高度
		if(spacerView.getLayoutParams() instanceof RelativeLayout.LayoutParams
				&& searchLayout.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) spacerView.getLayoutParams();
			RelativeLayout.LayoutParams searchLp = (RelativeLayout.LayoutParams) searchLayout.getLayoutParams();
	        // This uses the raw scrollY, not the clamped value. Below scrollStart neither branch
	        // runs, and the current params are set back unchanged.
	        if(scrollY >= scrollStart && scrollY <= scrollEnd) {
		        // 滑动过程中LayoutParams改变
				float scale = (float) (scrollY)/(scrollEnd - scrollStart);
				// 搜索框左边距增长
				marginLeft = marginLeftStart + (marginLeftEnd - marginLeftStart)*scale*2;
				if (marginLeft >= marginLeftEnd) {
					marginLeft = marginLeftEnd;
				}
				marginRight = marginRightStart + (marginRightEnd - marginRightStart) * scale*2;
				if (marginRight >= marginRightEnd) {
					marginRight = marginRightEnd;
				}
				// top 边距减少
				marginTop = marginTopStart + (marginTopEnd - marginTopStart)*scale;
				searchLp.setMargins(DimenUtil.dpToPx(marginLeft),
						DimenUtil.dpToPx(marginTop),
						DimenUtil.dpToPx(marginRight),0);
				// The spacer shrinks from expandedHeight toward collapsedHeight (0), reaching half
				// height at scale 0.5, and its alpha follows the bar fade.
				contentHeight = expandedHeight + (collapsedHeight - expandedHeight) * scale;
				spacerView.setAlpha(alphaVal);
				params.height = (int)contentHeight;
			} else if (scrollY > scrollEnd){
				searchLp.setMargins(DimenUtil.dpToPx(marginLeftEnd),
						DimenUtil.dpToPx(marginTopEnd),
						DimenUtil.dpToPx(marginRightEnd),0);
				spacerView.setAlpha(1.0f);
				params.height = collapsedHeight;
			}
			// Setting the params again requests a new layout, so the changed margins and height
			// take effect.
			spacerView.setLayoutParams(params);
			searchLayout.setLayoutParams(searchLp);
		}
	}
	/**
	 * Sets or clears only the light status bar flag and keeps the other system UI flags. Below
	 * Android M nothing happens; otherwise act must not be null.
	 */
	public static void setLightStatusBar(Activity act, boolean isLight) {
		if (UnStatusBarTintUtil.greaterOrEqualM()) {
			View decorView = act.getWindow().getDecorView();
			int oldUI = decorView.getSystemUiVisibility();
			if (isLight) {
				decorView.setSystemUiVisibility(oldUI | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			} else {
				decorView.setSystemUiVisibility(oldUI & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			}
		}
	}

	/**
	 * 设置标题文字与标题图片的可见性
	 * @param isTitleTextVisible 标题文字是否显示
	 * @param isTitleImageVisible 标题图片是否显示
	 */
	public final void setTitleVisibility(boolean isTitleTextVisible, boolean isTitleImageVisible) {
		if(navigatorHolder == null) {
			return;
		}
		if (navigatorHolder.getTitleTextView() != null) {
			// 标签文字可见性
			navigatorHolder.getTitleTextView().setVisibility(isTitleTextVisible ? View.VISIBLE : View.GONE);
		}
		if (navigatorHolder.getTitleImg() != null) {
			// 标签图片可见性
			navigatorHolder.getTitleImg().setVisibility(isTitleImageVisible ? View.VISIBLE : View.GONE);
		}
	}
	
	/**
	 * 设置图标和标题颜色、标题背景及状态栏背景
	 */
	public final void setNaviStyle(int lightOrDark, Drawable statusBarBg) {
		// The title background state is always set to 0 here, the value onScrollChanged uses
		// before the fade completes.
		if (navigatorHolder != null) {
			navigatorHolder.updateNaviIconAndTitleColor(lightOrDark);
			navigatorHolder.updateTitleBg(0);
			navigatorHolder.setStatusBarBg(statusBarBg);
		}
	}
	
	// 设置状态栏背景
	public final void setStatusBarBackground(Drawable statusBarBg) {
		if (navigatorHolder != null) {
			navigatorHolder.setStatusBarBg(statusBarBg);
		}
	}
	public final void updateIconAndTitleColor(int iconState) {
		if (navigatorHolder != null) {
			navigatorHolder.updateNaviIconAndTitleColor(iconState);
		}
	}
	public final SimpleDraweeView getNaviBgView() {
		return navigatorHolder != null ? navigatorHolder.getNaviBgView() : null;
	}
	public final SimpleDraweeView getTitleImage() {
		return navigatorHolder != null ? navigatorHolder.getTitleImg() : null;
	}

	/**
	 * 设置标题栏的图
	 * @param state
	 * 		仅为2时设置标题图
	 * @param imgUrl
	 * 		图片url
	 */
	public final void setTitleImage(int state, String imgUrl){
		// getTitleImage returns null when there is no holder, so this check also guards the holder
		// use below.
		if (getTitleImage() != null){
			switch (state) {
				case 0://do nothing...
					break;
				case 1://do nothing...
					break;
				case 2:
                    // Passes the holder a JSON object string with isShow set to Y and imageUrl set
                    // to imgUrl.
                    navigatorHolder.setTitleImg(
                    		"{" + "\"" + "isShow" + "\"" +":\"" + "Y" + "\"" +","
                            + "\"" + "imageUrl" + "\"" + ":" +"\""+ imgUrl+ "\"" + "}");
					break;
				default:
					break;
			}
		}
	}

	/**
	 * 根据头部信息设置标题栏的可点击状态
	 * @param entity
	 */
	public final void applyHeadEntity(DolphinHeadEntity entity) {
		if(entity == null){
			return;
		}

		TextView titleText = null;
		SimpleDraweeView titleImage = null;

		// 标题图像
		if (navigatorHolder != null) {
			titleText = navigatorHolder.getTitleTextView();
			titleImage = navigatorHolder.getTitleImg();
		}
		// Clickability follows each view's visibility at call time, so call this after title
		// visibility is set; later visibility changes do not update it.
		if (titleImage != null) {
			if (titleImage.getVisibility() == View.VISIBLE) {
				titleImage.setClickable(true);
				// searchBox 1 gives the image the search box accessibility label; any other value
				// gives the button label.
				if (entity.searchBox == 1) {
					AccessibilityUtil.setDescription(titleImage,
							getContext().getResources().getString(R.string.dolphin_search_box));
				} else {
					AccessibilityUtil.setDescription(titleImage,
							getContext().getResources().getString(R.string.dolphin_button));
				}
			} else {
				titleImage.setClickable(false);
			}
		}
		if(titleText != null) {
			if(titleText.getVisibility() == View.VISIBLE) {
				titleText.setClickable(true);
			}else{
				titleText.setClickable(false);
			}
		}
        //设置上滑背景色
		if(spacerView != null) {
			// The color comes from slideUpBgColor with #7D45F8 as the default. Alpha 0 hides the
			// spacer until onScrollChanged raises its alpha during scrolling.
			spacerView.setBackgroundColor(ColorUtil.parseColor(entity.slideUpBgColor, Color.parseColor(activityBgColor)));
			spacerView.setAlpha(0f);
		}
	}

    /**
     * Raw scrollY range over which the search box and spacer animate; onScrollChanged divides by
     * their difference.
     */
    private int scrollStart = 0;
	private int scrollEnd = 150;
	/**
	 * Spacer color used when the head entity gives none.
	 */
	private static final String activityBgColor = "#7D45F8";
}
