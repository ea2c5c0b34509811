/*
 * Supplies the app entry table for this ROM type by returning the shared MatcherRes.sXiaomiApks
 * array.
 */
package com.android.theme.matcher.apkMatcher.special;

import com.android.theme.matcher.apkMatcher.MatcherRes;

/**
 * xiaomi special matcher
 */
public class XiaomiSpecialMatcher implements ISpecial {

    @Override
    public String[][] getRomApps() {
        return MatcherRes.sXiaomiApks;
    }

}
