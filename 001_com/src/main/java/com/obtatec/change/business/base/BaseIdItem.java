/*
 * Pairs an item id with its index in the provider.
 */
package com.obtatec.change.business.base;

public class BaseIdItem {
    public String mId;
    public int mIndex; // outsystemProvider 中的 位置

    @Override
    public String toString() {
        return " mId=" + mId + " mIndex=" + mIndex;
    }
}
