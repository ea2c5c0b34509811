package com.renrilin.launcher.windowflags;

import android.view.Window;

/**
 * Static helpers that set or clear one fixed flag bit on the given window.
 */
public class WindowFlags {
	public static void addFlag(Window window){
		window
        .addFlags(0x40000000);
	}
	public static void clearFlag(Window window){
		window
        .clearFlags(0x40000000);
	}
}
