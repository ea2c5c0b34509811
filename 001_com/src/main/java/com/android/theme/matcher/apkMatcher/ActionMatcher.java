/*
 * Matches a rom component only when the standard name is com.android.browser and MatcherUtils
 * treats the component's package as the system browser.
 */
package com.android.theme.matcher.apkMatcher;

import android.content.ComponentName;

public class ActionMatcher implements IMatcher {

    
    @Override
    public boolean isMatched(String standardPackageName, ComponentName romComponentName) {
        String pkgName = romComponentName.getPackageName();
        if (standardPackageName.equals("com.android.browser") && MatcherUtils.isSystemBrowser(pkgName)){
            return true;
        }
        return false;
    }

}
