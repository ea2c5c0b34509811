/*
 * One shared instance answers the home pack's questions. Pre-install is always enabled, and no
 * component is ever hidden, icon-less or excluded, so savePreInstallItem is the only method that
 * does work. It parses the shortcut's component, takes the package name, and inserts it into the
 * preInstall table of the database the caller supplies.
 */
package com.obtatec.module.preinstall;

import android.content.ComponentName;
import android.database.sqlite.SQLiteDatabase;

import com.obtatec.deploy.CarefreeUtil;
import com.obtatec.deploy.homepack.favorites.Shortcut;

/**
 * Decides how the home pack writes a shortcut whose app is not installed: as a pre-install
 * placeholder, hidden, or kept aside in the preInstall table without a place on the desktop.
 */
public class PreInstallHelper {

    private static PreInstallHelper sInstance;

    public static synchronized PreInstallHelper getInstance() {
        if (sInstance == null) {
            sInstance = new PreInstallHelper();
        }
        return sInstance;
    }

    /** Placeholders for apps that are not installed are supported. */
    public boolean isPreInstallEnabled() {
        return true;
    }

    /** This build's ROM names no hidden, icon-less or excluded components. */
    public boolean isHiddenComponent(String component) {
        return false;
    }

    public boolean isEmptyIconComponent(String component) {
        return false;
    }

    public boolean isExcludedComponent(String component) {
        return false;
    }

    /** Keeps the shortcut's app in the preInstall table, though no desktop row is written for it. */
    public void savePreInstallItem(boolean emptyIcon, SQLiteDatabase db, Shortcut shortcut) {
        // String.valueOf turns a null component into the text "null", which has no slash, so
        // unflattenFromString returns null and nothing is written.
        ComponentName cn = ComponentName.unflattenFromString(String.valueOf(shortcut.getComponent()));
        if (cn != null) {
            CarefreeUtil.preInstallInsertIfNecessary(db, 5, cn.getPackageName());
        }
    }
}
