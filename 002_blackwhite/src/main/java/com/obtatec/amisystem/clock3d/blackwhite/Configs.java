/*
 * Holds the square design size, the dial radius and the resource path that BlackWhite uses for
 * scaling and setup.
 */
package com.obtatec.amisystem.clock3d.blackwhite;

import com.obtatec.amisystem.clock3d.utils.ClockUtils;

public class Configs {
    public static final float WIDTH_STANDARD = 852;
    public static final float HEIGHT_STANDARD = 852;
    public static final float RADIUS = 270f;
    public static final String RES_FILE_PATH = ClockUtils.getClockResFilePath();
}
