/*
 * Applies a locally stored theme package in one serialized pass. It sets the static wallpaper and
 * lock-screen image and copies non-system packages into a zip directory. It then either publishes
 * the V3 path through a properties file, a provider row, a broadcast and a launcher service, or
 * writes lock style, checksum and path settings and asks a reflectively loaded class to refresh
 * configuration. The base execute must run first because it fills the paths, config and helper
 * that every later step reads. The current theme is recorded only when no failure bit is set.
 */
package com.obtatec.change.business.operator;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;

import com.obtatec.change.R;
import com.obtatec.change.business.theme.model.LocalThemeItemInfo;
import com.obtatec.change.framework.util.CommonUtils;
import com.obtatec.change.framework.util.Md5Utils;
import com.obtatec.change.framework.util.FileUtil;
import com.obtatec.change.framework.util.LogUtil2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Properties;

public class InnerThemeApplyManager extends ThemeApplyBaseManager {
    private static final String TAG = "InnerThemeApplyManager";
  
    /**
     * Loaded by name at run time; if the class or method cannot be found, updateConfiguration only
     * logs the failure.
     */
    private static final String THEME_MANAGER_CLASS = "com.amigo.theme.ThemeManagerEnhance";
    private static final String UPDATE_METHOD = "updateConfiguration";
    
    /**
     * Settings.System key that receives the parsed lock style.
     */
    private static final String THEME_LOCK_SCREEN_FIELD_KEY = "curlockscreen";
    private static final String V2_CHECK_SUM_CODE_KEY = "checksum_code";
    private static final String V2_THEME_PATH_KEY = "theme_package_name";
    private static final String LAUNCHER_PACKAGE_NAME = "com.renrilin.launcher";
    
    private static final int FLAG_COPY_FILE = 0x08;
    /**
     * Bit OR-ed into mApplyResultFlag when the lock style, checksum and path settings could not
     * all be written.
     */
    private static final int FLAG_THEME_SETTING = 0x10;
    
    /**
     * Static lock, so applies from every instance of this class run one at a time.
     */
    private static Object sSync = new Object();
    
    private ThemeSettings mThemeSettings = ThemeSettings.getInstance();
    /**
     * Failure bits; execute reports success and updates the record only while this is zero.
     */
    private int mApplyResultFlag = 0;
    
    protected InnerThemeApplyManager(Context context) {
        super(context);
    }

    /**
     * If applyCommon fails, the method returns false at once, before close and before any record
     * update. On the V3 branch result stays true, so only the non-V3 settings step can add
     * FLAG_THEME_SETTING.
     */
    @Override
    public boolean execute(LocalThemeItemInfo themeItemInfo) {
        LogUtil2.logDebug(TAG, "execute");
        synchronized (sSync) {
            // Runs before super.execute refreshes the timestamp, so the pause is measured against
            // the previous apply.
            delay();
            super.execute(themeItemInfo);
            boolean result = applyCommon();
            if (result) {
                if (mThemeConfig.isV3Theme()) {
                    applyV3();
                } else {
                    result = themeSetting();
                    // Runs even when themeSetting failed; its own errors are only logged.
                    updateConfiguration();
                }
                close();
            } else {
                return false;
            }
            if (!result) {
                mApplyResultFlag = mApplyResultFlag | FLAG_THEME_SETTING;
            }
            
            if (mApplyResultFlag == 0) {
                updateRecord();
            }
            
            return mApplyResultFlag == 0;
        }
    }

    /**
     * Writes the properties file before the provider row and broadcast, then starts the launcher's
     * theme service by explicit component so only that package receives the request.
     */
    @Override
    protected void applyV3() {
        setPropertiesInfo();
        super.applyV3();

        Intent amiIntent = new Intent();
        amiIntent.setAction(LAUNCHER_CHANGE_THEME_ACTION);
        amiIntent.addCategory(Intent.CATEGORY_DEFAULT);
        amiIntent.setComponent(new ComponentName(LAUNCHER_PACKAGE_NAME, LAUNCHER_SERVICE));
        mContext.startService(amiIntent);
    }

    private void setPropertiesInfo() {
        File propertiesFile = new File("data/misc/gionee/theme/v3/data.properties");
        FileOutputStream fos = null;
        Properties properties = getThemeProperties();
        try {
            checkPropertiesFile();
            fos = new FileOutputStream(propertiesFile);
            properties.store(fos, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }    
            }
        }
    }

    /**
     * Starts from CommonUtils.copyProperties and adds the destination path and version. Only
     * gnzVersion "V3" writes v3_path and v3_identifier, while "V2", null or any other value writes
     * path and v2_identifier. Example: version "V3" with destination /x/theme.gnz stores both
     * des_path and v3_path as /x/theme.gnz.
     */
    private Properties getThemeProperties() {
        Properties properties = CommonUtils.copyProperties();
        LogUtil2.logDebug(TAG, "properties " + properties);

        properties.put("des_path", mGnzDesPath);
        properties.put("gnz_version", mThemeItemInfo.gnzVersion);
        
        if ("V2".equals(mThemeItemInfo.gnzVersion)) {
            properties.put("path", mGnzDesPath);
            properties.put("v2_identifier", mThemeItemInfo.identifier);
        } else if ("V3".equals(mThemeItemInfo.gnzVersion)) {
            properties.put("v3_path", mGnzDesPath);
            properties.put("v3_identifier", mThemeItemInfo.identifier);
        } else {
            properties.put("path", mGnzDesPath);
            properties.put("v2_identifier", mThemeItemInfo.identifier);
        }
        
        return properties;
    }
    
    /**
     * V3 packages get their own subdirectory under the shared zip folder; getCopyGnzPath appends
     * the file name to this.
     */
    @Override
    protected String getCopyFileDir() {
        String copyFileDir = null;
        if ("V3".equals(mThemeItemInfo.gnzVersion)) {
            copyFileDir = "/data/misc/gionee/theme/zip/V3";
        } else {
            copyFileDir = "/data/misc/gionee/theme/zip";
        }
        LogUtil2.logDebug(TAG, "getCopyFileDir " + copyFileDir);
        return copyFileDir;
    }

    /**
     * The path last recorded by the theme config, which getCopyGnzPath uses to pick a copy name
     * that differs from it.
     */
    @Override
    protected String getOldGnzPath() {
        return mThemeConfig.getCurrentThemePath(mContext);
    }
    
    /**
     * The wallpaper must succeed first; on failure nothing else is touched and false is returned.
     * System packages are not copied, so mGnzDesPath keeps the source path, and the thread sleeps
     * one second before reporting success.
     */
    private boolean applyCommon() {
        boolean result = setWallpaper();
        LogUtil2.logDebug(TAG, "setFileToPath Wallpaper result " + result);
        if (result) {
            setChameleonColor();
            // Deletes the desktop image file before broadcasting the desktop wallpaper action.
            FileUtil.delFile("data/misc/gionee/desktop/data.png");
            sendDesktopWallpaperBroadcast();

            // Both resources target the same lock-paper file, and that file is deleted only when
            // neither copy succeeds.
            boolean copyResult1 = mApplyThemeUtil.setFileToPath(mContext,
                    mContext.getString(R.string.path_lockpaper),
                    "data/misc/gionee/lockpaper/data.png");
            boolean copyResult2 = mApplyThemeUtil.setFileToPath(mContext,
                    mContext.getString(R.string.path_lockpaper_drawable),
                    "data/misc/gionee/lockpaper/data.png");
            LogUtil2.logDebug(TAG, "setFileToPath lockPaper copyResult1 "
                    + copyResult1 + " copyResult2 " + copyResult2);
            if (!copyResult1 && !copyResult2) {
                FileUtil.delFile("data/misc/gionee/lockpaper/data.png");
            }
            if (!mThemeItemInfo.isSystemGnz) {
                result = copyFile();
                if (result) {
                    result = true;
                }
            } else {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                result = true;
            }
        }
        return result;
    }

    private void setChameleonColor() {
        mApplyThemeUtil.setChameleonColor(mContext);       
    }

    /**
     * Every reflection or invocation failure is caught and logged, so a missing class never fails
     * the apply. The argument is the current time in milliseconds as a string.
     */
    protected void updateConfiguration() {
        try {
            Class clazz = Class.forName(THEME_MANAGER_CLASS);
            Method method = clazz.getMethod(UPDATE_METHOD, String.class);
            Object obj = clazz.newInstance();
            method.invoke(obj, String.valueOf(System.currentTimeMillis()));
            LogUtil2.logDebug(TAG, "updateConfiguration");
        } catch (Exception e) {
            Log.e(TAG, UPDATE_METHOD, e);
        }
    }

    private void sendDesktopWallpaperBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.obtatec.change.action.setdesktop_wallpaper");
        mContext.sendBroadcast(intent); 
    }

    /**
     * Returns true only if lockStyle parses as an int and Settings.System accepts the write.
     */
    private boolean setSystemLockStyle() {
        String str = mThemeItemInfo.lockStyle;
        boolean result = false;
        try {
            // A null or non-numeric style throws here and leaves the result false.
            int lockStyle = Integer.valueOf(str);
            result = Settings.System.putInt(mContext.getContentResolver(), THEME_LOCK_SCREEN_FIELD_KEY, lockStyle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Each write runs only if the previous one succeeded: lock style, then the MD5 of the source
     * package, then the destination path. A missing or unreadable source surfaces as
     * FileNotFoundException and yields false.
     */
    private boolean themeSetting() {
        boolean result = false;
        try {
            result = setSystemLockStyle();
            if(result) {
                // Checksums the source package, not the copied destination.
                String checkSum = computeFileChecksum(mGnzSourcePath);
                result = mThemeSettings.putString(V2_CHECK_SUM_CODE_KEY, checkSum);
                if (result) {
                    result = mThemeSettings.putString(V2_THEME_PATH_KEY, mGnzDesPath);
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the MD5 of the whole stream. An IOException while reading falls through to the same
     * FileNotFoundException as a missing file, so callers see one failure type.
     */
    private String computeFileChecksum(String path) throws FileNotFoundException {
        File gnzFile = new File(path);
        if (gnzFile.exists()) {
            InputStream inputStream = null;
            try {
                Log.d(TAG, "the checked file path is " + path);
                inputStream = new FileInputStream(gnzFile);
                return Md5Utils.md5Stream(inputStream);
            } catch (IOException ignore) {
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException ignore) {}
                }
            }
        }
        throw new FileNotFoundException("computeFileChecksum:theme path is not exist.");
    }

    /**
     * Creates the directory and file when absent, grants read and execute to all users and write
     * to the owner only. Every creation or permission failure is logged and ignored, so a real
     * access problem shows up later when the FileOutputStream is opened.
     */
    private void checkPropertiesFile() throws IOException {
        File propertiesFile = new File("data/misc/gionee/theme/v3/data.properties");
        boolean result;
        if (!propertiesFile.getParentFile().exists()) {
            result = propertiesFile.getParentFile().mkdirs();
            LogUtil2.logDebug(TAG, "mkdirs " + result);
        }
        if(!propertiesFile.getParentFile().setReadable(true, false)){
            LogUtil2.logDebug(TAG, "setReadable ERROR");
        }
        if(!propertiesFile.getParentFile().setExecutable(true, false)){
            LogUtil2.logDebug(TAG, "setExecutable ERROR");
        }
        if(!propertiesFile.getParentFile().setWritable(true, true)){
            LogUtil2.logDebug(TAG, "setWritable ERROR");
        }
        
        if (!propertiesFile.exists()) {
            result = propertiesFile.createNewFile();
            LogUtil2.logDebug(TAG, "createNewFile " + result);
        }
        if(!propertiesFile.setReadable(true, false)){
            LogUtil2.logDebug(TAG, "setReadable ERROR");
        }
        if(!propertiesFile.setExecutable(true, false)){
            LogUtil2.logDebug(TAG, "setExecutable ERROR");
        }
        if(!propertiesFile.setWritable(true, true)){
            LogUtil2.logDebug(TAG, "setWritable ERROR");
        }
    }

}
