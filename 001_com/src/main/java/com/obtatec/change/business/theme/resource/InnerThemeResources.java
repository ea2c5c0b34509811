/*
 * Lists theme package paths from system storage and mounted volumes. A ThemeConfig is read once at
 * construction; if it reports dynamic theme support, its default theme path is listed directly,
 * otherwise the relative system/app directory is scanned for .gnz files. Each mounted volume is
 * then scanned in the main theme directory plus every extra one from FileUtils.getThemeDirs(), and
 * any scanned file at the launcher icon path is left out.
 */
package com.obtatec.change.business.theme.resource;

import android.content.Context;

import com.obtatec.change.business.local.ThemeConfig;
import com.obtatec.change.business.local.ThemeConfigFactory;
import com.obtatec.change.framework.util.FileUtils;
import com.obtatec.change.framework.util.LogUtil2;

import java.io.File;
import java.util.List;

public class InnerThemeResources extends ThemeResourcesBase {
    private static final String TAG = "InnerThemeResources";
    private static final String SYSTEM_APP_DIR = "system/app";
    private static final String LAUNCHER_GNZ_PATH = "/system/app/ic_launcher.gnz";

    private String innerGnzPath;
    private boolean hasInnerGnz;

    /**
     * The context is not used; only the config read happens here.
     */
    public InnerThemeResources(Context context) {
        init();
    }

    private void addInnerGnzPath() {
        if (hasInnerGnz) {
            pathList.add(innerGnzPath);

        } else {
            // A relative File, so it resolves against the process working directory.
            collectGnzFiles(new File(SYSTEM_APP_DIR));
        }
    }

    private void loadInnerThemeInfo() {
        ThemeConfig config = ThemeConfigFactory.createConfig(null);
        innerGnzPath = config.getDefaultThemePath();
        hasInnerGnz = config.isDynamicThemeSupported();
    }

    private void init() {
        loadInnerThemeInfo();
    }

    @Override
    public List collectDeviceGnzPaths() {
        pathList.clear();
        addInnerGnzPath();
        collectMountPointGnzFiles();
        LogUtil2.logDebug(TAG, "collectDeviceGnzPath mLocalGnzPathList= " + pathList);
        return pathList;
    }

    // The launcher icon package is not a theme
    @Override
    protected boolean acceptGnzPath(String path) {
        return !path.equals(LAUNCHER_GNZ_PATH);
    }

    @Override
    protected File[] getGnzDirs(String mountPoint) {
        File[] gnzDirs;
        String[] themeDirs = FileUtils.getThemeDirs();
        int length;
        if (themeDirs == null) {
            length = 0;
        } else {
            length = themeDirs.length;
        }

        // Slot 0 is the main theme dir and the rest follow getThemeDirs order; for mount point /m
        // and extra dirs [/a, /b] the result is [/m + getThemeDir(), /m/a, /m/b].
        gnzDirs = new File[length + 1];
        gnzDirs[0] = new File(mountPoint + FileUtils.getThemeDir());
        int index = 1;
        for (String dir : FileUtils.getThemeDirs()) {
            gnzDirs[index++] = new File(mountPoint + dir);
        }

        return gnzDirs;
    }
}
