/*
 * Pairs a package name with the view that shows it, so query results can be mapped back to views.
 */
package com.obtatec.smartarrange;

import android.view.View;

public class AppViewEntry {
    public String packageName;
    public View view;

    public AppViewEntry(final String packageName, final View view) {
        this.packageName = packageName;
        this.view = view;
    }
}
