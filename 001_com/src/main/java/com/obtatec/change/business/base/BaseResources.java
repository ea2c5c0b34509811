/*
 * Collects the absolute paths of resource files by walking directories recursively. It starts from
 * subclass-chosen system locations, then the resource directory on every mounted volume. Subclass
 * filters decide which files are kept and which directories are skipped. The path is set by
 * initResourcePath, which the constructor calls before any subclass field initializers run.
 */
package com.obtatec.change.business.base;

import com.obtatec.change.framework.storage.DeviceStorageManager;
import com.obtatec.change.framework.util.LogUtil2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地资源的收集
 */
public abstract class BaseResources {
    private final static String TAG = BaseResources.class.getSimpleName();

    protected List<String> mLocalItemList = new ArrayList<String>();

    /**
     * 本地资源目录
     */
    protected String mResourceStoragePath;

    protected BaseResources() {
        initResourcePath();
    }


    public List<String> collectDeviceResourcePath() {
        // The same list instance is cleared and returned on every call, so a list returned earlier
        // changes when this is called again.
        mLocalItemList.clear();

        collectSystemFile();

        collectMountPointResource();

        return mLocalItemList;
    }


    /**
     * 收集系统目录下的资源
     */
    protected abstract void collectSystemFile();

    protected void researchResourceFile(File file) {

        LogUtil2.logDebug(TAG, "researchResourceFile = " + file.getAbsolutePath());
        if (file.isFile()) {

            // filterFile returning true excludes a file; filterDir returning true stops the walk
            // from entering a directory.
            if (!filterFile(file)) {
                mLocalItemList.add(file.getAbsolutePath());
            }

        } else if (!filterDir(file)) {
            File[] files = file.listFiles();
            // listFiles gives null for unreadable or missing directories, which are then skipped.
            if (files != null) {
                for (File sonFile : files) {
                    researchResourceFile(sonFile);
                }
            }

        }
    }

    protected abstract boolean filterFile(File file);

    protected abstract boolean filterDir(File file);


    protected void collectMountPointResource() {
        String[] mountPointArray = DeviceStorageManager.getInstance().getMountedVolumePaths();
        for (String mountPoint : mountPointArray) {
            if (mountPoint != null) {
                File gnDirFile = getMountPointDir(mountPoint);
                researchResourceFile(gnDirFile);
            }
        }
    }

    /**
     * 获取资源所有已装入口（文件夹dir）
     *
     * @param mountPoint
     * @return
     */
    protected File getMountPointDir(String mountPoint) {
        // Plain string joining: "/storage/sdcard0" with "/themes" gives "/storage/sdcard0/themes",
        // so the path needs its own leading separator.
        return new File(mountPoint + mResourceStoragePath);
    }

    /**
     * 初始化 本地资源存放目录
     */
    protected abstract void initResourcePath();
}
