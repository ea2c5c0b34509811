/*
 * Shared string constants for the download code: file name suffixes, a key name, a key seed, and
 * the server addresses it contacts.
 */
package com.android.launcher2.download;

public class DownloadConstants {

    public static final String PNG_SUFFIX = ".png";
    public static final String APK_SUFFIX = ".apk";
    public static final String TEMP_SUFFIX = ".gntmp";
    public static final String DOWNLOAD_ID_KEY = "downId";
    public static final String KEY_SEED = "YOUR_KEY_SEED";

    /**
     * Each address is paired with a TEST_ variant that keeps the same path on a separate host.
     */
    public static final String SERVER_URL = "http://apps.example/index/apps";
    public static final String TEST_SERVER_URL = "http://apps-test.example/index/apps";
    public static final String PRELOAD_URL = "https://update.example/synth/open/preload.do";
    public static final String TEST_PRELOAD_URL = "https://update-test.example/synth/open/preload.do";
}
