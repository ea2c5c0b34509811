/*
 * Supplies the app entry table for this ROM type by returning the shared MatcherRes.sSamSungApks
 * array.
 */
package com.android.theme.matcher.apkMatcher.special;

import com.android.theme.matcher.apkMatcher.MatcherRes;

/**
 * Samsung special matcher
 */
public class SamsungSpecialMatcher implements ISpecial {

    @Override
    public String[][] getRomApps() {
        return MatcherRes.sSamSungApks;
    }

}
