/*
 * Pairs a themeId with a categoryId; toString prints both for logs.
 */
package com.obtatec.change.business.theme.model;

public class ThemeTypeInfo {
    public String themeId;
    public String categoryId;

    @Override
    public String toString() {
        return "mThemeId=" + themeId + " mCategoryId=" + categoryId;
    }
}
