/*
 * Static hide-apps entry points whose only state is the enabled flag: setEnabled stores it, and
 * isActive and isHideModeEnabled both read it back. Every other query returns false, null or a new
 * empty list, and the remaining setters and save calls do nothing. Enabling the flag therefore
 * still leaves isSupported and canHideApps false.
 */
package com.obtatec.module.hideapps;

import com.android.launcher2.Launcher;

import java.util.ArrayList;
import java.util.List;

public class HideAppsManager2 {
    public static final String ACTION_HIDE_APP = "action_hide_app";
    public static final String ACTION_RESET_HIDE_APP = "action_reset_hide_app";
    public static final String ACTION_CONFIRM_PASSWORD = "gionee.intent.action.CONFIRM_PASSWORD";
    public static final String CONFIRM_RESULT = "confirm_result";
    public static final int VALUE_NONE = -1;
    public static final int VALUE_ZERO = 0;
    public static final int VALUE_ONE = 1;
    public static final int VALUE_TEN = 10;
    public static final int VALUE_NINE = 9;

    /**
     * Process-wide; starts false and changes only through setEnabled.
     */
    private static boolean enabled;

    public static ArrayList createAppList() {
        return new ArrayList();
    }

    public static boolean checkList(List list) {
        return false;
    }

    public static void setHideOnBoot(boolean hideOnBoot) {

    }
    
    public static void setResetOnBoot(boolean resetOnBoot) {

    }
    
    public static boolean canHideApps(Launcher launcher) {
        return false;
    }
    
    public static boolean canShowHidden(Launcher launcher) {
        return false;
    }

    public static void setEnabled(boolean enabled) {
        HideAppsManager2.enabled = enabled;
    }

    public static boolean isHideAllowed(Launcher launcher) {
        return false;
    }

    public static boolean isSupported() {
		return false;
    	
    }

    public static boolean isPasswordSet() {
        return false;
    }
    
    public static final int OP_REMOVE = 3;

	/**
	 * Returns null, whereas getVisibleList and getPendingList return fresh empty lists, so check
	 * for null before use.
	 */
	public static ArrayList getHiddenList() {
		return null;
	}

	/**
	 * A new list on each call, so changes made to it are not kept anywhere.
	 */
	public static ArrayList getVisibleList() {
		return new ArrayList();
	}

	public static boolean needsPassword() {
		return false;
	}

	public static ArrayList getPendingList() {
		return new ArrayList();
	}

	public static void saveHiddenList(ArrayList pendingList) {

	}

	public static void restoreHiddenList(ArrayList pendingList) {

	}

	public static void sendHiddenListChanged(ArrayList pendingList) {

	}

    /** On with the launcher's hide-apps module (setEnabled). */
    public static boolean isActive() {
        return enabled;
    }

    public static void setLocked(boolean locked) {
    }

    public static boolean isHideModeEnabled(){
        return HideAppsManager2.enabled;
    }
}
