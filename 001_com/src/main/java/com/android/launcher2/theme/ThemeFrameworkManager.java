/*
 * Wraps the platform theme service behind a lazily created singleton that the launcher uses for
 * themed icons, bitmaps, resource streams and theme property values. The service object is fetched
 * once, in the private constructor, from ThemeManager.getInstance(). initThemeframework sets the
 * run environment and launcher flags and only then calls initTheme, so it has to run before
 * theming is relied on. Most getters return null when the service is missing, while
 * setCurrentLauncherType, initResourceIcon, setAllInOne, getThemeName and setSystemLauncherState
 * call it directly.
 */
package com.android.launcher2.theme;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import com.android.launcher2.GnUtils;
import com.android.launcher2.settings.HanziToPinyin;
import com.android.theme.IThemeManager;
import com.android.theme.ThemeManager;

import java.io.InputStream;

public class ThemeFrameworkManager {

    /**
     * Resolved once, when the class loads.
     */
    private final static String SDCARD = Environment.getExternalStorageDirectory().getPath();
    private static ThemeFrameworkManager sInstance;
    private IThemeManager mThemeManager = null;
    /** 是否开启调试模式 */
    private static final boolean DEBUG = false;
    /** 是否支持主题框架widget */
    private static final boolean SUPPORT_THEME_PARSE = true;

    private ThemeFrameworkManager() {
        if (mThemeManager == null) {
            mThemeManager = ThemeManager.getInstance();
        }
    }

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static ThemeFrameworkManager getSingleInstance() {
        if (isThemeFrameworkManagerNull()) {
            sInstance = new ThemeFrameworkManager();
        }
        return sInstance;
    }

    private static boolean isThemeFrameworkManagerNull() {
        return sInstance == null;
    }

    /**
     * The flags are set before initTheme so that the theme loads under this configuration;
     * setRunEvn receives the inverse of getUseRomThemeApp.
     */
    public synchronized void initThemeframework(Context context) throws IllegalAccessException {
        if (GnUtils.getUseRomThemeApp()) {
            mThemeManager.setRunEvn(false);
        } else {
            mThemeManager.setRunEvn(true);
        }
        // Passes whether legacy themes are supported as the system-launcher state.
        mThemeManager.setSystemLauncherState(GnUtils.isLegacyThemeSupported());
        mThemeManager.setV3Launcher(true);
        mThemeManager.setAllInOne(true);

        mThemeManager.initTheme(context, true);
    }

    public void changeTheme() {
        if (mThemeManager != null) {
            mThemeManager.changeTheme();
        }
    }
   
    public Bitmap getIcon(String fileName){
    	 // Each lookup forwards to the theme service and yields null instead of throwing when the
    	 // service was never obtained.
    	 return mThemeManager == null ? null : mThemeManager.getBitmap(fileName);
    }

    public Bitmap getIcon(String name, int viewWidth, int viewHeight) {
        return mThemeManager == null ? null : mThemeManager.getBitmap(name, viewWidth, viewHeight);
    }
    
    public Bitmap getIcon(String name, int resId,int viewWidth, int viewHeight) {
    	return mThemeManager == null ? null : mThemeManager.getBitmap(name,resId, viewWidth, viewHeight);
    }

    
    public InputStream getInputStreamForPath(String path){
    	return mThemeManager == null ? null : mThemeManager.getInputStreamForPath(path);
    }
    
    public Bitmap getBitmap(String name){
    	return mThemeManager == null ? null : mThemeManager.getBitmap(name);
    }

    public Bitmap getBitmap(String packagename, String filename) {
        return mThemeManager == null ? null : mThemeManager.getBitmap(packagename, filename);
    }

    public Bitmap getIcon(ComponentName componentName) {
        return mThemeManager == null ? null : mThemeManager.getIcon(componentName);
    }

    
    public Bitmap processIcon(Drawable icon){
    	return mThemeManager == null ? null : mThemeManager.processIcon(icon);
    }
    
    public Bitmap getBitmap(Drawable icon,int resId,int viewWidth, int viewHeight) {
    	return mThemeManager == null ? null : mThemeManager.getBitmap(icon,resId, viewWidth, viewHeight);
    }

    /**
     * The name-mapping calls are synchronized on this instance, so they never interleave with each
     * other or with initThemeframework.
     */
    public synchronized ComponentName getStandardComponentName(ComponentName componentName) {
        return mThemeManager == null ? null : mThemeManager.getAmigoComponentName(componentName);
    }

    public synchronized ComponentName getRomComponentName(ComponentName componentName) {
        return mThemeManager == null ? null : mThemeManager.getRomComponentName(componentName);
    }

    public synchronized ComponentName getRomComponentName(String packageName) {
        return mThemeManager == null ? null : mThemeManager.getRomComponentName(packageName);
    }

    public synchronized String getStandardPackageName(ComponentName componentName) {
        return mThemeManager == null ? null : mThemeManager.getAmigoPackageName(componentName);
    }

    public Object getValue(String key, String fileName) {
        return mThemeManager == null ? null : mThemeManager.getValue(key, fileName);
    }
    
    /**
     * Reads the style key from the theme's language.properties; the cast throws ClassCastException
     * if the stored value is not a String.
     */
    public String getGnzStyle() {
        return mThemeManager == null ? null : (String) mThemeManager.getValue("style", "language.properties");
    }
    
    public String getGnzVerName() {
        return mThemeManager == null ? null : (String) mThemeManager.getValue("gnz_Ver", "language.properties");
    }

    /**
     * Set the current launcher to CAREFREE
     * 
     * @return If the operation succeed, {@code true} is returned. Otherwise,
     *         {@code false} is returned.
     */
    public boolean setCurrentLauncherType() {
        // Unlike the getters, this and the methods below call the service without a null check.
        return mThemeManager.setCurrentLauncherType(IThemeManager.LAUNCHER_TYPE.CAREFREE_LAUNCHER);
    }

    /**
     * Update icon theme cache
     * 
     * @param context
     */
    public void initResourceIcon(Context context) {
        mThemeManager.initResourceIcon(context);
    }

	public void setAllInOne(boolean allInOne) {
		mThemeManager.setAllInOne(allInOne);
	}
	
	/*
	 * 获取当前主题名称，并且将中文转为小写拼音
	 */
	public String getThemeName(Context context) {
		// Converts the active theme name to pinyin, strips the commas and lowercases it; a
		// converted string of "Qing,Feng" becomes "qingfeng".
		String themePinYin = HanziToPinyin.getInstance().hanziToPinyinString(mThemeManager.getUsingThemeName(context)).replace(",", "").toLowerCase();
		return themePinYin;
	}
	
	private void setSystemLauncherState(boolean isSystemApp) {
		mThemeManager.setSystemLauncherState(isSystemApp);
	}

}
