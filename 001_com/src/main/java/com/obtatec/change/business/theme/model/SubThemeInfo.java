/*
 * Pairs a subId with a themeId; toString prints both for logs.
 */
package com.obtatec.change.business.theme.model;

public class SubThemeInfo {
    public String subId;
    public String themeId;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(" mSubId=").append(subId).append(" mThemeId=").append(themeId);
        return sb.toString();
    }
}
