/*
 * Initializes the launcher's theme and settings, rethrowing an IllegalAccessException as an
 * unchecked exception.
 */
package com.android.launcher2;

class LoadThemeRunnable implements Runnable {
    final Launcher launcher; 
    LoadThemeRunnable(Launcher launcher) {

        this.launcher = launcher;
    }
    @Override
    public void run() {
        try {
            launcher.initThemeAndSettings();
        } catch (IllegalAccessException e) {
            throw new RuntimeException("IllegalAccessException loadThemePack!");
        }
    }
}
