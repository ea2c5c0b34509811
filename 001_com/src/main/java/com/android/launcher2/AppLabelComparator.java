/*
 * Orders resolved activities by a sort key from CollationUtils. Both keys are upper-cased, then
 * compared with the collator passed in, so letter case does not change their order.
 */
package com.android.launcher2;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.text.Collator;
import java.util.Comparator;

/**
 * The class is used to sort the list of applications.
 */
final class AppLabelComparator implements Comparator<ResolveInfo> {

    final PackageManager packageManager;

    final Collator collator;

    AppLabelComparator(PackageManager packageManager, Collator collator) {
        this.packageManager = packageManager;
        this.collator = collator;
    }

    public final int compare(ResolveInfo first, ResolveInfo second) {
        
        // Both keys are recomputed on every call; unlike LabelComparator, nothing is cached
        // between comparisons.
        final String firstKey = CollationUtils.getResolveSortKey(first, this.packageManager).toUpperCase();
        final String secondKey = CollationUtils.getResolveSortKey(second, this.packageManager).toUpperCase();
        return CollationUtils.compareKeys(firstKey, secondKey, this.collator);
    }

}
