/*
 * Supplies the app entry table for this ROM type by returning the shared MatcherRes.sHTCApks
 * array.
 */
package com.android.theme.matcher.apkMatcher.special;

import com.android.theme.matcher.apkMatcher.MatcherRes;

/**
 * htc rom matcher
 */
public class HTCSpecialMatcher implements ISpecial {

    @Override
    public String[][] getRomApps() {
        return MatcherRes.sHTCApks;
    }
}
