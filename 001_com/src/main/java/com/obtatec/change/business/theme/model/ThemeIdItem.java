/*
 * Theme id entry that carries one sort value for each request type. getSortByType picks the field
 * for a BIRequestType, so callers can order one item in different lists. All three sort fields
 * start at ThemeConstant.INVALID_SORT until they are set.
 */
package com.obtatec.change.business.theme.model;

import com.obtatec.change.business.constants.ThemeConstant;
import com.obtatec.change.framework.network.BiDataWrapper.BIRequestType;
import com.obtatec.change.framework.network.BiDataWrapper;

public class ThemeIdItem {
    public String themeId;
    public int sort;
    public String since;
    public int newSort = ThemeConstant.INVALID_SORT;
    public int superSort = ThemeConstant.INVALID_SORT;
    public int hotSort = ThemeConstant.INVALID_SORT;

    /**
     * Maps theme_new to newSort, theme_super to superSort and theme_hot to hotSort. Any other
     * type, or null, returns INVALID_SORT, and so does a field that was never set.
     */
    public int getSortByType(BiDataWrapper.BIRequestType type) {
        if (type == BiDataWrapper.BIRequestType.theme_new) {
            return newSort;
        } else if (type == BiDataWrapper.BIRequestType.theme_super) {
            return superSort;
        } else if (type == BiDataWrapper.BIRequestType.theme_hot) {
            return hotSort;
        }
        return ThemeConstant.INVALID_SORT;
    }

    /**
     * Looks only at themeId and since; sort values do not count, so an item with only sorts set
     * still reports empty.
     */
    public boolean isEmpty() {
        return themeId == null && since == null;
    }

    @Override
    public String toString() {
        return " mThemeId=" + themeId + " mNewSort=" + newSort + " mSince=" + since;
    }
}
