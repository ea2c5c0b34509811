/*
 * A lazily created singleton LauncherStateListener whose methods do no work: init and release are
 * empty, createView returns null, and shouldShow and isArrangeEnabled report false.
 */
package com.obtatec.module.panel;

import android.content.Context;
import android.view.View;

import com.android.launcher2.GnUtils;
import com.obtatec.module.LauncherStateListener;

import java.util.ArrayList;

public class AnalyticsManager implements LauncherStateListener {
    private static AnalyticsManager sInstance;

    /**
     * Synchronized, so the check and the creation run under one lock on the class.
     */
    public static synchronized AnalyticsManager getInstance() {
        if (GnUtils.isNull(sInstance)) {
            sInstance = new AnalyticsManager();
        }
        return sInstance;
    }

    private AnalyticsManager() {
    }

    public void init(Context context) {
    }

    public void release(Context context) {
    }

    @Override
    public boolean isArrangeEnabled() {
        return false;
    }

    public View createView(Context context, String key) {
        return null;
    }

    /**
     * Each call returns a new empty list.
     */
    public ArrayList getEntries() {
        return new ArrayList();
    }

    public boolean shouldShow(Context context, String key) {
        return false;
    }
}
