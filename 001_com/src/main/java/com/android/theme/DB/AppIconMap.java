/*
 * Builds a fresh insertion-ordered map from the rows of MatcherRes.sStandardApps, keying each
 * row's first column to a new AppIconStruct whose icon name is the row's second column.
 */
package com.android.theme.DB;

import com.android.theme.matcher.apkMatcher.MatcherRes;

import java.util.LinkedHashMap;

/* Description: initial app icon map
 */
public class AppIconMap {

    public static LinkedHashMap<String, AppIconStruct> getAPPIconMap() {

        LinkedHashMap<String, AppIconStruct> appIconMap = new LinkedHashMap<String, AppIconStruct>();
        int length = MatcherRes.sStandardApps.length;

        for (int i = 0; i < length; i++) {
            AppIconStruct iconStruct = new AppIconStruct();
            iconStruct.setIconName(MatcherRes.sStandardApps[i][1]);
            // A repeated key replaces the earlier struct but keeps the position of its first
            // insertion in the LinkedHashMap.
            appIconMap.put(MatcherRes.sStandardApps[i][0], iconStruct);

        }

        return appIconMap;
    }

}
