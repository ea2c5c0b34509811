package com.obtatec.change.business.theme.model;

import com.obtatec.change.framework.network.BiDataWrapper.BIRequestType;

public class OnLineThemeIdInfo {

    public String mThemeId;
    public int    mSort;

    public String mSince;
    
    public int mNewSort = -1;//theme_new 类型的排序
    
    public int mSuperSort = -1;//theme_super 类型的排序
    
    public int mHotSort = -1;//theme_hot 类型的排序
    
    /**
     * Returns the sort position for the given list type, or -1 when the type is not new, super or
     * hot, or when that position was never set.
     */
    public int getSort(BIRequestType type) {
        return type == BIRequestType.theme_new ? mNewSort : (
               type == BIRequestType.theme_super ? mSuperSort :( type == BIRequestType.theme_hot ? mHotSort : -1));
    }

    /**
     * Counts as empty only when both the id and the since marker are null; a set sort value alone
     * does not make it non-empty.
     */
    public boolean isEmpty() {
        return mThemeId == null && mSince == null;
    }

    public String toString() {
        return  " mThemeId=" + mThemeId + " mNewSort="+mNewSort + " mSince=" + mSince;
    }
}
