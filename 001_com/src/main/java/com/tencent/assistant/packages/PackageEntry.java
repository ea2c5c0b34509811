package com.tencent.assistant.packages;

/**
 * Represents a package which installed in packages manager. 
 */
public class PackageEntry
{
    public String packageName;

    public String versionName;

    /**
     * Mirrors the PackageInfo values at load time.
     */
    public int versionCode;

    public String sourceDir;

    public int flags;

    public int icon;

    public String label;

    /**
     * Compared with the source file's modification time to decide whether a rescan reloads the
     * entry.
     */
    public long lastUpdateTime;
}
