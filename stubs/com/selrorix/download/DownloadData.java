package com.selrorix.download;

/* Stand-in for the selrorix live-wallpaper SDK (not served anywhere): a downloaded SDK plugin package. Members its callers use. */
public class DownloadData {
    private final String packageName;
    private final int version;

    public DownloadData(String packageName, int version) {
        this.packageName = packageName;
        this.version = version;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getVersion() {
        return version;
    }
}
