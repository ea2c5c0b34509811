/*
 * One shared instance, created with the class, keeps a launcher reference: setLauncher stores it,
 * and release nulls it so it is not held afterwards.
 */
package com.android.launcher2;

/**
 * Holds the running launcher for the feature modules, from its creation to its destruction.
 */
public class ModuleManager {
    private static final ModuleManager sInstance = new ModuleManager();
    private Launcher mLauncher;

    public static ModuleManager getInstance() {
        return sInstance;
    }

    public void setLauncher(Launcher launcher) {
        mLauncher = launcher;
    }

    public void release() {
        mLauncher = null;
    }
}
