/*
 * Home screen data made of three raw lists: new theme ids, sub entries and categories. The lists
 * are untyped, so the element types are set only by the casts in toString. toString logs subList,
 * then categoryList, then newIdList, writing a size line and one line per element. A list holding
 * the wrong type throws ClassCastException when the object is printed.
 */
package com.obtatec.change.business.theme.model;

import com.obtatec.change.business.ScreenThemeInfo;

import java.util.ArrayList;
import java.util.List;

public class ThemeHomeData {
    /**
     * Elements must be ThemeIdItem, since toString casts each one to that type.
     */
    public List newIdList = new ArrayList();
    /**
     * Elements must be ScreenThemeInfo or a subclass such as ThemeSubjectInfo; toString reads only
     * mScreenSequence.
     */
    public List subList = new ArrayList();
    /**
     * Elements must be ThemeCategoryInfo; toString prints classId and mClassName.
     */
    public List categoryList = new ArrayList();

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // A list set to null is skipped with no size line, while an empty list still prints a size
        // of 0.
        if (subList != null) {
            sb.append("***mSubList.size():" + subList.size() + "\n");
            for (Object object : subList) {
                ScreenThemeInfo item = (ScreenThemeInfo) object;
                sb.append(" mScreen_Sequence=").append(item.mScreenSequence).append("\n");
            }
        }

        if (categoryList != null) {
            sb.append("***mCategoryList.size():" + categoryList.size() + "\n");
            for (Object object : categoryList) {
                ThemeCategoryInfo item = (ThemeCategoryInfo) object;
                sb.append(" mClassID=").append(item.classId)
                        .append(" mClassName=").append(item.mClassName).append("\n");
            }
        }

        if (newIdList != null) {
            sb.append("***mNewIdList.size():" + newIdList.size() + "\n");
            for (Object object : newIdList) {
                ThemeIdItem item = (ThemeIdItem) object;
                sb.append(" mThemeId=").append(item.themeId).append("\n");
            }
        }
        return sb.toString();
    }
}
