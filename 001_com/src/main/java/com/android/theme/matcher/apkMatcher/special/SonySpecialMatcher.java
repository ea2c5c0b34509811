/*
 * Supplies the app entry table for this ROM type by returning the shared MatcherRes.sSonyApks
 * array.
 */
package com.android.theme.matcher.apkMatcher.special;

import com.android.theme.matcher.apkMatcher.MatcherRes;

/**
 * sony special matcher
 */
public class SonySpecialMatcher implements ISpecial {

    @Override
    public String[][] getRomApps() {
        return MatcherRes.sSonyApks;
    }

}
