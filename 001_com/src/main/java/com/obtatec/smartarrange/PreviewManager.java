package com.obtatec.smartarrange;

import com.android.launcher2.Launcher;

/**
 * A utility class for the SmartArrange process.
 */
public class PreviewManager {
    private static final String TAG = "SmartArrangePreviewManager";
    private static PreviewManager instance = null;

    private Launcher mLauncher;

    private PreviewManager() {

    }

    /**
     * Lazily creates one shared instance; synchronized so concurrent first calls do not create
     * two.
     */
    public static synchronized PreviewManager getInstance() {
        if (instance == null) {
            instance = new PreviewManager();
        }
        return instance;
    }

    private static synchronized void clearInstance() {
        instance = null;
    }

    public boolean isLauncherAvailable() {
        // False when no launcher is set; otherwise defers to the launcher's preview state.
        return mLauncher == null ? false : mLauncher.isSmartArrangePreview();
    }

    public void setLauncher(Launcher launcher) {
        mLauncher = launcher;
    }

    /**
     * Releases the shared instance and the launcher reference; getInstance() creates a new one afterwards.
     */
    public void release() {
        // Callers holding the old instance keep it; its launcher reference is cleared next.
        clearInstance();
        mLauncher = null;
    }

}
