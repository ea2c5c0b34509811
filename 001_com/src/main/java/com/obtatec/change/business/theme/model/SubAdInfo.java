/*
 * Ad entry of a sub item with its title and URL; isEmpty treats it as absent when both are null,
 * whatever mSubId holds.
 */
package com.obtatec.change.business.theme.model;

public class SubAdInfo {

    public String mSubId;
    public String mAdConn;//广告标题
    public String mAdUrlStr;//广告URL地址

    public boolean isEmpty() {
        return mAdConn == null && mAdUrlStr == null;
    }

    public String toString() {
        return "mSubId=" + mSubId + " mAdConn="+mAdConn + " mAdUrlStr=" + mAdUrlStr;
    }
}
