package com.android.launcher2;

/**
 * Lets the launcher replace the pre-installed placeholders of the given packages.
 */
final class BindPreInstallTask implements Runnable {
    final LauncherModel model;
    final LauncherCallbacks callbacks;
    final String[] packageNames;

    BindPreInstallTask(LauncherModel model, LauncherCallbacks callbacks, String[] packageNames) {
        this.model = model;
        this.callbacks = callbacks;
        this.packageNames = packageNames;
    }

    @Override
    public void run() {
        callbacks.updatePackages(packageNames);
    }
}
