/*
 * Builds the pull header for a pull-from-start list: a centred row holding a 20dp loading icon and
 * a 12sp grey hint, measured at a fixed scaled height. While the list is pulled, syncScroll turns
 * the icon in step with the pull. The state callbacks pullToRefresh, releaseToRefresh and
 * refreshing swap the hint, and refreshing also starts an endless spin. The animating flag is set
 * by refreshing and cleared only by stopAnimation, and it keeps syncScroll from touching the
 * rotation during the spin. So reset alone leaves the icon spinning until stopAnimation is called.
 */
package com.jd.lib.dolphin.view.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.dolphin.R;
import com.jd.lib.dolphin.utils.DimenUtil;

/**
 * The list's pull header: a loading icon that turns with the pull and spins while refreshing, and
 * a hint for the current state.
 */
public class RefreshLoadingView extends BaseLoadingView {

    public static final int STATE_RESET = 0;

    private final ImageView loadingIcon;
    private final TextView hintText;
    /**
     * Header height in pixels, set by updateContentHeight and forced on every measure.
     */
    private int contentHeight;
    /**
     * True from refreshing until stopAnimation; while it is true, syncScroll leaves the rotation
     * alone.
     */
    private boolean animating;
    private OnStateChangeListener stateChangeListener;

    public RefreshLoadingView(Context context) {
        super(context, AbstractSimpleVerticalPullToRefreshBase.Mode.PULL_FROM_START);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER);
        loadingIcon = new ImageView(context);
        loadingIcon.setImageResource(R.drawable.home_more_loading_icon);
        int iconSize = DimenUtil.dip2px(20);
        content.addView(loadingIcon, new LinearLayout.LayoutParams(iconSize, iconSize));
        hintText = new TextView(context);
        hintText.setTextColor(Color.parseColor("#666666"));
        hintText.setTextSize(12);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = DimenUtil.dip2px(8);
        content.addView(hintText, textParams);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        hintText.setText(R.string.dolphin_pull_to_refresh_header_hint_normal);
        // Sets contentHeight before the first measure; without it the header would measure at zero
        // height.
        updateContentHeight();
    }

    public final void setOnStateChangeListener(OnStateChangeListener listener) {
        stateChangeListener = listener;
    }

    /**
     * 120 units on the 750-wide design.
     */
    final void updateContentHeight() {
        contentHeight = DimenUtil.scaleSize(120);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height constraint is replaced by an exact contentHeight, while the width
        // spec passes through unchanged.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));
    }

    @Override
    public final int getContentHeight() {
        return contentHeight;
    }

    @Override
    public final void syncScroll(int x, int y) {
        // The icon turns once over the whole pull height while it is not spinning.
        if (!animating && pullHeight > 0) {
            // The pullHeight > 0 guard avoids a division by zero. Example: with pullHeight 200 and
            // y 50, the icon turns 360 * 50 / 200 = 90 degrees, and the float factor keeps the
            // division from truncating.
            loadingIcon.setRotation(360f * y / pullHeight);
        }
    }

    @Override
    public final void pullToRefresh() {
        hintText.setText(R.string.dolphin_pull_to_refresh_header_hint_normal);
    }

    @Override
    public final void releaseToRefresh() {
        hintText.setText(R.string.pull_to_refresh_header_hint_home_pullmore_releaseloading);
    }

    @Override
    public final boolean refreshing(boolean manual) {
        hintText.setText(R.string.dolphin_pull_wait);
        animating = true;
        // Rotates about the icon's own centre, one full linear turn every 800 ms, repeating
        // without end.
        RotateAnimation rotate = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(800);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        loadingIcon.startAnimation(rotate);
        return false;
    }

    /**
     * Back to the pull hint; the listener is told, and the spinning is stopped by stopAnimation.
     */
    @Override
    public final void reset() {
        hintText.setText(R.string.dolphin_pull_to_refresh_header_hint_normal);
        if (stateChangeListener != null) {
            stateChangeListener.onStateChange(STATE_RESET);
        }
    }

    public final void stopAnimation() {
        animating = false;
        // Clearing the animation stops the spin, and zeroing the rotation makes the next pull
        // start from upright.
        loadingIcon.clearAnimation();
        loadingIcon.setRotation(0f);
    }

    /**
     * Told the state STATE_RESET when the header is back at rest.
     */
    public interface OnStateChangeListener {
        void onStateChange(int state);
    }
}
