/*
 * Orders launcher items by a mode fixed at construction: label, install time in either direction,
 * or launch count. Any tie on the main key is broken by comparing label sort keys through GnUtils.
 * compare casts both arguments to ItemInfo, so any other type throws ClassCastException.
 */
package com.android.launcher2;

import java.util.Comparator;

final class IndexComparator implements Comparator {
    IndexComparator(int sortType) {
        this.sortType = sortType;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareItems(((ItemInfo) lhs), ((ItemInfo) rhs));
    }

    // 0: by label; 1: oldest install first; 2: newest install first; 3: most launched first; ties
    // fall back to label
    public int compareItems(ItemInfo lhs, ItemInfo rhs) {
        // Starting value only; every branch, including default, assigns comp.
        int comp = 1;
        switch (sortType) {
            case 0:
                comp = GnUtils.compareLabels(label(lhs), label(rhs));
                break;
            case 1:
                if (lhs.dateAdded == rhs.dateAdded) {
                    comp = GnUtils.compareLabels(label(lhs), label(rhs));
                } else {
                    // Equal times were handled above, so this is a strict older-first test.
                    comp = lhs.dateAdded <= rhs.dateAdded ? -1 : 1;
                }
                break;
            case 2:
                if (lhs.dateAdded == rhs.dateAdded) {
                    comp = GnUtils.compareLabels(label(lhs), label(rhs));
                } else {
                    // Newest first: lhs with dateAdded 200 against rhs with 100 gives -1, so lhs
                    // sorts before rhs.
                    comp = lhs.dateAdded > rhs.dateAdded ? -1 : 1;
                }
                break;
            case 3:
                if (launches(lhs) == launches(rhs)) {
                    comp = GnUtils.compareLabels(label(lhs), label(rhs));
                } else {
                    // More launches sort first.
                    comp = launches(lhs) > launches(rhs) ? -1 : 1;
                }
                break;
            default:
                comp = GnUtils.compareLabels(label(lhs), label(rhs));
                break;

        }
        return comp;
    }

    /**
     * String.valueOf turns a null title into the text "null", so a missing title sorts as that
     * word instead of throwing.
     */
    private static String label(ItemInfo info) {
        return GnUtils.getSortKey(String.valueOf(info.title));
    }

    private static int launches(ItemInfo info) {
        // Items that aren't ShortcutInfo count as zero launches, so in mode 3 they come after any
        // shortcut that has been launched.
        return info instanceof ShortcutInfo ? ((ShortcutInfo) info).launchCount : 0;
    }

    /**
     * Any value outside 0 to 3 falls back to the default label order.
     */
    final int sortType;
}
