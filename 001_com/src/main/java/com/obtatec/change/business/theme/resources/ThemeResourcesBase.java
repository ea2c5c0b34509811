/*
 * Shared walker for .gnz theme files: subclasses supply the dirs to scan under each mounted volume
 * and a filter, and the base walks those dirs and appends matching absolute paths to
 * mLocalGnzPathList. Each subclass's collectDeviceGnzPath clears that list, then fills it through
 * collectMountPointGnzFile and collectGnzFile.
 */
package com.obtatec.change.business.theme.resources;

import com.obtatec.change.framework.storage.DeviceStorageManager;
import com.obtatec.change.framework.util.LogUtil2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class ThemeResourcesBase {

    private static final String TAG = "ThemeResourcesBase";
    protected static final String GNZ_SUFFIX = ".gnz";

    protected List<String> mLocalGnzPathList = new ArrayList<String>();

    protected ThemeResourcesBase() {
    }

    /**
     * Recurses through directories; a file is kept when the text from its last dot onward equals
     * .gnz exactly and filter accepts its absolute path. E.g. theme.gnz is kept, while theme.GNZ
     * and archive.gnz.bak are not.
     */
    protected void collectGnzFile(File file) {
        if (file.isFile()) { // 是文件，不是目录
            String fileName = file.getName();
            int index = fileName.lastIndexOf(".");
            if (index != -1) {
                String strSuffix = fileName.substring(index);

                if (GNZ_SUFFIX.equals(strSuffix)) {
                    String fileAbsolutePath = file.getAbsolutePath();
                    if (filter(fileAbsolutePath)) {
                        mLocalGnzPathList.add(fileAbsolutePath);
                    }
                }
            }
        } else {
            // listFiles returns null for unreadable or missing directories, which ends that branch
            // without error.
            File[] files = file.listFiles();
            if (files != null) {
                for (File sonFile : files) {
                    collectGnzFile(sonFile);
                }
            }
        }
    }

    protected void collectMountPointGnzFile() {
        // Visits every mounted volume path; null entries are skipped, and dirs that do not exist
        // are never walked.
        String[] mountPointArray = DeviceStorageManager.getInstance().getMountedVolumePaths();
        for (String mountPoint : mountPointArray) {
            LogUtil2.logDebug(TAG, "collectMountPointGnzFile mountPoint=" + mountPoint);
            if (mountPoint != null) {
                for (File gnzDir : getMountPointThemeDirs(mountPoint)) {
                    LogUtil2.logDebug(TAG, "collectMountPointGnzFile gnzDir=" + gnzDir);
                    if (gnzDir.exists()) {
                        LogUtil2.logDebug(TAG, "gnzDir exists");
                        collectGnzFile(gnzDir);
                    }

                }
            }
        }
    }

    /**
     * filter decides per absolute path, getMountPointThemeDirs lists the dirs to scan under one
     * mount point, and collectDeviceGnzPath builds the full result.
     */
    protected abstract boolean filter(String filePath);
    protected abstract File[] getMountPointThemeDirs(String mountPoint);
    public abstract List<String> collectDeviceGnzPath();
    
}
