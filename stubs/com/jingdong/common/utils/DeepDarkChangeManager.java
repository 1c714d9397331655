// Stands in for the host app's dark mode switch: the current mode and listeners that live as
// long as their lifecycle owner.
package com.jingdong.common.utils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;

public final class DeepDarkChangeManager {

    public static final int MODE_LIGHT = 0;
    public static final int MODE_DARK = 1;

    private static final DeepDarkChangeManager INSTANCE = new DeepDarkChangeManager();

    /** Setting "jd.ui.dark" = true starts in dark mode. */
    private int uiMode = Boolean.getBoolean("jd.ui.dark") ? MODE_DARK : MODE_LIGHT;
    private final List<DeepDarkChangeListener> listeners = new ArrayList<>();

    private DeepDarkChangeManager() {
    }

    public static DeepDarkChangeManager getInstance() {
        return INSTANCE;
    }

    public int getUIMode() {
        return uiMode;
    }

    /** Switches the mode (main thread); every registered listener hears of a change. */
    public void setUIMode(int mode) {
        if (mode == uiMode) {
            return;
        }
        uiMode = mode;
        for (DeepDarkChangeListener listener : new ArrayList<>(listeners)) {
            listener.onChange();
        }
    }

    /** Registers the listener until the owner is destroyed (main thread). */
    public void addDeepDarkChangeListener(LifecycleOwner owner, final DeepDarkChangeListener listener) {
        listeners.add(listener);
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                listeners.remove(listener);
            }
        });
    }

    public interface DeepDarkChangeListener {
        void onChange();
    }
}
