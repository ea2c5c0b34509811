/*
 * Hide-apps helper built from the launcher. Every boolean query here returns false, both
 * getHideResetAppList overloads return null, and the setup, hide-mode, pause and dialog methods
 * return without acting, so callers see hide mode as inactive and the module as off.
 */
package com.obtatec.module.hideapps;

import com.android.launcher2.DragController;
import com.android.launcher2.DragLayer;
import com.android.launcher2.ItemInfo;
import com.android.launcher2.Launcher;
import com.obtatec.module.ModuleInterface;

import java.util.ArrayList;

public class HideAppModeHelper implements ModuleInterface {
    private static final String TAG = "AmigoLauncher-HideAppModeHelper: ";
    /**
     * Public and starts as an empty string; no method in this class reads or changes it.
     */
    public String mHideOrResetAction = "";
    
    public HideAppModeHelper(Launcher launcher) {
    }
    
    public boolean isHideAppMode() {
        return false;
    }
    
    public void setupViews(DragLayer dragLayer, DragController dragController) {
    }
    
    public void initHideAppValueList() {
    }
    
    public void operateWorkspaceAndAllAppsEnd() {
    }
    
    /**
     * Both overloads return null, so callers must check for null before using the result.
     */
    public ArrayList<ItemInfo> getHideResetAppList() {
        return null;
    }
    
    public ArrayList<ItemInfo> getHideResetAppList(String operation) {
        return null;
    }
    
    public void setHideOrResetAppList(ArrayList<ItemInfo> datas, String operation) {
    }
    
    public void enterHideMode() {
    }
    
    public void onPause() {
    }
    
    public void closeSystemDialogs() {
    }
    
    public void initDataList() {
    }
    
    public void removeAppToHideView(String componentString) {
    }
    
    public void dismissAllHideView() {
    }
    
    public boolean showMenuDialog() {
        return false;
    }
    
    @Override
    public boolean isModuleTurnedOn() {
        return false;
    }
    
}
