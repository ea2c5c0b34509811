/*
 * Applies a theme into system data directories, with every apply serialized on a static lock. The
 * base class first prepares and applies the theme. Desktop and lock images are then copied out of
 * the theme package, the lock is applied, and the result is verified unless the apply is delayed.
 * If the launcher is enabled, merged theme properties are written to data.properties and two
 * things are started: the launcher, and a theme-change service in a fixed launcher package.
 * Otherwise the lock-screen setting, an MD5 checksum and the theme path are stored, and a theme
 * manager is notified by reflection. failureFlags carries the outcome into the finish decision.
 */
package com.obtatec.change.business.apply;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;

import com.obtatec.change.R;
import com.obtatec.change.business.theme.model.LocalThemeItemInfo;
import com.obtatec.change.framework.util.ChangeUtils;
import com.obtatec.change.framework.util.FileUtils;
import com.obtatec.change.framework.util.LogUtil2;
import com.obtatec.change.framework.util.Md5Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Properties;

public class InnerThemeApplyManager extends ThemeApplyManager {
    private static final String TAG = "InnerThemeApplyManager";
    private static final String THEME_PACKAGE_KEY = "theme_package_name";
    /**
     * Recorded in failureFlags. The flags are reset at the start of each apply, so a failure
     * affects only the apply in which it occurred.
     */
    private static final int FLAG_FAILED = 1 << 8;
    /**
     * Loaded by reflection only, so when the class is absent, notifyThemeManager just logs the
     * error.
     */
    private static final String THEME_MANAGER_CLASS = "com.amigo.theme.ThemeManagerEnhance";
    private static final String UPDATE_METHOD = "updateConfiguration";
    private static final String LOCK_SCREEN_KEY = "curlockscreen";
    private static final String CHECKSUM_KEY = "checksum_code";
    private static final String AIR_LAUNCHER_PACKAGE = "com.renrilin.launcher";
    /**
     * Static, so applies from all instances of this class run one after another.
     */
    private static Object LOCK = new Object();
    
    private ThemeConfigStore themeConfig = ThemeConfigStore.create();
    /**
     * Reset to 0 at the start of applyTheme and read at its end to decide whether finish runs.
     */
    private int failureFlags = 0;
    
    protected InnerThemeApplyManager( Context context) {
        super(context);
    }
    
    /**
     * Builds the properties before touching the directory, then replaces the whole file with them.
     * Every I/O error is printed and swallowed, so startLauncher goes on even when nothing was
     * written.
     */
    private void writeThemeProperties() {
        final File dataPropertiesFile = new File("data/misc/gionee/theme/v3/data.properties");
        final Properties properties = buildThemeProperties();
        FileOutputStream out = null;

        try {
            prepareThemeDirectory();

            out = new FileOutputStream(dataPropertiesFile);
            properties.store(out, null);
        } catch (final FileNotFoundException e) {
            e.printStackTrace();
        } catch (final IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (final IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    
    /**
     * When applyWallpaper fails, its false is returned and nothing else runs. After that,
     * lock-image copy failures never fail the apply; the result comes only from verify, or is true
     * for a delayed apply.
     */
    private boolean applyWallpaperAndLock() {
        boolean isSuccess;
        isSuccess = applyWallpaper();
        LogUtil2.logDebug(TAG, "setFileToPath Wallpaper result " + isSuccess);
        if (isSuccess) {
            FileUtils.deleteFile(DESKTOP_PAPER_PATH);
            sendWallpaperBroadcast();
     
            // Lock
            final boolean lockResult2 = wallpaperApplier.copyFileToPath(mContext,
                    mContext.getString(R.string.theme_img_zip_path_lock), LOCK_PAPER_PATH);
            // Writes to the same LOCK_PAPER_PATH as the first copy, so when both entries exist,
            // this later copy's content is kept.
            final boolean lockResult3 = wallpaperApplier.copyFileToPath(mContext,
                    mContext.getString(R.string.theme_img_zip_path_lock_46), LOCK_PAPER_PATH);
            LogUtil2.logDebug(TAG, "setFileToPath lockPaper copyResult1 " + lockResult2 + " copyResult2 " + lockResult3);
            // Only when neither entry could be copied; this also removes a partly written file
            // left by a failed copy.
            if (!lockResult2 && !lockResult3) {
                FileUtils.deleteFile(LOCK_PAPER_PATH);
            }
            isSuccess = true;

            applyLock();

            // A delayed apply skips verify and returns true after a one-second pause.
            if (!themeInfo.isDelayedApply) {
            	isSuccess = verify();
            } else {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        return isSuccess;
    }
    
    private void sendWallpaperBroadcast() {
        final Intent intent = new Intent();
        intent.setAction(DESKTOP_WALLPAPER_ACTION);
        mContext.sendBroadcast(intent);
    }

    /**
     * Stores themeInfo.lockScreenValue in the system setting curlockscreen. Any exception, from
     * parsing or from the settings write, is printed and reported as false.
     */
    private boolean setLockScreenSetting() {
        boolean result = false;
        try {
            // A null or non-integer lockScreenValue throws here and leaves the result false.
            final int lockScreenValue = Integer.valueOf(themeInfo.lockScreenValue);
            result = Settings.System.putInt(mContext.getContentResolver(), LOCK_SCREEN_KEY, lockScreenValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Each step runs only when the one before it succeeded. The checksum is taken from
     * themeDestPath, while the stored package value is themePath. A missing or unreadable
     * destination file ends as false through the caught FileNotFoundException.
     */
    private boolean applyChecksum() {
        boolean result = false;
        try {
            result = setLockScreenSetting();
            if (result) {
                String checksum = computeChecksum(themeDestPath);
                result = themeConfig.saveValue(CHECKSUM_KEY, checksum);
                if (result) {
                    result = themeConfig.saveValue(THEME_PACKAGE_KEY, themePath);
                }
            }
        } catch (final FileNotFoundException e) {
            e.printStackTrace();
        }

        return result;
    }
    
    /**
     * Only createNewFile can throw here; permission or mkdirs failures are just logged.
     */
    private void prepareThemeDirectory() throws IOException {
        final File dataPropertiesFile = new File("data/misc/gionee/theme/v3/data.properties");
        if (!dataPropertiesFile.getParentFile().exists()) {
            final boolean mkdirsResult = dataPropertiesFile.getParentFile().mkdirs();
            LogUtil2.logDebug(TAG, "mkdirs " + mkdirsResult);
        }

        final boolean isReadableResult = dataPropertiesFile.getParentFile().setReadable(true, false);
        if (!isReadableResult) {
            LogUtil2.logDebug(TAG, "setReadable ERROR");
        }

        final boolean isExecutableResult = dataPropertiesFile.getParentFile().setExecutable(true, false);
        if (!isExecutableResult) {
            LogUtil2.logDebug(TAG, "setExecutable ERROR");
        }

        // The first call clears write access for everyone including the owner, and the second
        // gives it back to the owner only. If the first fails, && skips the second.
        final boolean isWriteableResult = dataPropertiesFile.getParentFile().setWritable(false, false)
                && dataPropertiesFile.getParentFile().setWritable(true, true);
        if (!isWriteableResult) {
            LogUtil2.logDebug(TAG, "setWritable ERROR");
        }

        if (!dataPropertiesFile.exists()) {
            final boolean createResult = dataPropertiesFile.createNewFile();
            LogUtil2.logDebug(TAG, "createNewFile " + createResult);
        }

        if (!dataPropertiesFile.setReadable(true, false)) {
            LogUtil2.logDebug(TAG, "setReadable ERROR");
        }
        if (!dataPropertiesFile.setExecutable(true, false)) {
            LogUtil2.logDebug(TAG, "setExecutable ERROR");
        }
        if (!dataPropertiesFile.setWritable(false, false) || !dataPropertiesFile.setWritable(true, true)) {
            LogUtil2.logDebug(TAG, "setWritable ERROR");
        }
    }
    
    /**
     * Returns the MD5 of the whole file as computed by Md5Utils.md5Stream, closing the stream
     * before returning.
     */
    private String computeChecksum(String themePath) throws FileNotFoundException {
        final File file = new File(themePath);
        if (file.exists()) {
            InputStream is = null;
            try {
                Log.d(TAG, "the checked file path is " + themePath);
                is = new FileInputStream(file);
                final String result = Md5Utils.md5Stream(is);
                is.close();
                return result;
            } catch (final IOException e) {
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (final IOException closeError) {
                }
            }
        }
        // a file that cannot be read is reported the same way as a missing one
        throw new FileNotFoundException("computeFileChecksum:theme path is not exist.");
    }

    /**
     * Starts from the merged theme properties and always adds des_path and gnz_version. For
     * example, "V3" stores v3_path and v3_identifier, while "V2", any other version string or null
     * falls to path and v2_identifier.
     */
    private Properties buildThemeProperties() {
        final Properties properties = ChangeUtils.getMergedThemeProperties();
        LogUtil2.logDebug(TAG, "properties " + properties);
        properties.put("des_path", themePath);
        properties.put("gnz_version", themeInfo.themeVersion);
        if ("V2".equals(themeInfo.themeVersion)) {
            properties.put("path", themePath);
            properties.put("v2_identifier", themeInfo.identifier);
        } else if ("V3".equals(themeInfo.themeVersion)) {
            properties.put("v3_path", themePath);
            properties.put("v3_identifier", themeInfo.identifier);
        } else {
            properties.put("path", themePath);
            properties.put("v2_identifier", themeInfo.identifier);
        }
        return properties;
    }

    /**
     * Only "V3" gets its own subfolder; every other version, including null, uses the shared zip
     * directory.
     */
    @Override
    protected String getCopyFileDir() {
        String dir = "/data/misc/gionee/theme/zip";
        if ("V3".equals(themeInfo.themeVersion)) {
            dir = "/data/misc/gionee/theme/zip/V3";
        } 
        LogUtil2.logDebug(TAG, "getCopyFileDir " + dir);
        return dir;
    }

    @Override
    protected String getLauncherPackage() {
        return launcherUtil.resolveLauncherPackage(mContext);
    }

    /**
     * data.properties is written before the base launcher start runs. The follow-up service intent
     * goes to AIR_LAUNCHER_PACKAGE, not to the package returned by getLauncherPackage.
     */
    @Override
    protected void startLauncher() {
        writeThemeProperties();
        super.startLauncher();

        final Intent intent = new Intent();
        intent.setAction("com.obtatec.change.theme.action.launcher");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        final ComponentName da = new ComponentName(AIR_LAUNCHER_PACKAGE,
          "com.android.launcher2.ThemeChangeService");
        intent.setComponent(da);
        mContext.startService(intent);
    }

    /**
     * Creates the class through its no-argument constructor and passes the current time in
     * milliseconds as a string. Any failure is logged and never reaches applyTheme's result.
     */
    protected void notifyThemeManager() {
        try {
            final Class<?> xClass = Class.forName(THEME_MANAGER_CLASS);
            final Method method = xClass.getMethod(UPDATE_METHOD, String.class);  
            final Object enhance = xClass.newInstance();  
            
            method.invoke(enhance, String.valueOf(System.currentTimeMillis()));  
            LogUtil2.logDebug(TAG, "updateConfiguration");
        } catch (Exception e) {  
            Log.e(TAG, UPDATE_METHOD, e);  
        }
    }

    /**
     * After a failed wallpaper step the method returns false at once, without close or finish.
     * Otherwise finish runs only while no failure flag has been set during this apply.
     */
    @Override
    public boolean applyTheme(LocalThemeItemInfo theme) {
        boolean isSuccess = false;
        LogUtil2.logDebug(TAG, "execute");
        synchronized (LOCK) {
            failureFlags = 0;
            // prepare runs before super.applyTheme, and both run before any wallpaper work.
            prepare();
            super.applyTheme(theme);
            isSuccess = applyWallpaperAndLock();
            if (isSuccess) {
                // In the launcher branch, isSuccess stays true from the wallpaper step; only the
                // non-launcher branch can turn it false here.
                if (launcherUtil.isLauncherEnabled()) {
                    startLauncher();
                } else {
                    isSuccess = applyChecksum();
                    notifyThemeManager();
                }
                
                close();
                if (!isSuccess) {
                    failureFlags |= FLAG_FAILED;
                }
                if (failureFlags == 0) {
                    finish();
                }
                // For example, wallpaper succeeds, the launcher is disabled and the checksum save
                // fails: FLAG_FAILED (256) is set, finish is skipped, and false is returned.
                isSuccess = (failureFlags == 0);
            }
        }
        return isSuccess;
    }
}
