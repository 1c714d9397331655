/*
 * Sets the page layout, then wires one BottomNavObserver to both the view model's bottom-nav data
 * and dark-mode changes, and adds the module fragment only on first creation.
 */
package com.jd.lib.dolphin.view.activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.jd.lib.dolphin.R;
import com.jd.lib.dolphin.model.DolphinViewModel;
import com.jd.lib.dolphin.view.fragment.DolphinModuleFragment;
import com.jd.lib.dolphin.view.views.DolphinBottomNavView;
import com.jingdong.common.BaseActivity;
import com.jingdong.common.utils.DeepDarkChangeManager;

/**
 * The start of a page: shows a DolphinModuleFragment with the intent's extras as its arguments,
 * and the page's bottom tabs when it has them.
 */
public class DolphinActivity extends BaseActivity {

    DolphinBottomNavView bottomNavView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dolphin_activity);
        // The observer reads this field, so it is set before the observer is registered.
        bottomNavView = findViewById(R.id.dolphin_bottom);

        DolphinViewModel viewModel = new ViewModelProvider(this).get(DolphinViewModel.class);
        BottomNavObserver bottomNavObserver = new BottomNavObserver(this);
        viewModel.getBottomNavData().observe(this, bottomNavObserver);
        DeepDarkChangeManager.getInstance().addDeepDarkChangeListener(this, bottomNavObserver);

        // After a recreation the fragment manager restores the earlier fragment itself, so adding
        // one again here would give two copies.
        if (savedInstanceState == null) {
            DolphinModuleFragment fragment = new DolphinModuleFragment();
            // Every intent extra, dolphinChannel included, reaches the fragment as an argument,
            // and with no extras the arguments are null.
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.dolphin_contents, fragment).commit();
        }
    }

    /**
     * The page's channel, the "dolphinChannel" extra.
     */
    public String getChannelId() {
        return getIntent().getStringExtra("dolphinChannel");
    }
}
