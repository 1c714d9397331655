/*
 * Gives each list row the insets its floor describes and can paint them. For a row's adapter
 * position it looks up the owning floor in the engine's rowFloors and asks it for DecorationData.
 * getItemOffsets turns that data into the row's insets, and onDraw fills the same enlarged area
 * behind the row when hasBackground is set. Both read the engine's row list live, so it must match
 * the adapter's positions.
 */
package com.jd.lib.dolphin.adapter;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.lib.dolphin.common.ColorUtil;
import com.jd.lib.dolphin.model.entity.DecorationData;

/**
 * Insets each row by its floor's DecorationData and paints the insets in its colour when asked.
 */
final class FloorDecoration extends RecyclerView.ItemDecoration {

    final DolphinEngine owner;
    private final Paint paint = new Paint();

    FloorDecoration(DolphinEngine owner) {
        this.owner = owner;
    }

    /**
     * NO_POSITION (-1) and the footer's position past the last floor row both give null, which
     * means no insets and no background.
     */
    private DecorationData decorationAt(int position) {
        if (position < 0 || position >= owner.rowFloors.size()) {
            return null;
        }
        return owner.rowFloors.get(position).getDecorationData(position);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        DecorationData data = decorationAt(parent.getChildAdapterPosition(view));
        if (data != null) {
            outRect.set(data.left, data.top, data.right, data.bottom);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            DecorationData data = decorationAt(parent.getChildAdapterPosition(child));
            if (data != null && data.hasBackground) {
                // An empty or unparsable colour paints transparent.
                paint.setColor(ColorUtil.parseColor(data.backgroundColor, Color.TRANSPARENT));
                // The child's bounds grown by its insets; a child spanning x 0..100 with left and
                // right 10 is painted from -10 to 110.
                canvas.drawRect(child.getLeft() - data.left, child.getTop() - data.top,
                        child.getRight() + data.right, child.getBottom() + data.bottom, paint);
            }
        }
    }
}
