/*
 * Resets the launcher to a plain home state when run with whether it was already on home. It
 * refreshes preinstalled items, leaves edit mode and smart arrange preview, resets the workspace,
 * closes the surprise folder and exits spring-loaded and breath modes. It then shows the workspace
 * or records WORKSPACE as the state to return to, and hides the soft keyboard.
 */
package com.android.launcher2;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.android.launcher2.preInstall.PreInstallManager;
import com.obtatec.module.statistics.StatisticsUtil;

class NewIntentRunnable implements Runnable {
    final Launcher mLauncher;
    final boolean mAlreadyOnHome;

    NewIntentRunnable(Launcher launcher, boolean isHome) {
        mLauncher = launcher;
        mAlreadyOnHome = isHome;
    }

    public void run() {
        // Returns before any reset while the workspace has not been created.
        if (mLauncher.mWorkspace == null) return;
        
        PreInstallManager.getInstance(mLauncher.getApplicationContext()).refresh();
        final Folder folder = FolderUtil.findOpenFolder(mLauncher);
        final Folder surpriseFolder = FolderUtil.findVisibleFolder(mLauncher);
        // Edit mode is left only when no folder is open or visible; the drag is cancelled, drop
        // targets are reset and the quit is recorded with the reason "home".
        if (mLauncher.mState == Launcher.State.EDIT_MODE 
                && folder == null && surpriseFolder == null) {
            if (mLauncher.editModeActive) {
            	mLauncher.endEditMode();
            }
            mLauncher.mDragController.cancelDrag();
            mLauncher.mDragController.resetDropTargets();
            StatisticsUtil.recordEditModeQuit(mLauncher.mAppContext, "home");
        }
        if (mLauncher.isSmartArrangePreview()
                && folder == null && surpriseFolder == null) {
            mLauncher.updateSmartArrange();
        }
        
        mLauncher.mWorkspace.resetState();
        
        // Snapping to the default screen also needs no touch in progress and no open folder; a
        // visible surprise folder alone does not block it.
        if (mAlreadyOnHome && (mLauncher.mState == Launcher.State.WORKSPACE)
                && !mLauncher.mWorkspace.isTouchActive() && (folder == null)) {
            mLauncher.mWorkspace.moveToDefaultScreen(true);
        }
        mLauncher.closeSurpriseFolder();
        mLauncher.exitSpringLoadedMode();
        
        if(mLauncher.isBreathing()) {
    		mLauncher.exitBreathMode();
    	}

        // When not already on home, setting the previous state makes a later resume return to the
        // workspace.
        if (mAlreadyOnHome) {
            DebugLog.d("Launcher", "onNewIntent: alreadyOnHome showWorkspace");
            mLauncher.showWorkspace(true);
        } else {
            mLauncher.mPreviousState = Launcher.State.WORKSPACE;
        }
        
        View decorView = mLauncher.getWindow().peekDecorView();
        // Hiding the keyboard needs a window token, so a decor view that is missing or not yet
        // attached is skipped.
        if (decorView != null && decorView.getWindowToken() != null) {
            InputMethodManager inputManager = (InputMethodManager)mLauncher.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(
                    decorView.getWindowToken(), 0);
        }
    }
}
