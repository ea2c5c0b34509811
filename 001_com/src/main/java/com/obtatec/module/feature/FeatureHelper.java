/*
 * Every method is a fixed stub: init and release do nothing, and isRunning, isReady and
 * shouldHideSearchBar always return false, whatever the order of calls.
 */
package com.obtatec.module.feature;

import com.android.launcher2.Launcher;
import com.obtatec.module.LauncherStateListener;

/**
 * First-run feature setup of the launcher. Off in this build: never running, never ready, and it
 * leaves the search bar shown.
 */
public class FeatureHelper implements LauncherStateListener {

    public void init(Launcher launcher) {
    }

    public void release() {
    }

    public boolean isRunning() {
        return false;
    }

    public boolean isReady() {
        return false;
    }

    public boolean shouldHideSearchBar() {
        return false;
    }
}
