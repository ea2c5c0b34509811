package com.android.launcher2;

import android.appwidget.AppWidgetHostView;
import android.content.ComponentName;

public class LauncherAppWidgetInfo extends ItemInfo {
    public LauncherAppWidgetInfo(int appWidgetId, ComponentName providerName) {
    }
}
