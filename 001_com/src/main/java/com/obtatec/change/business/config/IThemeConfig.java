/*
 * Contract for theme settings: a dynamic-support flag, a default path, a V3 flag, and get and set
 * of the current theme path and identifier through a Context.
 */
package com.obtatec.change.business.config;

import android.content.Context;

public interface IThemeConfig {

    public boolean isDynamicSupport();
    public String getDefaultThemePath();
    public void setCurrentIdentifier(Context context, String identifier);
    public String getCurrentIdentifier(Context context);
    public boolean isV3Theme();
    public void setCurrentThemePath(Context context, String path);
    public String getCurrentThemePath(Context context);
}
