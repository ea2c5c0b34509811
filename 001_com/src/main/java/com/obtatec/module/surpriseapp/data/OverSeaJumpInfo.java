/*
 * Pairs an app id with a package name. Both are set only through the two-argument constructor, and
 * no accessors are shown.
 */
package com.obtatec.module.surpriseapp.data;

public class OverSeaJumpInfo {
    public static final String TAG = "OverSeaJumpInfo";
    private int appId;
    private String packageName;

    public OverSeaJumpInfo() {
    }

    public OverSeaJumpInfo(int appId, String packageName) {
        this.appId = appId;
        this.packageName = packageName;
    }
}
