/*
 * Shows an article theme card with a cover picture, title and subtitle in a frame, placed from a
 * 1125-wide design and opened by a click listener. initView records the theme id and finds the
 * child views, so it must run before bindData. bindData picks a fixed card height or a bottom
 * padding by theme id, and fills the content only when a new FeedsFloorEntity arrives. onMeasure
 * applies that fixed height, and a configuration change clears the stored entity so the next bind
 * lays the card out again.
 */
package com.jd.lib.dolphin.view.views.floor;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.dolphin.R;
import com.jd.lib.dolphin.common.ColorUtil;
import com.jd.lib.dolphin.utils.DimenUtil;
import com.jd.lib.dolphin.model.entity.FloorEntity;
import com.jd.lib.dolphin.model.entity.floor.FeedsFloorEntity;
import com.jd.lib.dolphin.view.contract.FloorBindable;
import com.jingdong.common.utils.ImageUtil;
import com.jingdong.common.utils.JDImageUtils;

/**
 * 文章主题楼层视图
 */
public final class FeedsArticleThemeView extends FrameLayout implements FloorBindable<FloorEntity> {
    Context context;
    /**
     * 主题ID
     */
    private String themeId;

    /**
     * 封面图
     */
    private SimpleDraweeView imageView;

    /**
     * 播放按钮
     */
    private ImageView playButton;

    /**
     * 视频播放次数显示
     */
    private TextView playCountView;

    /**
     * 标题
     */
    private TextView titleView;

    /**
     * UP主布局
     */
    private LinearLayout publisherLayout;
    /**
     * 视频UP主头像
     */
    private SimpleDraweeView publisherIcon;

    /**
     * 视频UP主名称
     */
    private TextView publisherName;

    /**
     * 副标题
     */
    private TextView subtitleView;

    /**
     * 绑定状态
     */
    private boolean bound = false;

    /**
     * 高度
     */
    private int thumbHeight;

    public FeedsArticleThemeView(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A positive thumbHeight, which only the ttt_articletheme_4 theme sets, forces an exact
        // height; otherwise the parent's height spec is used as given.
        if (thumbHeight > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(thumbHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void initView(String id) {
        // The theme id is kept even when nothing is inflated; bindData chooses its sizing by it.
        themeId = id;
        if (getContext() == null) {
            return;
        }
        ImageUtil.inflate(getContext(), R.layout.dolphin_article_theme_item_view, this);
        imageView = findViewById(R.id.dolphin_att_image);
        playButton = findViewById(R.id.dolphin_att_play_btn);
        titleView = findViewById(R.id.dolphin_att_title);
        subtitleView = findViewById(R.id.dolphin_att_subtitle);
        publisherIcon = findViewById(R.id.dolphin_att_publisher_icon);
        publisherName = findViewById(R.id.dolphin_att_publisher_name);
        publisherLayout = findViewById(R.id.dolphin_att_publisher);
        playCountView = findViewById(R.id.dolphin_att_vv);
    }

    FeedsFloorEntity floorEntity;
    @Override
    public void bindData(@NonNull FloorEntity floorEntity) {
        if ("ttt_articletheme_4".equals(themeId)) {
            //二列宽度，按 516:335 计算高度
            thumbHeight = (DimenUtil.getDisplayWidth() - DimenUtil.dip2px(20) - (DimenUtil.dip2px(2.5f) << 1))
                    >> 1;
            // The width is half the display less 20 dp and twice 2.5 dp, and the height scales it
            // by 516/335 with integer division. Example: 1080 px at density 2 gives (1080 - 40 -
            // 10) >> 1 = 515, then 516 * 515 / 335 = 793.
            thumbHeight = (516 * thumbHeight / 335);
        } else if ("ttt_nest_feeds_articletheme_4".equals(themeId)) {
            // Nested feeds get 42 design units of bottom padding instead of a fixed height.
            setPadding(0, 0, 0, DimenUtil.fromDesignWidth(42));
        }


        // Content is rebuilt only for a different FeedsFloorEntity; binding the same instance
        // again skips it, and a plain FloorEntity leaves the view as it was.
        if (this.floorEntity != floorEntity && floorEntity instanceof FeedsFloorEntity) {
            this.floorEntity = (FeedsFloorEntity) floorEntity;
            // Margins come from a 1125-wide design scaled to the display. Example: at 1080 px the
            // scale is 0.96, so the title sits 28 px from the left and 532 px from the top, and
            // the subtitle sits 654 px from the top.
            float scale = DimenUtil.getDisplayWidth() / 1125.0f;
            setBackgroundColor(ColorUtil.parseColor("#ffffff", Color.WHITE));

            if (titleView.getLayoutParams() instanceof LayoutParams) {
                LayoutParams layoutParams = (LayoutParams) titleView.getLayoutParams();
                layoutParams.leftMargin = (int) (30.0f * scale);
                layoutParams.topMargin = (int) (555.0f * scale);
            }

            titleView.setText(this.floorEntity.title);

            if (imageView.getLayoutParams() instanceof LayoutParams) {
                LayoutParams layoutParams = (LayoutParams) imageView.getLayoutParams();
                // The cover's margins are zero at any scale.
                layoutParams.topMargin = layoutParams.leftMargin = (int) (0.0f * scale);
            }

            JDImageUtils.displayImage(this.floorEntity.pictureUrl, imageView);

            if (subtitleView.getLayoutParams() instanceof LayoutParams) {
                LayoutParams layoutParams = (LayoutParams) subtitleView.getLayoutParams();
                layoutParams.leftMargin = (int) (30.0f * scale);
                layoutParams.topMargin = (int) (682.0f * scale);
            }
            subtitleView.setVisibility(VISIBLE);
            subtitleView.setText(this.floorEntity.subTitle);

            setOnClickListener(new ArticleThemeClickListener(this));
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Clearing the entity defeats the same-instance check, so the next bind recomputes the
        // margins for the new display width.
        floorEntity = null;
    }
}
