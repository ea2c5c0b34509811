/*
 * Orders FolderInfo objects by title through GnUtils.compareLabels; the raw Comparator casts both
 * arguments, so other element types throw ClassCastException and a null title throws
 * NullPointerException.
 */
package com.obtatec.smartarrange;

import com.android.launcher2.FolderInfo;
import com.android.launcher2.GnUtils;

import java.util.Comparator;

class TitleComparator implements Comparator {
    final SmartArrangePreviewHelper helper;

    TitleComparator(SmartArrangePreviewHelper helper) {
        this.helper = helper;
    }

    public int compareTitles(FolderInfo f1, FolderInfo f2) {
        return GnUtils.compareLabels(f1.title.toString(), f2.title.toString());
    }

    @Override
    public int compare(Object f1, Object f2) {
        return compareTitles((FolderInfo) f1, (FolderInfo) f2);
    }
}
