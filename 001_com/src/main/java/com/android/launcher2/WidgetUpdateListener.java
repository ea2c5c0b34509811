/*
 * Declares a single callback, refreshWidget, with no arguments or result.
 */
package com.android.launcher2;

public interface WidgetUpdateListener {
    void refreshWidget();
}
