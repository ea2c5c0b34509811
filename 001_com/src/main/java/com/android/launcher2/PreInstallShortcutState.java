package com.android.launcher2;

/**
 * Download and install state of a pre-installed shortcut
 */
public enum PreInstallShortcutState {
    /**
     * The names are saved as the download state in the database, so renaming one breaks rows
     * already saved.
     */
    NONE, 
    ON_DWONLOAD, 
    DOWNLOAD_FINISH, 
    DWONLOADED_NOT_INSTALL, 
    ON_INSTALL, 
    INSTALLED,
}
