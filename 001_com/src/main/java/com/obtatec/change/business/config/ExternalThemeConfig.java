/*
 * Theme config with fixed answers: no dynamic support, a null default path and V3 format; the
 * stored path and identifier come from ThemeConfigBase.
 */
package com.obtatec.change.business.config;

public class ExternalThemeConfig extends ThemeConfigBase{

    @Override
    public boolean isDynamicSupport() {
        return false;
    }

    @Override
    public String getDefaultThemePath() {
        return null;
    }

    @Override
    public boolean isV3Theme() {
        return true;
    }
}
