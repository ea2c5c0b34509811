package com.obtatec.module;

/**
 * Implemented by launcher modules to report whether arranging is allowed.
 */
public interface LauncherStateListener {

    public default boolean isArrangeEnabled() { return false; }

    // Modules answer one of these on/off questions; those that don't are off.
    public default boolean isActive() { return false; }

    public default boolean isEnabled() { return isActive(); }

    public default boolean isAvailable() { return isEnabled(); }

}
