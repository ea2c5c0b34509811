/*
 * Supplies the table of app entries for this ROM type by returning the shared MatcherRes.sBBKApks
 * array.
 */
package com.android.theme.matcher.apkMatcher.special;

import com.android.theme.matcher.apkMatcher.MatcherRes;

/**
 * vivo special matcher
 */
public class BBKSpecialMatcher implements ISpecial {

    @Override
    public String[][] getRomApps() {
        return MatcherRes.sBBKApks;
    }

}
