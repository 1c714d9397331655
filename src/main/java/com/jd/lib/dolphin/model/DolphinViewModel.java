package com.jd.lib.dolphin.model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.jd.lib.dolphin.model.entity.DolphinBottomNavEntity;

/**
 * Holds the bottom tab bar data posted by the interactor for the activity's bottom navigation.
 */
public class DolphinViewModel extends ViewModel {
    private final MutableLiveData<DolphinBottomNavEntity> bottomNavData = new MutableLiveData<>();

    public MutableLiveData<DolphinBottomNavEntity> getBottomNavData() {
        return bottomNavData;
    }
}
