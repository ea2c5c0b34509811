/*
 * Constants and static helpers for hiding and restoring apps: an intent action, a request code and
 * result codes for password confirmation, plus operation codes and action names. The module-on
 * flag is the only state kept; the other getters return false, null or a new empty list, and the
 * other setters store nothing.
 */
package com.obtatec.module.hideapps;

import com.android.launcher2.HideAppValue;
import com.android.launcher2.ItemInfo;
import com.android.launcher2.Launcher;

import java.util.ArrayList;

public class HideAppsModeUtils {

    public static final String CHECK_PASSWORD_HIDE_ACTION = "gionee.intent.action.CONFIRM_PASSWORD";
    // request code for confirm password
    public static final int REQUEST_CODE_CONFIRM_PASSWORD = 10;
    // request resultCode for confirm password
    public static final int CONFIRM_PASSWORD_SUCCESS = 0; 
    /**
     * Success is 0, cancel is 1 and failure is -1, so a nonzero result alone does not tell cancel
     * from failure.
     */
    public static final int CONFIRM_PASSWORD_CANCEL = 1;  
    public static final int CONFIRM_PASSWORD_FAIL = -1;  
    public static final String EXTRA_KEY_CONFIRM_RESULT = "confirm_result";
    
    public static final int OP_REMOVE = 3;
    public static final int OP_RESET_HIDE_APP = 9;
    public static final String ACTION_HIDE_APP ="action_hide_app";
    public static final String ACTION_RESET_HIDE_APP = "action_reset_hide_app";
    
    public static  boolean willShowHideAppView() {
        return false;
    }

    /**
     * Ignores its argument, so willShowHideAppView keeps returning false.
     */
    public static void setWillShowHideAppViewState(boolean willShow) {
    }

    public static void openHideViewFromLauncherSetting(boolean open) {
    }

    public static boolean isOpenHideViewFromLauncherSetting() {
        return false;
    }
    
    public static void setResetHideAppList(ArrayList<ItemInfo> list) {
    }
    
    public static ArrayList<ItemInfo> getResetHideAppList() {
        return null;
    }

    /**
     * Unlike getResetHideAppList, which returns null, this returns a new empty list on every call,
     * so it can be iterated without a null check.
     */
    public static ArrayList<ItemInfo> getResetHideAppLis() {
        return new ArrayList<ItemInfo>();
    }
    
    public static void setHideAppListForHideMode(ArrayList<ItemInfo> list) {
    }
    
    /**
     * Returns a new empty list on each call; adding to it stores nothing here, and
     * getHideAppValueList behaves the same way.
     */
    public static ArrayList<ItemInfo> getHideAppListForHideMode() {
        return new ArrayList<ItemInfo>();
    }
    
    public static boolean isSupportCheckkeywordForHideApp() {
        return false;
    }
    
    public static boolean isHideOrResetAction(Launcher launcher) {
        return false;
    }
    
    public static boolean isHideAction(Launcher launcher) {
        return false;
    }
    
    public static boolean isResetAction(Launcher launcher) {
        return false;
    }
    
    public static ArrayList<HideAppValue> getHideAppValueList() {
        return new ArrayList<HideAppValue>();
    }
    
    public static void setHideAppValueList(ArrayList<HideAppValue> list) {
    }
    
    /**
     * Set whether the module is turned on
     * 
     * @param isModuleTurned
     */
    public static void setModuleTurnedOnState(boolean isModuleTurned) {
        sIsModuleTurnedOn = isModuleTurned;
    }

    /**
     * Get the value to see whether the module is turned on
     */
    public static boolean isModuleTurnedOn() {
        return sIsModuleTurnedOn;
    }

    /**
     * Starts false and is static, so isModuleTurnedOn reports off for every caller until
     * setModuleTurnedOnState(true) runs.
     */
    private static boolean sIsModuleTurnedOn = false;
    
}
