/*
 * Sorts folder items into reading order, row by row, by flattening each cell position into one
 * index that uses a fixed row width.
 */
package com.android.launcher2;

import java.io.Serializable;
import java.util.Comparator;

class Folder$GridComparator implements Serializable, Comparator {
    private static final long serialVersionUID = 1L;

    public int mNumCols;

    public Folder$GridComparator(int count) {
        mNumCols = count;
    }

    public int compareGridPosition(ItemInfo one, ItemInfo two) {
        // Example: with mNumCols 4, cell (x 1, y 2) maps to 2*4+1 = 9.
        int one_index = one.cellY * mNumCols + one.cellX;
        int two_index = two.cellY * mNumCols + two.cellX;
        return one_index-two_index;
    }

    @Override
    public int compare(Object one, Object two) {
        return compareGridPosition((ItemInfo) one, (ItemInfo) two);
    }
}
