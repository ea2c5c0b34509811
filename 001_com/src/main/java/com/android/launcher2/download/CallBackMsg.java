/*
 * Message codes 200–212 placed in Message.what for the download handler; Download sends
 * MSG_DOWNLOAD_START, MSG_DOWNLOAD_FAILED, MSG_SILENTINSTALL_START and MSG_SYSINSTALL_START from
 * this set.
 */
package com.android.launcher2.download;

public class CallBackMsg {

    // download app
    public static final int MSG_DOWNLOAD_PROGRESS = 200;
    public static final int MSG_DOWNLOADED = 201;
    public static final int MSG_DOWNLOAD_FAILED = 202;
    public static final int MSG_DOWNLOAD_START = 203;
    public static final int MSG_DOWNLOAD_SUCC = 204;   
    public static final int MSG_SYSINSTALL_START = 205;
    public static final int MSG_SILENTINSTALL_SUCC = 206;
    public static final int MSG_SILENTINSTALL_FAILED = 207;
    public static final int MSG_SILENTINSTALL_START = 208;
    public static final int MSG_SYSINSTALL_SUCC = 209;
    public static final int MSG_CHECKDATA_SUCC = 210;
    public static final int MSG_CHECKDATA_FAIL = 211;
    public static final int MSG_FILE_ERROR = 212;
    
}
