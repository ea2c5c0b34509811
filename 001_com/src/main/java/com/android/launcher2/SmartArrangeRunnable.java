/*
 * Unless BitmapUtils.isGnzV3 returns true, leaves breath mode, starts the smart-arrange preview
 * task and stores -1 as app_install_times, committing synchronously.
 */
package com.android.launcher2;

class SmartArrangeRunnable implements Runnable {
    final Launcher launcher;

    SmartArrangeRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        if (!BitmapUtils.isGnzV3()) {
            launcher.exitBreathMode();
            launcher.getSmartArrangeManager().startPreviewTask();
            launcher.mSharedPrefs.edit()
                    .putInt("app_install_times", -1)
                    .commit();
        }
    }
}
