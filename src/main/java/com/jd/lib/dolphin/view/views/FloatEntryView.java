/*
 * Inflates the float layout into itself and wires two clicks: the image runs the bound entity's
 * jump, and the close button hides this whole view. setData stores the entity for the jump
 * listener, sizes the image and loads its url.
 */
package com.jd.lib.dolphin.view.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.dolphin.R;
import com.jd.lib.dolphin.model.entity.DolphinFloatEntity;
import com.jd.lib.dolphin.utils.DimenUtil;
import com.jd.lib.dolphin.utils.ImageLoader;
import com.jingdong.common.jump.JumpUtil;
import com.jingdong.common.utils.ImageUtil;

/**
 * A float entry: the layer's image with a close button at its corner. The image opens the layer's
 * jump; the close button hides the entry.
 */
public class FloatEntryView extends FrameLayout {

    private final SimpleDraweeView imageView;
    /**
     * Null until setData; the jump listener checks it, so a tap before binding does nothing.
     */
    private DolphinFloatEntity entity;

    public FloatEntryView(Context context) {
        super(context);
        ImageUtil.inflate(context, R.layout.dolphin_float_icon, this);
        imageView = findViewById(R.id.dolphin_float_img);
        imageView.setOnClickListener(new JumpClickListener());
        findViewById(R.id.dolphin_float_close_btn).setOnClickListener(new CloseClickListener());
    }

    /**
     * A width or height of 0 falls back to 120 scaled units.
     */
    public final void setData(DolphinFloatEntity entity) {
        this.entity = entity;
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // Example: an imageWidth of 0 gives DimenUtil.getScaledSize(120.0f). Any other value is
        // used as is, so -1 and -2 act as MATCH_PARENT and WRAP_CONTENT.
        params.width = entity.imageWidth != 0 ? entity.imageWidth : DimenUtil.getScaledSize(120.0f);
        params.height = entity.imageHeight != 0 ? entity.imageHeight : DimenUtil.getScaledSize(120.0f);
        imageView.setLayoutParams(params);
        ImageLoader.displayImage(imageView, entity.imageUrl);
    }

    private final class JumpClickListener implements OnClickListener {
        @Override
        public final void onClick(View v) {
            if (entity != null && entity.jump != null) {
                JumpUtil.execJump(getContext(), entity.jump, -1);
            }
        }
    }

    private final class CloseClickListener implements OnClickListener {
        @Override
        public final void onClick(View v) {
            // The view is only hidden, not removed: it stays attached with its entity bound, and
            // setting it visible again brings it back.
            setVisibility(GONE);
        }
    }
}
