/*
 * Process-wide singleton that links the launcher's workspace settings fragment to UpgradeManager.
 * It owns the two listeners the manager calls back into: UpgradeMessageCallback for check results
 * and FluxDialogCallback for traffic-tip confirmation. It installs these on request. Those
 * callbacks, like startUpgradeCheck and showUpgradeDialog, use workspaceFragment's activity, so
 * setWorkspaceFragment must be called before them, and release clears it. Intents received as an
 * IntentHandler go straight to the manager's Wi-Fi handling.
 */
package com.obtatec.module.upgrade;

import android.content.Context;
import android.content.Intent;

import com.android.launcher2.IntentHandler;
import com.android.launcher2.settings.AmigoLauncherWorkspaceFragment;
import com.obtatec.module.LauncherStateListener;

public class LauncherUpgradeHelper implements LauncherStateListener, IntentHandler {

    AmigoLauncherWorkspaceFragment workspaceFragment;

    private static LauncherUpgradeHelper instance = null;

    UpgradeManager upgradeManager;

    /**
     * Each listener is created once per helper and holds this helper, so it always sees the
     * fragment that is current when it is called back.
     */
    private CheckVersionListener checkListener = new UpgradeMessageCallback(this);

    private FluxDialogListener fluxListener = new FluxDialogCallback(this);

    private LauncherUpgradeHelper(Context context) {
        upgradeManager = UpgradeManager.getInstance(context);
    }

    /**
     * Only the first caller's context builds the manager; contexts passed later are ignored. The
     * method is synchronized, so concurrent first calls still create a single helper.
     */
    public static synchronized LauncherUpgradeHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LauncherUpgradeHelper(context);
        }
        return instance;
    }

    public void registerCheckListener() {
        if (upgradeManager != null) {
            upgradeManager.setCheckVersionListener(checkListener);
        }
    }

    public void startUpgradeCheck() {
        if (upgradeManager != null) {
            // Needs a fragment set through setWorkspaceFragment; after release the field is null.
            upgradeManager.checkUpgrade(workspaceFragment.getActivity());
        }
    }

    /**
     * Takes the notification text again, in the current language.
     */
    public void refresh() {
        if (upgradeManager != null) {
            upgradeManager.updateNotificationTicker();
        }
    }

    public void dismissUpgrade() {
        if (upgradeManager != null) {
            upgradeManager.dismissAlertDialog();
        }
    }
    
    public void setWorkspaceFragment(AmigoLauncherWorkspaceFragment workspaceFragment) {
        this.workspaceFragment = workspaceFragment;
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public void onReceiveIntent(Context context, Intent intent) {
        upgradeManager.onWifiStateChanged(context, intent);
    }

    public void dismissCheckNewVersionDialog() {
        if (upgradeManager != null) {
            upgradeManager.dismissCheckNewVersionDialog();
        }
    }

    public void release() {
        // Drops only the fragment reference. The manager and listeners remain, so a later
        // setWorkspaceFragment makes the helper usable again.
        workspaceFragment = null;
    }

    public void removeCheckNewVersionListener() {
        if (upgradeManager != null) {
            upgradeManager.removeCheckNewVersionListener();
        }
    }

    public void setClickFluxDialogListener() {
        if (upgradeManager != null) {
            upgradeManager.setFluxDialogListener(fluxListener);
        }
    }
    
    /**
     * Package-private; UpgradeMessageCallback calls it when a new version is found.
     */
    final void showUpgradeDialog() {
        if (upgradeManager != null) {
            upgradeManager.openUpgradeActivity(workspaceFragment.getActivity());
        }
    }
    
    public void resetUpgrade() {
        if (upgradeManager != null) {
            upgradeManager.resetUpgrade();
        }
    }
}
