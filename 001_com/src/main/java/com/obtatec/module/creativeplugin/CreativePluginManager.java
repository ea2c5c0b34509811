/*
 * Supplies one lazily created, process-wide instance that implements ModuleInterface. It reports
 * itself off, finds no plugin, loads no view and hands back an empty view list, while init and
 * theme changes have no effect.
 */
package com.obtatec.module.creativeplugin;

import android.content.Context;
import android.view.View;

import com.android.launcher2.GnUtils;
import com.obtatec.module.ModuleInterface;

import java.util.ArrayList;

public class CreativePluginManager implements ModuleInterface {

    private static CreativePluginManager sInstance = null;

    private CreativePluginManager() {
    }

    /**
     * Synchronized, so threads racing on the first call still share one instance.
     */
    public static synchronized CreativePluginManager getInstance() {
        if (GnUtils.isNull(sInstance)) {
            sInstance = new CreativePluginManager();
        }
        return sInstance;
    }

    public void init(Context context) {
    }

    public View loadPluginView(Context context, String className) {
        return null;
    }

    public boolean isCreativePluginExist(Context context,
            String className) {
        return false;
    }

    public void onChangeTheme(Context context) {
    }

    /**
     * Builds a new empty list on each call, so a caller's additions never reach later callers.
     */
    public ArrayList<View> getCreativePluginViewList() {
        return new ArrayList<View>();
    }

    public boolean isModuleTurnedOn() {
        return false;
    }

}
