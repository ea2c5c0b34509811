/*
 * Runs once mobile-data download is accepted: it resumes a paused download, or else starts one
 * through the activity so that its views and started flag update.
 */
package com.obtatec.module.upgrade;

class FluxDialogClickHandler implements FluxDialogListener{
    final LauncherUpgradeActivity activity;
    
    FluxDialogClickHandler(LauncherUpgradeActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onFluxConfirmed() {
        if (activity.upgradeManager.isDownloadPaused()) {
            activity.upgradeManager.resumeDownload();
        } else {
            activity.startDownload();
        }
    }

}
