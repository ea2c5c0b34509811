/*
 * Supplies this ROM type's app entry table by returning the shared MatcherRes.sOPPOApks array.
 */
package com.android.theme.matcher.apkMatcher.special;

import com.android.theme.matcher.apkMatcher.MatcherRes;

public class OPPOSpecialMatcher implements ISpecial {

    @Override
    public String[][] getRomApps() {
        return MatcherRes.sOPPOApks;
    }

}
