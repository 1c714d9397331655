/*
 * Renders one product card of a two-column feed: a picture with rounded top corners, a name with
 * tag icons, a price with tag images, a sales line or crossed-out line price, a country flag and
 * name, all on a rounded background image or colour. initView inflates the layout and caches the
 * child views, which bindData then uses without null checks, so it must run first. bindData sizes
 * and places the card by column, fills each part, builds a tracking JSON, sets a click listener
 * and posts an exposure event on the EventBus. Text colours and a colour background follow the
 * dark-mode setting, both at bind time and through a listener when the mode changes.
 */
package com.jd.lib.dolphin.view.views.floor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.dolphin.R;
import com.jd.lib.dolphin.common.ColorUtil;
import com.jd.lib.dolphin.common.DolphinEvent;
import com.jd.lib.dolphin.utils.DimenUtil;
import com.jd.lib.dolphin.utils.ImageLoader;
import com.jd.lib.dolphin.model.bean.DolphinCutBean;
import com.jd.lib.dolphin.model.entity.DolphinExtendEntity;
import com.jd.lib.dolphin.model.entity.floor.FeedsFloorEntity;
import com.jd.lib.dolphin.view.activity.DolphinActivity;
import com.jd.lib.dolphin.view.contract.FloorBindable;
import com.jingdong.common.unification.uniconfig.UnIconConfigHelper;
import com.jingdong.common.utils.DeepDarkChangeManager;
import com.jingdong.common.utils.DeepDarkUtils;
import com.jingdong.jdsdk.utils.FontsUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class DolphinProductPuTongView1 extends RelativeLayout implements FloorBindable {

    private SimpleDraweeView productImage;
    private TextView nameView;
    private TextView salesView;
    private TextView priceView;
    private String sourceId;
    private LinearLayout tagContainer;//标签列表
    SimpleDraweeView bgImage;
    private float imageRatio = 0.78f;
    FeedsFloorEntity floorEntity;
    /**
     * Tracking JSON rebuilt on every bind; if building it throws, the value from the previous bind
     * is kept, or an empty string before the first bind.
     */
    String trackJson = "";
    private RelativeLayout countryLayout;
    private SimpleDraweeView countryIcon;
    private TextView countryName;
    private DeepDarkChangeManager.DeepDarkChangeListener darkChangeListener;

    /**
     * Set by the constructor; when it is null, bindData skips all sizing and content and only
     * builds the tracking data, the click listener and the event.
     */
    Context context;

    @Override
    public void bindData(@NonNull DolphinExtendEntity extendEntity) {
        // Throws ClassCastException if the entity is not a FeedsFloorEntity.
        floorEntity = (FeedsFloorEntity) extendEntity;
        if (context != null) {
            // Card height is half the screen width, less the 20 and 10 unit gutters, plus 192
            // units, all in design units; net that is half the screen plus about 162 units.
            int h = DimenUtil.getScreenWidth(context) / 2 - DimenUtil.fromDesignWidth(20) - DimenUtil.fromDesignWidth(10) + DimenUtil.fromDesignWidth(192);
            LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT, h);
            param.topMargin = DimenUtil.fromDesignWidth(20);
            // An even position puts the card in the left column, with a 20-unit outer left margin
            // and a 10-unit inner right margin; an odd one mirrors that. Example: pLocalFloorNum 3
            // gives left 10 and right 20.
            if (floorEntity.pLocalFloorNum % 2 == 0) {
                param.leftMargin = DimenUtil.fromDesignWidth(20);
                param.rightMargin = DimenUtil.fromDesignWidth(10);
            } else {
                param.leftMargin = DimenUtil.fromDesignWidth(10);
                param.rightMargin = DimenUtil.fromDesignWidth(20);
            }
            this.setLayoutParams(param);
            // The background fills the card's width and takes the same height h.
            bgImage.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, h));

            // 16 design units, the same radius setBackground uses for the card background.
            int BACK_RADIUS = DimenUtil.fromDesignWidth(16);

            //显示背景
            setBackground(bgImage, floorEntity);


            // Only the top-left and top-right corners of the product picture are rounded, and
            // images appear without a fade.
            GenericDraweeHierarchy hierarchy = GenericDraweeHierarchyBuilder.newInstance(getResources())
                    .setRoundingParams(new RoundingParams())
                    .setRoundingParams(RoundingParams.fromCornersRadii(BACK_RADIUS, BACK_RADIUS, 0, 0))
                    .setFadeDuration(0)
                    .build();
            productImage.setHierarchy(hierarchy);
            setImageViewImg(productImage, floorEntity);

            setSpannableName(floorEntity, nameView);

            // afterSkuTagList supplies the tag images shown next to the price.
            setPrice(priceView, floorEntity.pprice, floorEntity.afterSkuTagList);

            if (floorEntity != null && salesView != null) {
                String salesTxt = "";
                // A description wins over the line price and shows as plain text, clearing any
                // strike-through that an earlier bind's line price left on the paint; with neither
                // field set the text becomes empty.
                if (!TextUtils.isEmpty(floorEntity.desc)) {
                    salesTxt = floorEntity.desc;
                    //正常文本
                    salesView.getPaint().setFlags(salesView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                } else if (!TextUtils.isEmpty(floorEntity.linePrice)) {
                    // The line price gets the currency string prefix and is struck through;
                    // setting the flags this way replaces every other paint flag with
                    // strike-through and anti-aliasing.
                    salesTxt = getContext().getString(com.jingdong.common.R.string.yangjiao) + floorEntity.linePrice;
                    //中划线
                    salesView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                }
                salesView.setText(salesTxt);
            }

            // 深色模式下字体颜色变化
            updateTextColors();

            // INVISIBLE rather than GONE, so the country row keeps its space when the flag image
            // or the name is missing.
            if (TextUtils.isEmpty(floorEntity.naFlagImgM) || TextUtils.isEmpty(floorEntity.nameCn)) {
                countryLayout.setVisibility(View.INVISIBLE);
            } else {
                countryLayout.setVisibility(View.VISIBLE);
                ImageLoader.setImage(countryIcon, floorEntity.naFlagImgM);
                countryName.setText(floorEntity.nameCn);
            }

            // One listener is added, on the first bind while the context is a DolphinActivity. It
            // reads floorEntity when the mode changes, so it uses the latest bound entity. Only a
            // colour background depends on the mode, so a background image is left alone.
            if (context instanceof DolphinActivity && darkChangeListener == null) {
                darkChangeListener = new DeepDarkChangeManager.DeepDarkChangeListener() {
                    @Override
                    public void onChange() {
                        updateTextColors();
                        if (TextUtils.isEmpty(floorEntity.backgroundImage)) {
                            setBackground(bgImage, floorEntity);
                        }
                    }
                };
                DeepDarkChangeManager.getInstance().addDeepDarkChangeListener((DolphinActivity) context, darkChangeListener);
            }

        }
        // Runs even when the context is null, so every bind produces tracking data, a click
        // listener and an exposure event.
        try {
            JDJSONObject ext = new JDJSONObject();
            ext.put("floorId", floorEntity.floorId);
            ext.put("PGId", floorEntity.groupId);
            ext.put("sku", floorEntity.skuId);
            ext.put("skuPos", floorEntity.pPosition);
            ext.put("tabName", floorEntity.tabName);
            ext.put("page", floorEntity.page);
            ext.put("broker_info", floorEntity.brokerInfo);
            trackJson = ext.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        this.setOnClickListener(new ProductClickListener(this));

        // An exposure event is posted on every bind with the dolphin id, the JSON above and the
        // tab index, so binding the same entity again posts it again.
        EventBus.getDefault().post(new DolphinEvent("feeds_expo_srv", floorEntity.getDolphinId(), trackJson, floorEntity.tabIndex));
    }

    public DolphinProductPuTongView1(Context context) {
        this(context, null);
    }

    public DolphinProductPuTongView1(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, so the context field is always set from whichever
     * constructor is used.
     */
    public DolphinProductPuTongView1(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    public void initView(String sourceId) {
        // sourceId is stored even when the context is null and nothing is inflated.
        this.sourceId = sourceId;
        if (context == null) {
            return;
        }

        LayoutInflater.from(context).inflate(R.layout.dolphin_product_putong_big_view1, this);

        bgImage = findViewById(R.id.bg);

        productImage = findViewById(R.id.dolphin_product_img);
        // Aspect ratio 1 makes the picture as tall as it is wide.
        productImage.setAspectRatio(1);
        nameView = findViewById(R.id.tv_dolphin_product_name);
        salesView = findViewById(R.id.tv_babel_product_normal_saled_num);

        priceView = findViewById(R.id.bp_price);
        // The price font is set here and set again on each bind in setPrice.
        FontsUtil.changeTextFont(priceView);

        // 标签列表的容器
        tagContainer = findViewById(R.id.ll_cut_list);
        countryIcon = findViewById(R.id.icon_country);
        countryName = findViewById(R.id.text_country);
        countryLayout = findViewById(R.id.rlyt_country);
    }

    /**
     * 深色适配，根据UI模式，改变字体颜色
     */
    void updateTextColors() {
        // In dark mode each colour goes through DeepDarkUtils, where a result of -1 means no
        // mapping and a fixed colour is used instead. The name looks up #262626 but falls back to
        // #2E2D2D, the colour light mode uses; the sales text falls back to its light-mode colour.
        if (DeepDarkChangeManager.getInstance().getUIMode() == DeepDarkChangeManager.MODE_DARK) {
            int darkNameColor = DeepDarkUtils.getInstance().getDarkColorFromJson("#262626");
            if (darkNameColor == -1) {
                nameView.setTextColor(Color.parseColor("#2E2D2D"));
            } else {
                nameView.setTextColor(darkNameColor);
            }

            int darkSaleColor = DeepDarkUtils.getInstance().getDarkColorFromJson("#8c8c8c");
            if (darkSaleColor == -1) {
                salesView.setTextColor(Color.parseColor("#8c8c8c"));
            } else {
                salesView.setTextColor(darkSaleColor);
            }
        } else {
            nameView.setTextColor(Color.parseColor("#2E2D2D"));
            salesView.setTextColor(Color.parseColor("#8c8c8c"));
        }
    }

    private void setImageViewImg(SimpleDraweeView imageView, FeedsFloorEntity feedsFloorEntity) {
        if (feedsFloorEntity != null && imageView != null) {
            imageView.setImageURI(Uri.parse(feedsFloorEntity.pictureUrl));
        }
    }

    private static void setSpannableName(FeedsFloorEntity model, TextView name) {
        if (model == null || name == null) {
            return;
        }

        // 获取标签ID，Icon列表
        List<String> nameTagIdList = new ArrayList<>();
        // Tag ids are collected in list order; with no tags an empty id list is passed along with
        // the name.
        if (model.skuTagList != null && model.skuTagList.size() > 0) {
            for (int i = 0; i < model.skuTagList.size(); i++) {
                nameTagIdList.add(model.skuTagList.get(i).tagId);
            }
        }

        CharSequence nameWithIcon = UnIconConfigHelper.getSpanableString(nameTagIdList, model.name, name);
        name.setText(nameWithIcon);
    }

    private void setPrice(TextView priceView, String priceText, List<DolphinCutBean> list) {
        // Tags are cleared first so repeated binds do not stack them; an empty price therefore
        // also leaves no tags, because the method returns before adding any.
        tagContainer.removeAllViews();

        if (TextUtils.isEmpty(priceText)) {
            // INVISIBLE keeps the space of the price row.
            priceView.setVisibility(View.INVISIBLE);
            return;
        }
        priceView.setVisibility(View.VISIBLE);

        //设置字体
        priceView.setTypeface(FontsUtil.getTypeFace(priceView.getContext()));

        // The first character of the prefix and everything from the first '.' on are drawn at
        // 62.5% size. Example: with a one-character prefix and priceText 99.50, the prefix and .50
        // are small while 99 is full size; without a '.', only the first character shrinks.
        String price = priceView.getContext().getString(com.jingdong.common.R.string.yangjiao) + priceText;
        SpannableString spannableString = new SpannableString(price);
        RelativeSizeSpan relativeSizeSpan1 = new RelativeSizeSpan(0.625f);
        RelativeSizeSpan relativeSizeSpan2 = new RelativeSizeSpan(0.625f);
        spannableString.setSpan(relativeSizeSpan1, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        if (price.indexOf(".") != -1) {
            spannableString.setSpan(relativeSizeSpan2, price.indexOf("."), price.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        priceView.setText(spannableString);

        // add Tags
        for (int i = 0; list != null && i < list.size(); i++) {
            // add 标签布局
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = DimenUtil.fromDesignWidth(4);

            // One image view per tag, each 4 units after the previous one; it is added before the
            // check below, so a tag without a tab id or name still takes an empty slot.
            SimpleDraweeView simpleDraweeView = new SimpleDraweeView(context);
            simpleDraweeView.setScaleType(ImageView.ScaleType.CENTER);
            tagContainer.addView(simpleDraweeView, layoutParams);
            // load Icon
            if (!TextUtils.isEmpty(list.get(i).tagTabId) && !TextUtils.isEmpty(list.get(i).tagName)) {
                // The drawable for the tag is built by UnIconConfigHelper from its tab id and
                // name.
                simpleDraweeView.setImageDrawable(UnIconConfigHelper.getTextDrawable(list.get(i).tagTabId, list.get(i).tagName));
            }
        }
    }
    /**
     * 显示背景图片或背景色
     */
    private void setBackground(SimpleDraweeView iv, FeedsFloorEntity floorEntity) {
        int BACK_RADIUS = DimenUtil.fromDesignWidth(16);
        // An image background has all four corners rounded through the drawee hierarchy; otherwise
        // a rounded rectangle drawable is set as the view's background.
        if (!TextUtils.isEmpty(floorEntity.backgroundImage)) { // 有网络图片，设置网络图片
            GenericDraweeHierarchy hierarchy = GenericDraweeHierarchyBuilder.newInstance(getResources())
                    .setRoundingParams(new RoundingParams())
                    .setRoundingParams(RoundingParams.fromCornersRadii(BACK_RADIUS, BACK_RADIUS, BACK_RADIUS, BACK_RADIUS))
                    .setFadeDuration(0)
                    .build();
            iv.setHierarchy(hierarchy);
            ImageLoader.setImage(iv, floorEntity.backgroundImage);
        } else {
            // Eight values, an x and a y radius for each of the four corners, all 16 units.
            float[] radii = {BACK_RADIUS, BACK_RADIUS, BACK_RADIUS, BACK_RADIUS,
                    BACK_RADIUS, BACK_RADIUS, BACK_RADIUS, BACK_RADIUS
            };
            GradientDrawable shpUp = new GradientDrawable();
            shpUp.setShape(GradientDrawable.RECTANGLE);
            shpUp.setCornerRadii(radii);
            int darkcolor;
            // In dark mode the mapped dark colour for white is used if there is one; in every
            // other case backgroundColor is parsed, with white passed to ColorUtil as the
            // fallback.
            if (DeepDarkChangeManager.getInstance().getUIMode() == DeepDarkChangeManager.MODE_DARK
                    && (darkcolor = DeepDarkUtils.getInstance().getDarkColorFromJson("#ffffff")) != -1) {
                shpUp.setColor(darkcolor);
            } else {// 否则设置颜色
                shpUp.setColor(ColorUtil.parseColor(floorEntity.backgroundColor, Color.parseColor("#FFFFFF")));
            }
            //noinspection deprecation
            iv.setBackgroundDrawable(shpUp);
        }
    }
}
