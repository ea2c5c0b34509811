/*
 * Orders items by a sort key made from each title by GnUtils. Both keys are upper-cased, then
 * compared by CollationUtils with the collator passed in.
 */
package com.android.launcher2;

import java.text.Collator;
import java.util.Comparator;

/**
 * The class is used to sort the list of applications.
 */
final class TitleComparator implements Comparator<ItemInfo> {
    final Collator collator;

    TitleComparator(Collator collator) {
        this.collator = collator;
    }

    public final int compareTitle(ItemInfo first, ItemInfo second) {
        // Each title must be non-null, because toString is called on it before the key is made;
        // keys are recomputed on every comparison.
        final String firstTile = GnUtils.getSortKey(first.title.toString()).toUpperCase();
        final String secondTile = GnUtils.getSortKey(second.title.toString()).toUpperCase();
        return CollationUtils.compareKeys(firstTile, secondTile, this.collator);
    }

    public final int compare(ItemInfo first, ItemInfo second) {
        return compareTitle(first, second);
    }

}
