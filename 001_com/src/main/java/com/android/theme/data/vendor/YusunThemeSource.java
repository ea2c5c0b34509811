/*
 * Returns PackageConstants.ACTIVITY_REPLACEMENT_MAP as its theme data; ThemeFactory picks this
 * source for the brand "yusun".
 */
package com.android.theme.data.vendor;

import com.android.theme.data.PackageConstants;

public class YusunThemeSource implements ThemeSource {
    @Override
    public String[][] getThemeData() {
        return PackageConstants.ACTIVITY_REPLACEMENT_MAP;
    }
}
