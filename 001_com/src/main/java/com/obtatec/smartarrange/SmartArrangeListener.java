package com.obtatec.smartarrange;

import com.android.launcher2.Launcher;

/**
 * Listener whose constructor and callbacks currently do nothing; the preview helper argument is
 * not stored.
 */
public class SmartArrangeListener {
    public static final String OTA_TAG = "ota_tag";

    public SmartArrangeListener(PreviewAnimationHelper previewHelper) {
    }

    /**
     * <p>onLauncherShow.</p>
     *
     * @param launcher a {@link com.android.launcher2.Launcher} object.
     */
    public void onLauncherShow(Launcher launcher) {
    }

    /**
     * <p>onLauncherHide.</p>
     *
     * @param launcher a {@link com.android.launcher2.Launcher} object.
     */
    public void onLauncherHide(Launcher launcher) {
    }
}
