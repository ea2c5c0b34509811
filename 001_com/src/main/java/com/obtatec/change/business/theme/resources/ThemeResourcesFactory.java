/*
 * Returns a fresh ExternalThemeResources on each call, so callers never share a path list.
 */
package com.obtatec.change.business.theme.resources;

import android.content.Context;

public class ThemeResourcesFactory {

    public static ThemeResourcesBase getThemeResources(Context context) {
        return new ExternalThemeResources(context);
    }
}
