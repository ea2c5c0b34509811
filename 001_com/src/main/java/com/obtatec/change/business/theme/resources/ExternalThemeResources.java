/*
 * Collects .gnz theme file paths: first a fixed build_in.gnz path in the app cache dir, then every
 * .gnz found under the current and old download dirs of each mounted volume. Its filter accepts
 * every file the scan finds.
 */
package com.obtatec.change.business.theme.resources;

import android.content.Context;

import com.obtatec.change.framework.util.FileUtil;
import com.obtatec.change.framework.util.LogUtil2;

import java.io.File;
import java.util.List;

public class ExternalThemeResources extends ThemeResourcesBase {

    private static final String TAG = "ExternalThemeResources";
    private Context mContext;

    ExternalThemeResources(Context context) {
        mContext = context;
    }

    /**
     * Clears the shared list first so repeated calls do not pile up duplicates; the built-in path
     * is listed first and is added without checking that the file exists.
     */
    @Override
    public List<String> collectDeviceGnzPath() {
        mLocalGnzPathList.clear();
        collectBuildInGnzPath();
        collectMountPointGnzFile();

        LogUtil2.logDebug(TAG, "collectDeviceGnzPath mLocalGnzPathList " + mLocalGnzPathList.size());
        return mLocalGnzPathList;
    }

    private void collectBuildInGnzPath() {
        String buildInPath = mContext.getCacheDir().toString() + "/build_in.gnz";
        mLocalGnzPathList.add(buildInPath);
    }

    @Override
    protected boolean filter(String filePath) {
        return true;
    }


    @Override
    protected File[] getMountPointThemeDirs(String mountPoint) {
        // One slot for the current download dir plus one per old dir; e.g. two old dirs give three
        // entries, all under the same mount point.
        File[] themeDirs = new File[1 + FileUtil.getOldThemeDownloadDir().length];
        int i = 0;
        themeDirs[i++] = new File(mountPoint + FileUtil.getThemeDownloadDir());
        for (String dir: FileUtil.getOldThemeDownloadDir()) {
            themeDirs[i++] = new File(mountPoint + dir);
        }
        return themeDirs;
    }
}
