/*
 * Contract for a ROM-specific matcher that hands back its two-dimensional app table.
 */
package com.android.theme.matcher.apkMatcher.special;

public interface ISpecial {
    public String[][] getRomApps();
}
