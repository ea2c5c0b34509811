package com.obtatec.change.business.wallpaper.resource;

import com.obtatec.change.framework.util.FileUtils;
import com.obtatec.change.framework.util.LogUtil2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Recursive file collector. Subclasses choose the roots, and collected absolute paths accumulate
 * in collectedFiles.
 */
public abstract class WallpaperResourcesBase {
    private static final String TAG = "WallPaperResourcesBase";
    protected List collectedFiles;
    protected String[] excludedPaths;

    protected WallpaperResourcesBase() {
        collectedFiles = new ArrayList();
        excludedPaths = FileUtils.getLiveWallpaperDirs();
    }

    public abstract List collectFiles();

    /**
     * Slot 0 is the primary wallpaper dir; each configured dir follows. Example: one volume and
     * two configured dirs give an array of 3. Paths are joined with no separator added.
     */
    protected File[] buildCandidateFiles(String sdCardPath) {
        String[] gnzPaths = FileUtils.getWallpaperDirs();
        int size = gnzPaths == null ? 0 : gnzPaths.length;
        size += 1;
        File[] gnzFiles = new File[size];
        gnzFiles[0] = new File((sdCardPath + FileUtils.getWallpaperDir()));
        int fileIndex = 1;
        for (String gnzPath : gnzPaths) {
            gnzFiles[fileIndex] = new File((sdCardPath + gnzPath));
            fileIndex++;
        }
        return gnzFiles;
    }

    /**
     * This is a substring match, so any path containing an excluded dir, including its subfolders,
     * is excluded.
     */
    private boolean isExcluded(File gnzFile) {
        boolean isExcluded = false;
        String filePath = gnzFile.getAbsolutePath();
        for (int i = 0; i < excludedPaths.length; i++) {
            if (filePath.contains(excludedPaths[i])) {
                isExcluded = true;
                break;
            }
        }
        return isExcluded;
    }

    /**
     * Plain files are always added. The exclusion check only stops descent into directories.
     */
    protected void collectFile(File gnzFile) {
        LogUtil2.logDebug(TAG, (("collectGnzFile = " + gnzFile.getAbsolutePath())));
        if (gnzFile.isFile()) {
            collectedFiles.add(gnzFile.getAbsolutePath());
            return;
        }
        if (!isExcluded(gnzFile)) {
            // listFiles returns null for missing or unreadable paths, so those roots add nothing.
            File[] files = gnzFile.listFiles();
            if (files != null) {
                for (File file : files) {
                    collectFile(file);
                }
            }
        }
    }
}
