/*
 * Orders items by container value alone, so items in the same container compare equal and keep
 * their relative order in a stable sort.
 */
package com.android.launcher2;

import java.util.Comparator;

final class RowComparator implements Comparator<ItemInfo> {

    public int compareRow(ItemInfo first, ItemInfo second) {
        return (int) (first.container - second.container);
    }

    public int compare(ItemInfo first, ItemInfo second) {
        return compareRow(first, second);
    }

}
