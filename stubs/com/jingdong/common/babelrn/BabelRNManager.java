// Stands in for the host app's RN floor manager: takes the load, follows its lifecycle owner and
// reports the floor's data back to the listener.
package com.jingdong.common.babelrn;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.jingdong.common.babelrn.entity.BabelRNEntity;

public class BabelRNManager implements DefaultLifecycleObserver {

    private BabelRNEntity entity;
    private OnRNDataChangeListener listener;

    public void setOnRNDataChangeListener(OnRNDataChangeListener listener) {
        this.listener = listener;
    }

    /** Loads the floor for the page and reports its data. */
    public void load(Activity activity, BabelRNEntity entity, String pageParam) {
        this.entity = entity;
        Log.i("BabelRNManager", "load for " + pageParam);
        if (listener != null) {
            listener.onDataChanged();
        }
    }

    /** A new screen size lays the floor out again, which reports its data again. */
    public void onConfigurationChanged(Configuration newConfig, Activity activity) {
        if (entity != null && listener != null) {
            listener.onDataChanged();
        }
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        owner.getLifecycle().removeObserver(this);
        listener = null;
        entity = null;
    }

    public interface OnRNDataChangeListener {
        void onDataChanged();
    }
}
