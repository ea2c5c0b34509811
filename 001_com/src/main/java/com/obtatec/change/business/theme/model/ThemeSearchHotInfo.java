/*
 * Hot search result holding suggested hot words and hot themes; toString relies on each list's own
 * formatting of its elements.
 */
package com.obtatec.change.business.theme.model;

import java.util.ArrayList;
import java.util.List;

public class ThemeSearchHotInfo {

    public List<String> mHotWords = new ArrayList<String>();
    public List<OnLineThemeItemInfo> mHotThemeList = new ArrayList<OnLineThemeItemInfo>();

    public String toString(){
    	StringBuilder builder = new StringBuilder();
    	builder.append("hotWords=").append(mHotWords).append(" hotThemeList=")
    	.append(mHotThemeList);
    	return builder.toString();
    }
}
