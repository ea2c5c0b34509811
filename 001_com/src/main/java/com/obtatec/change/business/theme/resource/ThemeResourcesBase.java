/*
 * Shared scan logic for theme package lists: subclasses fill the protected pathList, choose the
 * directories to search per mounted volume through getGnzDirs and filter found files through
 * acceptGnzPath. collectMountPointGnzFiles hands each existing directory to the recursive
 * collectGnzFiles, which appends accepted .gnz paths in walk order without removing duplicates.
 */
package com.obtatec.change.business.theme.resource;

import com.obtatec.change.framework.storage.DeviceStorageManager;
import com.obtatec.change.framework.util.LogUtil2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class ThemeResourcesBase {
    private static final String TAG = "ThemeResourcesBase";
    protected static final String GNZ_SUFFIX = ".gnz";
    /**
     * Raw list of path strings; subclasses clear it before each collection and return this same
     * object.
     */
    protected List pathList;

    protected ThemeResourcesBase() {
        pathList = new ArrayList();
    }

    protected void collectMountPointGnzFiles() {
        for (String mountPoint : DeviceStorageManager.getInstance().getMountedVolumePaths()) {
            LogUtil2.logDebug(TAG, "collectMountPointGnzFile mountPoint=" + mountPoint);
            if (null == mountPoint) {
                continue;
            }

            for (File gnzDir : getGnzDirs(mountPoint)) {
                LogUtil2.logDebug(TAG, "collectMountPointGnzFile gnzDir=" + gnzDir);
                if (gnzDir.exists()) {
                    LogUtil2.logDebug(TAG, "gnzDir exists");
                    collectGnzFiles(gnzDir);
                }
            }
        }
    }

    public abstract List collectDeviceGnzPaths();

    protected abstract boolean acceptGnzPath(String path);

    protected abstract File[] getGnzDirs(String mountPoint);

    // Recursively adds accepted .gnz files below the given file
    protected void collectGnzFiles(File file) {
        if (file.isFile()) {
            String name = file.getName();
            // The suffix is everything from the last dot and is compared case-sensitively:
            // theme.gnz matches, while theme.GNZ and a name with no dot do not.
            int index = name.lastIndexOf(".");
            if (index != -1) {
                String suffix = name.substring(index);
                if (GNZ_SUFFIX.equals(suffix)) {
                    String gnzPath = file.getAbsolutePath();
                    if (acceptGnzPath(gnzPath)) {
                        pathList.add(gnzPath);
                    }
                }
            }
        } else {
            File[] files = file.listFiles();
            // listFiles returns null when the path is not a directory or cannot be read, so such
            // entries add nothing.
            if (files != null) {
                for (File f : files) {
                    collectGnzFiles(f);
                }
            }
        }
    }
}
