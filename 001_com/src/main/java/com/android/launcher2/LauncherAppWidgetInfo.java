/*
 * Holds an app widget placed as a launcher item: its type, its widget id, its provider and, once
 * bound, the host view. It reports the span the view really has and writes the widget id with the
 * item's other columns.
 */
package com.android.launcher2;

import android.appwidget.AppWidgetHostView;
import android.content.ComponentName;
import android.content.ContentValues;

/**
 * An app widget placed on the workspace: its widget id, its provider and, once bound, its view.
 */
public class LauncherAppWidgetInfo extends ItemInfo {
    /** Item type of app widgets in the favorites table. */
    static final int ITEM_TYPE_APPWIDGET = 4;

    /**
     * Written to the appWidgetId column by writeToValues.
     */
    public int mAppWidgetId;
    public ComponentName providerName;
    /** The view that shows the widget; null until the widget is bound. */
    public AppWidgetHostView hostView;

    public LauncherAppWidgetInfo(int appWidgetId, ComponentName providerName) {
        itemType = ITEM_TYPE_APPWIDGET;
        mAppWidgetId = appWidgetId;
        this.providerName = providerName;
    }

    /** The horizontal span the widget's view has in its cell layout, or spanX before it is laid out. */
    public int getCellSpanX() {
        // Once the view sits in a CellLayout, its layout params hold the span currently in use;
        // before that, the stored spanX is returned. getCellSpanY works the same way for the
        // height.
        return hostView != null && hostView.getLayoutParams() instanceof CellLayout.LayoutParams
                ? ((CellLayout.LayoutParams) hostView.getLayoutParams()).spanX : spanX;
    }

    public int getCellSpanY() {
        return hostView != null && hostView.getLayoutParams() instanceof CellLayout.LayoutParams
                ? ((CellLayout.LayoutParams) hostView.getLayoutParams()).spanY : spanY;
    }

    /**
     * Tells the widget the size, in dp, of the cells it is given.
     */
    void onBindAppWidget(Launcher launcher) {
        // calcCellSizePixels gives the pixel size of the spanX by spanY area.
        int[] size = Launcher.calcCellSizePixels(spanX, spanY);
        float density = launcher.getResources().getDisplayMetrics().density;
        // Pixels become dp by dividing by density and cutting off the fraction. For example 330 px
        // at density 2 gives 165 dp.
        int width = (int) (size[0] / density);
        int height = (int) (size[1] / density);
        // The same size goes in as minimum and maximum, with null options, and hostView must
        // already be set.
        hostView.updateAppWidgetSize(null, width, height, width, height);
    }

    @Override
    void writeToValues(ContentValues values) {
        // The base columns come first, then appWidgetId is added.
        super.writeToValues(values);
        values.put("appWidgetId", mAppWidgetId);
    }
}
