/*
 * Always creates an ExternalThemeResources, passing the context on to it.
 */
package com.obtatec.change.business.theme.resource;

import android.content.Context;

public class ThemeResourcesFactory {
    public static ThemeResourcesBase create(Context context) {
        return new ExternalThemeResources(context);
    }
}
