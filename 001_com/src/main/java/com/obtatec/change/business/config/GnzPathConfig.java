/*
 * Builds '#'-joined strings that point to an entry inside a gnz archive, in the form
 * archive#entry#updateTime, and splits them back apart. init must run first, because it loads the
 * preview sub-path and the candidate detail sub-paths from resources. getDetailPreViewPathArray
 * opens the archive through the inherited zip manager and returns a path only for the candidate
 * entries that exist.
 */
package com.obtatec.change.business.config;

import android.content.Context;
import android.content.res.Resources;

import com.obtatec.change.R;
import com.obtatec.change.business.theme.model.LocalThemeItemInfo;
import com.obtatec.change.framework.util.LogUtil2;

import java.io.IOException;

public class GnzPathConfig extends ZipManagerHandler {

    /**
     * Separator for the three path parts; an archive path or entry that contains '#' would break
     * the three-way split below.
     */
    private static final String SPLIT = "#";
    private static final String TAG = "GnzPathConfig";

    private String mGnzPreSubPath;
    private String[] mGnzDetailSubPathArray;

    /**
     * Holder idiom: the instance is created lazily and thread-safely when the holder class is
     * first loaded.
     */
    public static GnzPathConfig getInstance() {
        return GnzPathConfigInstanceHolder.sGnzPathConfig;
    }

    /**
     * Without this call the two fields stay null, and getDetailPreViewPathArray throws a
     * NullPointerException when it reads the array length.
     */
    public void init(Context context) {
        super.init();
        Resources rs = context.getResources();
        mGnzPreSubPath = rs.getString(R.string.path_gnz_preview);
        mGnzDetailSubPathArray = rs.getStringArray(R.array.array_gnz_detail_pre_path);
    }

    public String getLocalPreViewPath(LocalThemeItemInfo themeItemInfo) {
        // Example: mPath "/sdcard/a.gnz", sub-path "p.png" and update time 1500 give
        // "/sdcard/a.gnz#p.png#1500", so the string differs for each update time of the same
        // archive.
        return themeItemInfo.mPath + SPLIT + mGnzPreSubPath + SPLIT + themeItemInfo.mUpdateTime;
    }

    public GnzAssetInfo getLocalPreViewGnzAssetInfo(String path) {
        String[] arrayStr = path.split(SPLIT);
        // Exactly three parts are required; the third part, the update time, is parsed for the
        // check but then dropped.
        if (arrayStr.length != 3) {
            throw new IllegalArgumentException("argument is not valid gnz path");
        }
        GnzAssetInfo info = new GnzAssetInfo();
        info.mGnzPath = arrayStr[0];
        info.mSubPath = arrayStr[1];
        return info;
    }

    private String getDetailPreViewPath(LocalThemeItemInfo themeItemInfo, String subPath) {
        return themeItemInfo.mPath + SPLIT + subPath + SPLIT + themeItemInfo.mUpdateTime;
    }

    /**
     * 返回大预览图可能存在的路径
     * @return 可能存在的路径
     */
    public String[] getDetailPreViewPathArray(LocalThemeItemInfo themeItemInfo) {
        if (themeItemInfo == null) {
            return null;
        }
        LogUtil2.logDebug(TAG, "themeItemInfo " + themeItemInfo.toString());
        String[] stringArray = new String[mGnzDetailSubPathArray.length];
        int index = 0;
        // Registers the archive with the zip manager; the returned cookie names it in every entry
        // check in the loop.
        int cookie = mZipManager.addZipPath(themeItemInfo.mPath);
        for (String filePath : mGnzDetailSubPathArray) {
            LogUtil2.logDebug(TAG, "mGnzDetailSubPathArray " + filePath);
            boolean exist = checkFileIsInGnz(cookie, filePath);
            if (exist) {
                stringArray[index] = getDetailPreViewPath(themeItemInfo, filePath);
                index++;
            }
        }
        // Trims the array to the entries found, kept in resource order; the result is empty, not
        // null, when none exist.
        String[] array = new String[index];
        System.arraycopy(stringArray, 0, array, 0, index);
        return array;
    }

    private boolean checkFileIsInGnz(int cookie, String filePath) {
        LogUtil2.logDebug(TAG, "filePath " + filePath);
        boolean exist = false;
        try {
            exist = mZipManager.isExist(cookie, filePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return exist;
    }

    static class GnzPathConfigInstanceHolder {
        public static GnzPathConfig sGnzPathConfig = new GnzPathConfig();
    }

    /**
     * Holds the two parts of a path that getLocalPreViewGnzAssetInfo splits out.
     */
    public static class GnzAssetInfo {
        public String mGnzPath;
        public String mSubPath;
    }
}
