package com.jd.lib.dolphin.view.contract;

import androidx.annotation.NonNull;

import com.jd.lib.dolphin.model.entity.DolphinExtendEntity;

/**
 * A floor view in the list. The engine calls initView once after making the view, with the
 * floor's id, and bindData on every bind.
 */
public interface FloorBindable<T extends DolphinExtendEntity> {

    void initView(String id);

    void bindData(@NonNull T entity);
}
