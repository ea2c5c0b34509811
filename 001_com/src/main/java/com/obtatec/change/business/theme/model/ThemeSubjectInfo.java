/*
 * Subject entry that extends ScreenThemeInfo and uses the inherited mScreenSequence. categoryId
 * starts as "9" unless it is set; toString logs title, sequence and category.
 */
package com.obtatec.change.business.theme.model;

import com.obtatec.change.business.ScreenThemeInfo;

public class ThemeSubjectInfo extends ScreenThemeInfo {
    public String title;
    public String lastUpdateTime;
    public String subId;
    public String previewUrl;
    public String classCode;
    public String summary;
    public String categoryId = "9";

    @Override
    public String toString() {
        return " mTitle=" + title + " mScreen_Sequence=" + mScreenSequence + " mCategoryId=" + categoryId;
    }
}
