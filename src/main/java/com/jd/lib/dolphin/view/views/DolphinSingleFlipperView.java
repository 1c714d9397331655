/*
 * Runs a flip animation only when every gate holds: an animator exists and is not running, auto
 * flip is enabled, the window is visible, and the screen is on and unlocked. A screen broadcast
 * receiver, registered on attach and removed on detach, cancels the animator and resets both
 * indexes to -1 when the screen goes off, and retries the start on unlock. Window visibility
 * changes also retry the start, and startFlipIfReady is the single place that starts the animator.
 */
package com.jd.lib.dolphin.view.views;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * 单层布局轮播控件
 */
public class DolphinSingleFlipperView extends LinearLayout {

    private ValueAnimator flipAnimator;
    /**
     * Starts false and becomes true only through onWindowVisibilityChanged; detaching clears it.
     */
    private boolean windowVisible;
    private int flipIndex = -1;
    private int displayIndex = -1;
    boolean autoFlipEnabled = true;
    private boolean screenInteractive = true;
    private Handler handler = new Handler();
    private String currentText = "";

    public DolphinSingleFlipperView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 屏幕状态广播监听
     */
    private final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                    // 灭屏
                    screenInteractive = false;
                    if (flipAnimator != null) {
                        flipAnimator.cancel();
                    }
                    flipIndex = -1;
                    displayIndex = -1;
                } else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
                    // 解锁
                    screenInteractive = true;
                    startFlipIfReady();
                }
            }
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        // Passing the view's handler makes onReceive run on that handler's thread; each attach
        // registers again, so this must stay paired with the unregister in onDetachedFromWindow.
        getContext().registerReceiver(screenReceiver, intentFilter, null, getHandler());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getContext().unregisterReceiver(screenReceiver);
        windowVisible = false;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        windowVisible = (visibility == View.VISIBLE);
        startFlipIfReady();
    }

    public final void startFlipIfReady() {
        // The isRunning check keeps a second trigger, such as unlocking while a flip is already
        // running, from restarting the animation.
        boolean runnable = flipAnimator != null && !flipAnimator.isRunning() && autoFlipEnabled && windowVisible && screenInteractive;
        if (runnable) {
            flipAnimator.start();
        }
    }
}
