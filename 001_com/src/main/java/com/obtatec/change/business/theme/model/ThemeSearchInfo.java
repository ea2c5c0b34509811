/*
 * One page of search results, holding the themes found, the page index and the keyword searched.
 */
package com.obtatec.change.business.theme.model;

import java.util.ArrayList;
import java.util.List;

public class ThemeSearchInfo {

    public List<OnLineThemeItemInfo> mList = new ArrayList<OnLineThemeItemInfo>();

    public int mPageIndex;
    public String mKeyWord;

    public String toString() {
        return " mList = " + mList + " mPageIndex=" + mPageIndex + " mKeyWord=" + mKeyWord;
    }
}
