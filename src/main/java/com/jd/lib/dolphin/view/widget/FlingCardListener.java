package com.jd.lib.dolphin.view.widget;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.jd.lib.dolphin.utils.DimenUtil;

/**
 * Drags the top card of a card stack sideways. The touches come from the stack view, so the card
 * follows the raw finger movement. A release more than a quarter of the card width to the left
 * swipes it out, one to the right asks for the previous card; a tap reports the card's data, and
 * anything else springs the card back.
 */
public final class FlingCardListener implements View.OnTouchListener {

    /**
     * Told about the drag progress (-1 to 1, one card width either way), a swipe and a tap.
     */
    public interface FlingListener {
        void onCardScroll(float progress);

        void onCardSwiped(boolean toLeft);

        void onCardClick(Object dataObject);
    }

    private final View card;
    private final Object dataObject;
    private final FlingListener listener;
    private final int touchSlop;
    private float downX;
    private float downY;
    private float startTranslationX;

    public FlingCardListener(View card, Object dataObject, FlingListener listener) {
        this.card = card;
        this.dataObject = dataObject;
        this.listener = listener;
        this.touchSlop = ViewConfiguration.get(card.getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float dx = event.getRawX() - downX;
        float dy = event.getRawY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                card.animate().cancel();
                startTranslationX = card.getTranslationX();
                break;
            case MotionEvent.ACTION_MOVE:
                card.setTranslationX(startTranslationX + dx);
                listener.onCardScroll(getProgress(dx));
                break;
            case MotionEvent.ACTION_UP:
                if (Math.abs(dx) < touchSlop && Math.abs(dy) < touchSlop) {
                    card.setTranslationX(startTranslationX);
                    listener.onCardClick(dataObject);
                } else if (dx < -card.getWidth() / 4f) {
                    listener.onCardSwiped(true);
                } else if (dx > card.getWidth() / 4f) {
                    springBack();
                    listener.onCardSwiped(false);
                } else {
                    springBack();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                springBack();
                break;
        }
        return true;
    }

    private float getProgress(float dx) {
        if (card.getWidth() == 0) {
            return 0f;
        }
        return Math.max(-1f, Math.min(1f, dx / card.getWidth()));
    }

    private void springBack() {
        card.animate().translationX(0).setDuration(200).start();
        listener.onCardScroll(0f);
    }

    /**
     * Slides the card out one screen width to the left.
     */
    public void animateOut(int duration) {
        card.animate().translationX(-DimenUtil.getScreenWidth()).setDuration(duration).start();
    }

    /**
     * Slides the card from wherever it is back into place.
     */
    public void animateIn(int duration) {
        card.animate().translationX(0).setDuration(duration).start();
    }
}
