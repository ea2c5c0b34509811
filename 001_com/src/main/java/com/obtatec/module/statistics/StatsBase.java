/*
 * One static enable flag, initially true, is shared by all subclasses; getChannel returns a fixed
 * literal.
 */
package com.obtatec.module.statistics;

public class StatsBase {
    private static boolean enabled = true;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        StatsBase.enabled = enabled;
    }

	public String getChannel() {
		return "360cn";
	}
}
