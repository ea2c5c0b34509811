/*
 * Supplies the app entry table for this ROM type by returning the shared MatcherRes.sLaApks array.
 */
package com.android.theme.matcher.apkMatcher.special;

import com.android.theme.matcher.apkMatcher.MatcherRes;

/**
 * la special matcher
 */
public class LaSpecialMatcher implements ISpecial {

    @Override
    public String[][] getRomApps() {
        return MatcherRes.sLaApks;
    }

}
