/*
 * Comparator that orders items by title using a Collator for the default locale, so titles sort by
 * that locale's rules rather than by raw character codes.
 */
package com.android.launcher2;

import java.text.Collator;
import java.util.Comparator;

public class ItemTitleComparator implements Comparator<Object> {
    private Collator collator;

    ItemTitleComparator() {
        this.collator = Collator.getInstance();
    }

    public final int compareTitles(ItemInfo left, ItemInfo right) {
        CharSequence a = left.title;
        CharSequence b = right.title;
        return this.collator.compare(a, b);
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        // Both arguments are cast to ItemInfo; any other type throws ClassCastException.
        return compareTitles((ItemInfo) lhs, (ItemInfo) rhs);
    }
}
