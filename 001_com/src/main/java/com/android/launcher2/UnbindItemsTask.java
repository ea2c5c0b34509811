/*
 * Calls unbind on every item and then every widget it was given, in list order; the lists are used
 * as passed, with no copy taken.
 */
package com.android.launcher2;

import java.util.ArrayList;

/**
 * Unbinds the items and widgets that were on the workspace, on the main thread.
 */
final class UnbindItemsTask implements Runnable {
    final LauncherModel model;
    final ArrayList<ItemInfo> items;
    final ArrayList<LauncherAppWidgetInfo> widgets;

    UnbindItemsTask(LauncherModel model, ArrayList<ItemInfo> items, ArrayList<LauncherAppWidgetInfo> widgets) {
        this.model = model;
        this.items = items;
        this.widgets = widgets;
    }

    @Override
    public void run() {
        for (ItemInfo item : items) {
            item.unbind();
        }
        // The widget list holds LauncherAppWidgetInfo, iterated here through its ItemInfo type.
        for (ItemInfo widget : widgets) {
            widget.unbind();
        }
    }
}
