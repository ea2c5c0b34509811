/*
 * Holds one lazily created StatisticDao shared by both synchronized getters, so whichever getter
 * runs first picks the Context. Later calls to getInstanceWithContext ignore their argument and
 * return that same instance.
 */
package com.obtatec.module.surpriseapp.localdata;

import android.content.Context;

import com.android.launcher2.LauncherAppState;

public class DatabaseManager {

    private static StatisticDao instance = null;

    public static synchronized StatisticDao getInstance() {
        if (instance == null) {
            instance = new SurpriseAppDatabase(LauncherAppState.getInstance().getContext());
        }
        return instance;
    }

    public static synchronized StatisticDao getInstanceWithContext(Context context) {
        if (instance == null) {
            instance = new SurpriseAppDatabase(context);
        }
        return instance;
    }

}
