/*
 * Returns PackageConstants.SONY_PACKAGE_MAP as its theme data; ThemeFactory picks this source for
 * the brand "semc".
 */
package com.android.theme.data.vendor;

import com.android.theme.data.PackageConstants;

public class SemcThemeSource implements ThemeSource {

    @Override
    public String[][] getThemeData() {
        return PackageConstants.SONY_PACKAGE_MAP;
    }

}
