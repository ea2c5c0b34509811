package com.android.launcher2;

import android.appwidget.AppWidgetHost;

public class LauncherAppWidgetHost extends AppWidgetHost {
    public LauncherAppWidgetHost(Launcher launcher, int hostId) {
        super(launcher, hostId);
    }
}
