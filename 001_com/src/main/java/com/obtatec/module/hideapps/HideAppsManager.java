/*
 * Answers the launcher's hide-apps calls without keeping any hidden-app state. Every query returns
 * false or null, and every other method does nothing, so hide mode always reads as off. The
 * Launcher passed to the constructor is not kept.
 */
package com.obtatec.module.hideapps;

import com.android.launcher2.DragController;
import com.android.launcher2.DragLayer;
import com.android.launcher2.Launcher;
import com.obtatec.module.LauncherStateListener;

import java.util.ArrayList;

public class HideAppsManager implements LauncherStateListener {

	private static final String TAG = "AmigoLauncher-HideAppModeHelper: ";
    
	public String info="";

    public HideAppsManager(Launcher launcher) {

    }

    public boolean isHideModeEnabled(){
        return false;
    }

    public void refreshHiddenApps() {
       
    }

    public boolean hasHiddenApps() {
        return false;
    }
    
    public void setupDragLayer(DragLayer layer, DragController controller) {
       
    }

    public void addToHidden(ArrayList addList, String deletePkgComponent) {
       
    }

    /**
     * Returns null, not an empty list, so callers must check for null before iterating.
     */
    public ArrayList loadHiddenApps(String deletePkgComponent) {
        return null;
    }
    
    public void hideApp(String packageName) {
      
    }

    public void closeSystemDialogs() {
       
    }

    public void onPause() {
        
    }
 
    public void clearHiddenApps() {

    }
    
    public void reloadHideState() {
      
    } 

    public void onEnterEditMode() {

    }

    public void startTransition() {
    }

    public void finishTransition() {
    }

    public void resetHiddenApps() {

    }

    /**
     * Also null, so callers must check before iterating.
     */
    public ArrayList getHiddenAppList() {
        return null;
    }

    @Override
    public boolean isArrangeEnabled() {
        // Reports arrange as off to LauncherStateListener callers.
        return false;
    }
}
