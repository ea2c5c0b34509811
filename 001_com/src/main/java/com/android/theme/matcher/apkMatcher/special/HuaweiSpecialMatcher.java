/*
 * Supplies the app entry table for this ROM type by returning the shared MatcherRes.sHuaweiApks
 * array.
 */
package com.android.theme.matcher.apkMatcher.special;

import com.android.theme.matcher.apkMatcher.MatcherRes;

/**
 * huawei rom matcher
 */
public class HuaweiSpecialMatcher implements ISpecial {

    @Override
    public String[][] getRomApps() {
        return MatcherRes.sHuaweiApks;
    }
}
