/*
 * Reason codes 300–303 for failed checks, apart from the 200-range message codes.
 */
package com.android.launcher2.download;

public class CheckFail {
    public static final int FAIL_UNNETWORK = 300;
    public static final int FAIL_TIME_INVALID = 301;
    public static final int FAIL_DATA_ERROR = 302;
    public static final int FAIL_NO_NEW_DATA = 303;
}
