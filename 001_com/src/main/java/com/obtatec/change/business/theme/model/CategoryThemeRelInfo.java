/*
 * Plain holder pairing a theme id with a category id, printable through toString for logging.
 */
package com.obtatec.change.business.theme.model;

public class CategoryThemeRelInfo {
    public String mThemeId;
    public String mCategoryId;
    
    public String toString() {
        return "mThemeId=" + mThemeId + " mCategoryId=" + mCategoryId;
    }
}
