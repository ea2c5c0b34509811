/*
 * Mutable record with public fields: a screen sequence number, a sub id and an int flag.
 */
package com.obtatec.change.business;

public class BaseSubItem {
    public int mScreenSequence;
    public String mSubId;
    public int mThemeOrWP;
}
