/*
 * Two checks: a string counts as empty only when it is the very object DownloadRecord.EMPTY_VALUE,
 * compared by reference, and an id counts as invalid only when it equals -1.
 */
package com.obtatec.module.surpriseapp.statistics;

import com.obtatec.module.surpriseapp.data.download.DownloadRecord;

public class StatUtils {
    public static boolean isEmpty(String str) {
        if (str == DownloadRecord.EMPTY_VALUE) {
            return true;
        }
        return false;
    }

    public static boolean isInvalidId(int id) {
        if (id == -1) {
            return true;
        }
        return false;
    }
}
