/*
 * Adjusts the parent swipe view's card stack using per-position offset, scale and optional alpha
 * arrays passed in through the setters. applyStackTransform puts a card at its resting stack
 * position. applyFlingOffset moves the cards behind the top one toward the next position as the
 * drag grows. When offsets or scales are missing or shorter than maxVisible, both methods fall
 * back to the parent's transform.
 */
package com.jd.lib.dolphin.view.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class DolphinCustomSwipeFlingAdapterView extends DolphinSwipeFlingAdapterView {

    private float[] alphas;

    private int[] offsets;

    private float[] scales;

    public DolphinCustomSwipeFlingAdapterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DolphinCustomSwipeFlingAdapterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected final void applyStackTransform(View target, int index) {
        if (offsets == null || offsets.length < maxVisible
                || scales == null || scales.length < maxVisible) {
            super.applyStackTransform(target, index);
            return;
        }
        if (index >= 0 && index < maxVisible) {
            if (index > 3) {
                index = 3;
            }
            if (showOtherInBottom) {
                target.offsetTopAndBottom(offsets[index]);
            } else {
                target.offsetLeftAndRight(offsets[index]);
            }
            target.setScaleX(1 - scales[index]);
            target.setScaleY(1 - scales[index]);
            if (showOtherWithAlpha) {
                if (alphas != null && alphas.length >= maxVisible) {
                    target.setAlpha(alphas[index]);
                } else {
                    int alphaFactor = (int) Math.pow(2, index - 1);
                    target.setAlpha(1 - scaleStep * index * alphaFactor);
                }

            }
        }
    }

    @Override
    protected final void applyFlingOffset(float dragOffset) {
        if (offsets == null || offsets.length < maxVisible
                || scales == null || scales.length < maxVisible) {
            super.applyFlingOffset(dragOffset);
            return;
        }
        // Walks up to three children before currentIndex, deepest first. bounce is the stack slot:
        // it starts at childCount - 1 (at most 3) and drops by one per child, ending at 1. Each
        // value is blended as entry[bounce-1] + (entry[bounce] - entry[bounce-1]) × (1 -
        // |dragOffset|). So no drag keeps slot bounce, and a full drag reaches the slot in front.
        // For example, offsets 20 and 40 at bounce 2 with dragOffset 0.5 give 30.
        if (getChildCount() > 1) {
            int start;
            int bounce;
            if (getChildCount() == 2) {
                start = currentIndex - 1;
                bounce = 1;
            } else if (getChildCount() == 3) {
                start = currentIndex - 2;
                bounce = 2;
            } else {
                start = currentIndex - 3;
                bounce = 3;
            }
            dragOffset = Math.abs(dragOffset);
            for (int i = start; i < currentIndex; i++) {
                View subView = getChildAt(i);
                if (bounce < maxVisible) {
                    int offset = 0;
                    if (bounce > 0) {
                        offset = (int) ((offsets[bounce] - offsets[bounce - 1]) * (1 - dragOffset)
                                + offsets[bounce - 1]
                        );
                    }
                    if (showOtherInBottom) {
                        // The offset is a target position, so the child's current top is
                        // subtracted and topOffset added to turn it into a relative move.
                        offset = offset - subView.getTop() + topOffset;
                        subView.offsetTopAndBottom(offset);
                    } else {
                        offset = offset - subView.getLeft() + leftOffset;
                        subView.offsetLeftAndRight(offset);
                    }

                    float scale = 0f;
                    if (bounce > 0) {
                        scale = scales[bounce - 1]
                                + (scales[bounce] - scales[bounce - 1]) * (1 - dragOffset);
                    }
                    subView.setScaleX(1 - scale);
                    subView.setScaleY(1 - scale);
                }
                if (showOtherWithAlpha) {
                    if (alphas != null && alphas.length >= maxVisible && bounce < maxVisible) {
                        subView.setAlpha(
                                (alphas[bounce] - alphas[bounce - 1]) * (1 - dragOffset)
                                        + alphas[bounce - 1]
                        );
                    } else {
                        int exp = (int) Math.pow(2, bounce - 1);
                        subView.setAlpha(1 - scaleStep * (bounce - dragOffset) * exp);
                    }
                }
                bounce--;
            }
        }
    }

    /**
     * Arrays are stored as given. Each one needs at least maxVisible entries for this class's
     * transforms to replace the parent's.
     */
    public final void setAlphas(float[] alphas) {
        this.alphas = alphas;
    }

    public final void setOffsets(int[] offsets) {
        this.offsets = offsets;
    }

    public final void setScales(float[] scales) {
        this.scales = scales;
    }
}
