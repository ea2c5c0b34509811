package com.android.launcher2;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.text.Collator;

/**
 * Sort keys, collation and identity checks of launcher items.
 */
public class CollationUtils {

    // Keys that start with a letter come before the others; within each group the collator decides.
    public static int compareKeys(String lhs, String rhs, Collator collator) {
        boolean lhsLetter = GnUtils.startsWithLetter(lhs);
        if (lhsLetter != GnUtils.startsWithLetter(rhs)) {
            return lhsLetter ? -1 : 1;
        }
        return collator.compare(lhs, rhs);
    }

    // The sort key (pinyin for Chinese) of the activity's label.
    public static String getResolveSortKey(ResolveInfo info, PackageManager packageManager) {
        return GnUtils.getSortKey(info.loadLabel(packageManager).toString());
    }

    public static ComponentName getComponentName(ResolveInfo info) {
        ActivityInfo activity = info.activityInfo;
        return new ComponentName(activity.applicationInfo.packageName, activity.name);
    }

    public static boolean matchesPackage(Context context, ShortcutInfo info, String packageName) {
        return packageName != null && packageName.equals(info.getPackageName());
    }

    // Two objects for one row: same intent, title and place.
    public static boolean isSameShortcut(ShortcutInfo a, ShortcutInfo b) {
        return a.itemType == b.itemType && a.container == b.container && a.screen == b.screen
                && a.cellX == b.cellX && a.cellY == b.cellY && a.spanX == b.spanX && a.spanY == b.spanY
                && String.valueOf(a.title).equals(String.valueOf(b.title))
                && (a.mIntent == null ? b.mIntent == null : a.mIntent.filterEquals(b.mIntent));
    }
}
