package com.jd.lib.dolphin.view.views.floor;

import android.view.View;

import com.jd.lib.dolphin.model.entity.FloorEntity;

// a tap on the four-grid floor opens the floor's jump

final class FourGridFloorClickListener implements View.OnClickListener {

    private final DolphinHorizontalFourGridView owner;
    private final FloorEntity floorEntity;

    FourGridFloorClickListener(DolphinHorizontalFourGridView owner, FloorEntity floorEntity) {
        this.owner = owner;
        this.floorEntity = floorEntity;
    }

    /**
     * A floor without four-grid data has no jump, so nothing happens.
     */
    @Override
    public final void onClick(View v) {
        DolphinHorizontalFourGridView.executeJump(owner,
                floorEntity.horizontalFourGrid != null ? floorEntity.horizontalFourGrid.jump : null, floorEntity);
    }
}
