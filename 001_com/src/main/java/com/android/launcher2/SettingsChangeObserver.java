/*
 * Resets the launcher to a plain workspace when the observed content changes. It resets workspace
 * state, folders, spring-loaded mode and drop targets, cancels any drag in edit mode, refreshes
 * the smart-arrange preview, shows the workspace without animation, and hides the soft keyboard.
 * Nothing happens before the workspace exists.
 */
package com.android.launcher2;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SettingsChangeObserver extends ContentObserver {
    final Launcher launcher;
    
    SettingsChangeObserver(Launcher launcher, Handler handler){
        // The handler decides which thread onChange runs on.
        super(handler);
    	this.launcher = launcher;
    }
    @Override
    public void onChange(boolean selfChange) {
        if (launcher.mWorkspace != null) {
            launcher.mWorkspace.resetWorkspaceState();
            launcher.closeSurpriseFolder();
            launcher.folderOpen = false;
            launcher.exitSpringLoadedMode();
            launcher.mDragController.resetDropTargets();
            if(launcher.mState == Launcher.State.EDIT_MODE){
                launcher.mDragController.cancelDrag();
            }
            if (launcher.isSmartArrangePreview()) {
                launcher.updateSmartArrange();
            }
            launcher.showWorkspace(false);
            // peekDecorView returns null before the window has a decor, and
            // hideSoftInputFromWindow needs a window token, so both are checked before the
            // keyboard is hidden.
            final View focusedView = launcher.getWindow().peekDecorView();
            if (focusedView != null && focusedView.getWindowToken() !=  null) {
	            InputMethodManager imm = (InputMethodManager) launcher.getSystemService( 
	                    Context.INPUT_METHOD_SERVICE); 
	            imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0); 
            }
            
        }
    }
}
