/*
 * Lists theme package paths for this device: a fixed build_in.gnz path under the app cache
 * directory first, then every .gnz file found, recursively, in the single theme directory of each
 * mounted volume. The base class's pathList is cleared and refilled on each call and returned as
 * the same object.
 */
package com.obtatec.change.business.theme.resource;

import android.content.Context;

import com.obtatec.change.framework.util.FileUtils;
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
     * Added without checking that the file exists.
     */
    private void addBuildInGnzPath() {
        StringBuilder builder = new StringBuilder();
        builder.append(mContext.getCacheDir().toString());
        builder.append("/build_in.gnz");
        pathList.add(builder.toString());
    }

    @Override
    public List collectDeviceGnzPaths() {
        pathList.clear();
        addBuildInGnzPath();
        collectMountPointGnzFiles();
        LogUtil2.logDebug(TAG, "collectDeviceGnzPath mLocalGnzPathList " + pathList.size());
        return pathList;
    }

    @Override
    protected boolean acceptGnzPath(String path) {
        return true;
    }

    @Override
    protected File[] getGnzDirs(String mountPoint) {
        File[] gnzDirs = new File[1];
        gnzDirs[0] = new File(mountPoint + FileUtils.getThemeDir());
        return gnzDirs;
    }
}
