package com.obtatec.module;

/**
 * Implemented by launcher modules to report whether arranging is allowed.
 */
public interface LauncherStateListener {

    public boolean isArrangeEnabled();

}
