/*
 * Supplies the app entry table for this ROM type by returning the shared MatcherRes.sMeizuApks
 * array.
 */
package com.android.theme.matcher.apkMatcher.special;

import com.android.theme.matcher.apkMatcher.MatcherRes;

/**
 * meizu special matcher
 */
public class MeizuSpecialMatcher implements ISpecial {

    @Override
    public String[][] getRomApps() {
        return MatcherRes.sMeizuApks;
    }

}
