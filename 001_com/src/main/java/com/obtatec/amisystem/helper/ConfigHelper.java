/*
 * Holds process-wide flags and the default typeface in static fields that any plugin can set and
 * read. Nothing stores them, so they return to their initial values when the process restarts.
 */
package com.obtatec.amisystem.helper;

import android.graphics.Typeface;

import com.obtatec.amisystem.clock3d.utils.Configs;

import java.io.File;

/**
 * Switches shared by the 3D plugins: the clock's default typeface, the layer's touch and creation
 * state, and the creative effects (rotary wave, gravity sensor), which are on by default.
 */
public class ConfigHelper {
    /**
     * Null until setDefaultTypeface is called.
     */
    private static Typeface sDefaultTypeface;
    private static boolean sMotionEventOnDragWidgetLayer;
    private static boolean sDragWidgetLayerCreated;
    private static boolean sCanUseFlashLight = true;
    private static boolean sCanCreativePluginRotaryBodyWave = true;
    private static boolean sCanCreativePluginGravitySensor = true;

    public static Typeface getDefaultTypeface() {
        return sDefaultTypeface;
    }

    public static void setDefaultTypeface(Typeface typeface) {
        sDefaultTypeface = typeface;
    }

    public static void setMotionEventOnDragWidgetLayer(boolean on) {
        sMotionEventOnDragWidgetLayer = on;
    }

    public static void setDragWidgetLayerCreated(boolean created) {
        sDragWidgetLayerCreated = created;
    }

    /** Debug logging is on when the test file of Configs exists. */
    public static boolean isLogDebug() {
        // Checks the disk on every call, so creating or deleting the file switches logging without
        // a restart.
        return new File(Configs.DEBUG_LOG_TEST_FILE_NAME).exists();
    }

    public static void setCanUseFlashLight(boolean can) {
        sCanUseFlashLight = can;
    }

    public static boolean isCanCreativePluginRotaryBodyWave() {
        return sCanCreativePluginRotaryBodyWave;
    }

    public static boolean isCanCreativePluginGravitySensor() {
        return sCanCreativePluginGravitySensor;
    }
}
