/*
 * Inflates the gift dialog layout into itself and passes its two clicks to an OnActionListener
 * that the caller sets. The received flag ties the results back to the button. setData clears the
 * flag and shows the get label, and onGiftReceived sets it and shows the look label, after which
 * the button closes the dialog instead of receiving. onGiftReceiveFailed changes only the title,
 * so the flag stays false and the next button click asks to receive again.
 */
package com.jd.lib.dolphin.view.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.dolphin.R;
import com.jd.lib.dolphin.model.bean.floor.NewComerFloorBean;
import com.jd.lib.dolphin.model.entity.DolphinNewComerEntity;
import com.jd.lib.dolphin.utils.ImageLoader;
import com.jd.lib.dolphin.view.newcomer.DolphinNewComerView;
import com.jingdong.common.utils.ImageUtil;

/**
 * The newcomer gift dialog's content: the gift picture, a title and a receive button. The button
 * asks the listener to receive the gift; once received, it says so and closes the dialog. A
 * failure shows its message and leaves the button to try again.
 */
public class NewcomerDiscountView extends FrameLayout implements DolphinNewComerView {

    private final SimpleDraweeView giftImage;
    private final TextView titleText;
    private final TextView actionButton;
    private OnActionListener actionListener;
    /**
     * True after a successful receive until the next setData. It decides whether the action button
     * receives or closes.
     */
    private boolean received;

    public NewcomerDiscountView(Context context) {
        super(context);
        ImageUtil.inflate(context, R.layout.dolphin_gift_dialog, this);
        giftImage = findViewById(R.id.dolphin_gift_img);
        titleText = findViewById(R.id.title_tv);
        actionButton = findViewById(R.id.dolphin_gift_btn);
        actionButton.setOnClickListener(new ButtonClickListener());
        findViewById(R.id.dolphin_gift_close).setOnClickListener(new CloseClickListener());
    }

    public final void setOnActionListener(OnActionListener listener) {
        actionListener = listener;
    }

    public final void setData(NewComerFloorBean data) {
        // Resetting the flag here lets a reused view start again at the receive step.
        received = false;
        // A null bean or an empty title falls back to the default gift title string. A null bean
        // also leaves the previous image in place.
        if (data != null && !TextUtils.isEmpty(data.title)) {
            titleText.setText(data.title);
        } else {
            titleText.setText(R.string.dolphin_new_comer_gift_title);
        }
        if (data != null) {
            ImageLoader.displayImage(giftImage, data.imgUrl);
        }
        actionButton.setText(R.string.dolphin_new_comer_gift_get);
    }

    @Override
    public final void onGiftReceived(DolphinNewComerEntity entity) {
        received = true;
        // A null entity or an empty msg shows the fixed success text instead.
        titleText.setText(entity != null && !TextUtils.isEmpty(entity.msg) ? entity.msg : "领取成功");
        actionButton.setText(R.string.dolphin_new_comer_gift_look);
    }

    @Override
    public final void onGiftReceiveFailed(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            titleText.setText(msg);
        } else {
            titleText.setText(R.string.dolphin_gift_dialog_fail);
        }
    }

    public interface OnActionListener {
        void onReceive();

        void onClose();
    }

    private final class ButtonClickListener implements OnClickListener {
        @Override
        public final void onClick(View v) {
            // Without a listener the click does nothing, whatever the received state.
            if (actionListener == null) {
                return;
            }
            if (received) {
                actionListener.onClose();
            } else {
                actionListener.onReceive();
            }
        }
    }

    private final class CloseClickListener implements OnClickListener {
        @Override
        public final void onClick(View v) {
            if (actionListener != null) {
                actionListener.onClose();
            }
        }
    }
}
