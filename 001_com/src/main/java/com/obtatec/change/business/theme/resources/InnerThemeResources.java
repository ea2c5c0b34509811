/*
 * Collects .gnz theme paths from the system partition and from mounted volumes. The theme config
 * read at construction decides the system part: with dynamic support it lists the configured
 * default theme path, otherwise it scans a system app directory. The launcher .gnz path is dropped
 * from scan results by filter.
 */
package com.obtatec.change.business.theme.resources;

import android.content.Context;

import com.obtatec.change.business.config.IThemeConfig;
import com.obtatec.change.business.config.ThemeConfigFactory;
import com.obtatec.change.framework.util.FileUtil;
import com.obtatec.change.framework.util.LogUtil2;

import java.io.File;
import java.util.List;

public class InnerThemeResources extends ThemeResourcesBase {

    private static final String TAG = "InnerThemeResources";

    private static final String SYS_LUNCH_GNZ_PATH = "/system/app/ic_launcher.gnz";
    private static final String SYSTEM_GNZ_DIR = "system/app";

    private String mSystemDefaultGnzPath;
    private boolean mIsDynamic;

    /**
     * The config is read once here, so later config changes are not seen until a new instance is
     * made.
     */
    public InnerThemeResources(Context context) {
        init();
    }

    @Override
    public List<String> collectDeviceGnzPath() {
        mLocalGnzPathList.clear();

        collectSystemGnzFile();
        collectMountPointGnzFile();

        LogUtil2.logDebug(TAG, "collectDeviceGnzPath mLocalGnzPathList= " +
                  mLocalGnzPathList);
        return mLocalGnzPathList;
    }

    private void init() {
        initSystemProperties();
    }

    @Override
    protected boolean filter(String gnzFileName) {
        return !gnzFileName.equals(SYS_LUNCH_GNZ_PATH);
    }

    private void collectSystemGnzFile() {
        if (mIsDynamic) {
            // The default path is added as-is, without an existence check or the filter.
            mLocalGnzPathList.add(mSystemDefaultGnzPath);
        } else {
            File systemGnzDir = new File(SYSTEM_GNZ_DIR);
            collectGnzFile(systemGnzDir);
        }
    }

    private void initSystemProperties() {
        // Passes null to the factory; both values are kept in fields for collectSystemGnzFile.
        IThemeConfig themeConfig = ThemeConfigFactory.getThemeConfig(null);
        mSystemDefaultGnzPath = themeConfig.getDefaultThemePath();
        mIsDynamic = themeConfig.isDynamicSupport();
    }

    @Override
    protected File[] getMountPointThemeDirs(String mountPoint) {
        // Same layout as the external variant: the current download dir, then each old dir, all
        // under mountPoint.
        String[] oldDirs = FileUtil.getOldThemeDownloadDir();
        File[] themeDirs = new File[1 + oldDirs.length];
        int i = 0;
        themeDirs[i++] = new File(mountPoint + FileUtil.getThemeDownloadDir());
        for (String dir: FileUtil.getOldThemeDownloadDir()) {
            themeDirs[i++] = new File(mountPoint + dir);
        }
        return themeDirs;
    }
}
