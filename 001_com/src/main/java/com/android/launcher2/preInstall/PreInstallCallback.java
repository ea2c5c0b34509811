package com.android.launcher2.preInstall;

import com.android.launcher2.PreInstallShortcutState;

/**
 * What a pre-installed shortcut hears from PreInstallManager while its app downloads and installs.
 */
public interface PreInstallCallback {

    void onProgress(int progress, int totalSize);

    void onStateChanged(PreInstallShortcutState state);

    void setState(PreInstallShortcutState state);
}
