/*
 * Holds the unique marker of the last cached themes and how many items differ between that cache
 * and the current one.
 */
package com.obtatec.change.business.theme.model;

public class SuperscriptInfo {

    public String mUniqueSince;//上次缓存的主题唯一标识
    public int    mMissCount;//上次缓存和当前缓存存在差距的项数

    public String toString() {
        return "mSince=" + mUniqueSince + " mCount=" + mMissCount;
    }
}
