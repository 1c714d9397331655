package com.jd.lib.dolphin.view.views.floor;

import android.view.View;
import android.view.ViewParent;

// a tap on a four-grid item opens the jump the adapter holds

final class FourGridItemClickListener implements View.OnClickListener {

    private final DolphinHorizontalFourGridView.GridAdapter owner;

    FourGridItemClickListener(DolphinHorizontalFourGridView.GridAdapter owner) {
        this.owner = owner;
    }

    /**
     * The floor view is the first four-grid view above the tapped item; the jump is reported with
     * its floor.
     */
    @Override
    public final void onClick(View v) {
        ViewParent parent = v.getParent();
        while (parent != null && !(parent instanceof DolphinHorizontalFourGridView)) {
            parent = parent.getParent();
        }
        if (parent != null) {
            DolphinHorizontalFourGridView gridView = (DolphinHorizontalFourGridView) parent;
            DolphinHorizontalFourGridView.executeJump(gridView, owner.jumpEntity, gridView.floorEntity);
        }
    }
}
