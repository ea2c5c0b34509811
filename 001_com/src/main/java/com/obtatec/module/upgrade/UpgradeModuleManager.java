/*
 * Links the workspace settings screen to the launcher upgrade manager through one shared instance
 * that wraps LauncherUpgradeManager and forwards version checks, dialog calls and notification
 * calls to it. The settings fragment must be set before any call that needs an activity, because
 * checks, the upgrade screen, dialogs and toasts all take the fragment's activity. Its two
 * listener objects are handed to the upgrade manager. A found version opens the upgrade screen,
 * and no version or an error shows a toast. Confirming the network dialog shows the check dialog
 * and starts a check.
 */
package com.obtatec.module.upgrade;

import android.content.Context;

import com.renrilin.launcher.R;
import com.android.launcher2.GnUtils;
import com.android.launcher2.settings.AmigoLauncherWorkspaceFragment;
import com.obtatec.module.ModuleInterface;

/**
 * Connects the workspace settings fragment with the launcher upgrade manager.
 */
public class UpgradeModuleManager implements ModuleInterface{
    private static UpgradeModuleManager sInstance = null;
    private LauncherUpgradeManager mUpgradeManager;
    private AmigoLauncherWorkspaceFragment mFragment = null;
    
    /**
     * The context is used only on the first call, to build the instance; later calls return the
     * existing instance and ignore their argument.
     */
    public static synchronized UpgradeModuleManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UpgradeModuleManager(context);
        }
        return sInstance;
    }

    private UpgradeModuleManager(Context context) {
        mUpgradeManager = LauncherUpgradeManager.getInstance(context);
    }
    
    public void setAmigoLauncherWorkspaceFragment(AmigoLauncherWorkspaceFragment fragment) {
        this.mFragment = fragment;
    }
    
    /**
     * Reached from onHasVersion, so a fragment must still be set when a check reports a new
     * version.
     */
    private void startupUpgradeActivity() {
        if (mUpgradeManager != null) {
            mUpgradeManager.startupUpgradeActivity(mFragment.getActivity());
        }
    }
    
    public void checkNewVersion() {
        if (mUpgradeManager != null) {
            mUpgradeManager.checkNewVersion(mFragment.getActivity());
        }
    }
    
    /**
     * Registers the network-dialog listener, whose confirm handler shows the check dialog on the
     * fragment's activity and then runs the check that takes no activity argument.
     */
    public void setClickFluxDialogListener() {
        if (mUpgradeManager != null) {
            mUpgradeManager.setClickFluxDialogListener(mClickFluxDialogListener);
        }
    }
    
    public void removeCheckNewVersionListener() {
        if (mUpgradeManager != null) {
            mUpgradeManager.removeCheckNewVersionListener();
        }
    }
    
    public void setCheckNewVersionListener() {
        if (mUpgradeManager != null) {
            mUpgradeManager.setCheckNewVersionListener(mCheckNewVersionListener);
        }
    }
    
    public void dismissCheckNewVersionDialog() {
        if (mUpgradeManager != null) {
            mUpgradeManager.dismissCheckNewVersionDialog();
        }
    }
    
    public void cancelNotification() {
        if (mUpgradeManager != null) {
            mUpgradeManager.cancelNotification();
        }
    }
    
    public void updateNotificationTickname() {
        if (mUpgradeManager != null) {
            mUpgradeManager.updateNotificationTickname();
        }
    }
    
    /**
     * Only drops the fragment reference; any callback that reads mFragment needs
     * setAmigoLauncherWorkspaceFragment called again first.
     */
    public void release() {
        this.mFragment = null;
    }
    
    private CheckNewVersionListener mCheckNewVersionListener = new CheckNewVersionListener() {
        @Override
        public void onHasVersion() {
            startupUpgradeActivity();
        }
        @Override
        public void onNotHasVersion() {
            GnUtils.showToast(
                 mFragment.getActivity(), R.string.upgrade_no_new_version);
        }
        @Override
        public void onError(CharSequence msg) {
            // The error text from the upgrade manager is shown as is, converted from CharSequence.
            GnUtils.showToastMessage(mFragment.getActivity(), msg.toString());
        }
    };
    
    private ClickNetworkDialogListener mClickFluxDialogListener = new ClickNetworkDialogListener() {
        @Override
        public void onConfirmNetworkDialog() {
            if (mUpgradeManager != null) {
                // The dialog goes up first, then the check is started.
                mUpgradeManager.showCheckNewVersionDialog(mFragment.getActivity());
                mUpgradeManager.checkNewVersion();
            }
        }
    };

    @Override
    public boolean isModuleTurnedOn() {
        return true;
    }
}
