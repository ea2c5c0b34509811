/*
 * An AppWidgetHost whose onCreateView returns a LauncherAppWidgetHostView, so every widget view
 * this host makes is of that class.
 */
package com.android.launcher2;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

/**
 * The launcher's widget host: its views are LauncherAppWidgetHostViews, which handle long press,
 * the frame and the delete button.
 */
public class LauncherAppWidgetHost extends AppWidgetHost {
    public LauncherAppWidgetHost(Launcher launcher, int hostId) {
        super(launcher, hostId);
    }

    @Override
    protected AppWidgetHostView onCreateView(Context context, int appWidgetId, AppWidgetProviderInfo appWidget) {
        // The widget id and provider info are not used; every widget gets the same kind of view.
        return new LauncherAppWidgetHostView(context);
    }
}
