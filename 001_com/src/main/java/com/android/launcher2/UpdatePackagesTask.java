/*
 * Hands a set of package names to the model's handlePreInstalled, using the launcher-wide app
 * state to reach the model.
 */
package com.android.launcher2;

import android.content.Context;

/**
 * Has the launcher recreate or drop the shortcuts of the given packages.
 */
final class UpdatePackagesTask implements Runnable {
    final String[] packageNames;
    final Context context;

    UpdatePackagesTask(String[] packageNames, Context context) {
        this.packageNames = packageNames;
        this.context = context;
    }

    @Override
    public void run() {
        LauncherAppState.getInstance().getModel().handlePreInstalled(context, packageNames);
    }
}
