/*
 * A LazyStateListener-style singleton, created on first getInstance call, whose init does nothing
 * and which always reports itself unavailable.
 */
package com.obtatec.amisystem.noop;

import com.obtatec.module.LauncherStateListener;

public class NoOpPlugin implements LauncherStateListener{

    private static NoOpPlugin sInstance = null;

    public static synchronized NoOpPlugin getInstance() {
        if (sInstance == null) {
            sInstance = new NoOpPlugin();
        }
        return sInstance;
    }

    public void init() {
    }

    @Override
    public boolean isAvailable() {
        return false;
    }
}
