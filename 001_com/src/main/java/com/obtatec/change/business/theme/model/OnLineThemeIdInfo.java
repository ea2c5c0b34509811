/*
 * Holds one online theme's id, a since marker and a separate sort position for each request type;
 * getSort picks the position that matches a request type.
 */
package com.obtatec.change.business.theme.model;

import com.obtatec.change.business.constants.ThemeConstant;
import com.obtatec.change.framework.network.BiDataWrapper.BIRequestType;

public class OnLineThemeIdInfo {

    public String mThemeId;
    public int    mSort;

    public String mSince;
    
    public int mNewSort = ThemeConstant.INVALID_SORT;//theme_new 类型的排序
    
    public int mSuperSort = ThemeConstant.INVALID_SORT;//theme_super 类型的排序
    
    public int mHotSort = ThemeConstant.INVALID_SORT;//theme_hot 类型的排序
    
    /**
     * Maps theme_new, theme_super and theme_hot to their own sort fields; any other type yields
     * INVALID_SORT, which is also what each field holds until it is assigned.
     */
    public int getSort(BIRequestType type) {
        return type == BIRequestType.theme_new ? mNewSort : (
               type == BIRequestType.theme_super ? mSuperSort :( type == BIRequestType.theme_hot ? mHotSort : ThemeConstant.INVALID_SORT));
    }

    /**
     * Empty only when both id and since are null; the sort fields play no part.
     */
    public boolean isEmpty() {
        return mThemeId == null && mSince == null;
    }

    public String toString() {
        return  " mThemeId=" + mThemeId + " mNewSort="+mNewSort + " mSince=" + mSince;
    }
}
