/*
 * Implements LauncherStateListener so that arranging is always reported as disabled.
 */
package com.obtatec.module.unlocked;

import com.obtatec.module.LauncherStateListener;

/**
 * do nothing, just return false.
 */
public class UnlockedChecker implements LauncherStateListener {

    @Override
    public boolean isArrangeEnabled() {
        return false;
    }

}
