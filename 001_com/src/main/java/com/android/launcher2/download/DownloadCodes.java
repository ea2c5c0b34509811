/*
 * Integer reasons sent as arg1 of MSG_DOWNLOAD_FAILED. AppDownloadStarter uses 100 to 102 for its
 * precondition failures, and listeners receive the value as the code in onDownloadCancelled.
 */
package com.android.launcher2.download;

public class DownloadCodes {

    public static final int NO_NETWORK = 100;
    public static final int ROM_UNSUPPORTED = 101;
    public static final int NO_SPACE = 102;
    public static final int DOWNLOAD_STARTED = 103;
    public static final int DOWNLOAD_FAILED = 104;
    public static final int DOWNLOAD_PAUSED = 105;
    public static final int DOWNLOAD_RETRY = 106;
    public static final int DOWNLOAD_INSTALLING = 107;
    public static final int DOWNLOAD_CANCELLED = 108;
    public static final int DOWNLOAD_COMPLETE = 109;
}
