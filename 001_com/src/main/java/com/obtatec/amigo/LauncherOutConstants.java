/*
 * Holds the single string constant LAUNCHER_OUT for use elsewhere.
 */
package com.obtatec.amigo;

/**
 * 桌面广播Action常量
 */
public class LauncherOutConstants {

    public static final String LAUNCHER_OUT = "AmigoLauncherOut";
}
