package com.android.launcher2;

import android.view.View;

/**
 * Each action receives only the item's View, so implementers must find any related data from it.
 */
public interface WidgetContainer {
    public void removeItem(View view);
    public void replaceItem(View view);
    public void uninstallItem(View view);
    public void downloadItem(View view);
}
