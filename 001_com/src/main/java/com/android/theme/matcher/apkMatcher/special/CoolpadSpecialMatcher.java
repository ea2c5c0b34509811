/*
 * Supplies the app entry table for this ROM type by returning the shared MatcherRes.sCoolpadApks
 * array.
 */
package com.android.theme.matcher.apkMatcher.special;

import com.android.theme.matcher.apkMatcher.MatcherRes;

/**
 * coolpad special matcher
 */
public class CoolpadSpecialMatcher implements ISpecial {

    @Override
    public String[][] getRomApps() {
        return MatcherRes.sCoolpadApks;
    }

}
