/*
 * Shows a float entity's image stretched over the view and, on a click, runs that entity's jump.
 * setData stores the entity before loading its image, and the click listener reads the stored
 * entity, so a click before any setData, or on an entity with no jump, does nothing.
 */
package com.jd.lib.dolphin.view.views;

import android.content.Context;
import android.view.View;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.dolphin.model.entity.DolphinFloatEntity;
import com.jd.lib.dolphin.utils.ImageLoader;
import com.jingdong.common.jump.JumpUtil;

/**
 * A float layer's image at the page's right edge; a click opens the layer's jump.
 */
public class FloatImageView extends SimpleDraweeView {

    private DolphinFloatEntity entity;

    public FloatImageView(Context context) {
        super(context);
        // FIT_XY stretches the loaded image to the view's bounds without keeping its aspect ratio.
        getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
        setOnClickListener(new JumpClickListener());
    }

    public final void setData(DolphinFloatEntity entity) {
        this.entity = entity;
        ImageLoader.displayImage(this, entity.imageUrl);
    }

    private final class JumpClickListener implements OnClickListener {
        @Override
        public final void onClick(View v) {
            if (entity != null && entity.jump != null) {
                JumpUtil.execJump(getContext(), entity.jump, -1);
            }
        }
    }
}
