package com.android.launcher2;

import java.util.Comparator;

final class IndexComparator implements Comparator {
    IndexComparator(int sortType) {
        this.sortType = sortType;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        // Both elements must be ItemInfo, or the casts throw ClassCastException.
        return compareItems(((ItemInfo) lhs), ((ItemInfo) rhs));
    }

    // 0: by label; 1: ascending row; 2: descending row; 3: descending column; ties fall back to label
    public int compareItems(ItemInfo lhs, ItemInfo rhs) {
        int comp = 1;
        switch (sortType) {
            case 0:
                comp = GnUtils.compareLabels(lhs.label, rhs.label);
                break;
            case 1:
                if (lhs.row == rhs.row) {
                    comp = GnUtils.compareLabels(lhs.label, rhs.label);
                } else {
                    // Equal rows were handled above, so this is a strict smaller-row-first test.
                    comp = lhs.row <= rhs.row ? -1 : 1;
                }
                break;
            case 2:
                if (lhs.row == rhs.row) {
                    comp = GnUtils.compareLabels(lhs.label, rhs.label);
                } else {
                    comp = lhs.row > rhs.row ? -1 : 1;
                }
                break;
            case 3:
                if (lhs.column == rhs.column) {
                    comp = GnUtils.compareLabels(lhs.label, rhs.label);
                } else {
                    // A larger column sorts first.
                    comp = lhs.column > rhs.column ? -1 : 1;
                }
                break;
            // An unknown sort type orders by label, the same as 0.
            default:
                comp = GnUtils.compareLabels(lhs.label, rhs.label);
                break;

        }
        return comp;
    }

    final int sortType;
}
