// Stands in for the host app's channel follow button: a text button that follows or unfollows
// the channel for a signed-in user.
package com.jingdong.common.widget.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

import com.jingdong.common.R;
import com.jingdong.common.login.LoginUserBase;

import java.util.HashSet;
import java.util.Set;

public class CustomChannelFollowView extends TextView {

    /** Channels followed in this run. */
    private static final Set<String> FOLLOWED = new HashSet<>();
    private final GradientDrawable frame = new GradientDrawable();
    private String channelId;

    public CustomChannelFollowView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        setGravity(Gravity.CENTER);
        setTextSize(12);
        setPadding((int) (8 * density), (int) (2 * density), (int) (8 * density), (int) (2 * density));
        frame.setCornerRadius(12 * density);
        setBackground(frame);
        setOnClickListener(v -> toggle());
    }

    /** Binds the channel; blackIcon picks dark text for a light bar, else white. */
    public void setChannelId(String channelId, boolean blackIcon) {
        this.channelId = channelId;
        changeIcon(blackIcon);
        showState();
    }

    public void changeIcon(boolean blackIcon) {
        int color = blackIcon ? 0xFF262626 : Color.WHITE;
        setTextColor(color);
        frame.setStroke(Math.max(1, (int) getResources().getDisplayMetrics().density), color);
    }

    private void toggle() {
        if (!LoginUserBase.hasLogin()) {
            Log.i("CustomChannelFollowView", "login needed to follow " + channelId);
            return;
        }
        if (!FOLLOWED.remove(channelId)) {
            FOLLOWED.add(channelId);
        }
        showState();
    }

    private void showState() {
        setText(FOLLOWED.contains(channelId) ? R.string.common_channel_followed : R.string.common_channel_follow);
    }
}
