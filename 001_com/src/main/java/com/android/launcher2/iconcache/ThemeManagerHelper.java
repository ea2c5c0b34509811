/*
 * Process-wide wrapper around the IThemeManager from ThemeManagerFactory, fetched once when the
 * lazily created singleton is built. Most lookups, for bitmaps, icons, values, streams and
 * component names, return null when no manager was obtained and otherwise forward to the matching
 * manager call. Configuration and mode calls such as applyTheme, refreshTheme, setThemeFlag,
 * getPinyinName and isCarefreeLauncher call the manager directly without that null check.
 * applyTheme sets the run environment and flags and then initializes the theme, while refreshTheme
 * and resetTheme ask the manager to change theme.
 */
package com.android.launcher2.iconcache;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import com.android.launcher2.GnUtils;
import com.android.launcher2.settings.HanziToPinyin;
import com.android.theme.IThemeManager;
import com.android.theme.ThemeManagerFactory;

import java.io.InputStream;

public class ThemeManagerHelper {

    private static final boolean enabled = true;
    /**
     * Resolved once, when the class is first loaded.
     */
    private static final String externalStoragePath = Environment.getExternalStorageDirectory()
            .getPath();
    private static final boolean DEBUG = false;
    private static ThemeManagerHelper instance = null;
    private IThemeManager themeManager = null;

    private ThemeManagerHelper() {
        if (themeManager == null) {
            themeManager = ThemeManagerFactory.getThemeManager();
        }
    }

    private void setThemeFlagInternal(boolean flag) {
        themeManager.setSystemLauncherState(flag);
    }

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static ThemeManagerHelper getInstance() {
        if (isInstanceNull()) {
            instance = new ThemeManagerHelper();
        }
        return instance;
    }

    private static boolean isInstanceNull() {
        return instance == null;
    }

    /**
     * Null when no manager was obtained; otherwise whatever the manager returns for this folder
     * and name.
     */
    public Bitmap getThemeBitmap(String folder, String name) {
        Bitmap result;
        if (null == themeManager) {
            result = null;
        } else {
            result = themeManager.getBitmap(folder, name);
        }
        return result;
    }

    public Object getThemeObject(String key, String fileName) {
        Object result;
        if (null == themeManager) {
            result = null;
        } else {
            result = themeManager.getValue(key, fileName);
        }
        return result;
    }

    /**
     * Several wrappers reach the manager's getBitmap overloads: by drawable, size and density
     * here, by path and maximum size in getSizedBitmap, and by path, size and density in
     * getScaledBitmap.
     */
    public Bitmap getDrawableBitmap(Drawable drawable, int width, int height, int nDensity) {
        Bitmap result;
        if (null == themeManager) {
            result = null;
        } else {
            result = themeManager.getBitmap(drawable, width, height, nDensity);
        }
        return result;
    }

    public Bitmap getSizedBitmap(String path, int maxWidth, int maxHeight) {
        Bitmap result;
        if (null == themeManager) {
            result = null;
        } else {
            result = themeManager.getBitmap(path, maxWidth, maxHeight);
        }
        return result;
    }

    public Bitmap getScaledBitmap(String path, int maxWidth, int maxHeight, int density) {
        Bitmap result;
        if (null == themeManager) {
            result = null;
        } else {
            result = themeManager.getBitmap(path, maxWidth, maxHeight, density);
        }
        return result;
    }

    /**
     * Sets the manager's all-in-one mode, the same flag applyTheme always sets to true.
     */
    public void setThemeFlag(boolean allInOne) {
        themeManager.setAllInOne(allInOne);
    }

    public Bitmap loadBitmap(String path) {
        Bitmap result;
        if (null == themeManager) {
            result = null;
        } else {
            result = themeManager.getBitmap(path);
        }
        return result;
    }

    public InputStream openThemeStream(String path) {
        InputStream result;
        if (null == themeManager) {
            result = null;
        } else {
            result = themeManager.getInputStreamForPath(path);
        }
        return result;

    }

    /**
     * Synchronized on this instance along with the component-name lookups, so those do not run
     * during setup. The run environment is false when GnUtils.getUseRomThemeApp is true and true
     * otherwise, legacy support comes from GnUtils, and the V3 and all-in-one flags are set to
     * true before initTheme.
     */
    public synchronized void applyTheme(Context context) throws IllegalAccessException {
        if (GnUtils.getUseRomThemeApp()) {
            themeManager.setRunEvn(false);
        } else {
            themeManager.setRunEvn(true);
        }
        themeManager.setSystemLauncherState(GnUtils.isLegacyThemeSupported());
        themeManager.setV3Launcher(true);
        themeManager.setAllInOne(true);
		themeManager.initTheme(context, true);
    }

    /**
     * Ignores context and triggers the manager's theme change, as resetTheme does, but without
     * resetTheme's null check.
     */
    public void refreshTheme(Context context) {
        themeManager.changeTheme();       
    }

    /**
     * Converts the current theme name with HanziToPinyin, strips commas and lowercases the result;
     * a converted string Zhu,Ti becomes zhuti, and a null conversion gives an empty string.
     */
    public String getPinyinName(Context context) {
        HanziToPinyin hanziToPinyin = HanziToPinyin.getInstance();
        String name = themeManager.getUsingThemeName(context);
        String result = hanziToPinyin.hanziToPinyinString(name);
        if (null == result) {
            result = "";
        } else {
            result = result.replace(",", "").toLowerCase();
        }
        return result;
    }

    public Bitmap getBitmap(String iconName) {
        Bitmap result;
        if (null == themeManager) {
            result = null;
        } else {
            result = themeManager.getBitmap(iconName);
        }
        return result;

    }

    /**
     * Maps a component through the manager; the String overload below does the same from a name
     * string.
     */
    public synchronized ComponentName getRomComponentName(ComponentName name) {
        ComponentName result;
        if (null == themeManager) {
            result = null;
        } else {
            result = themeManager.getRomComponentName(name);
        }
        return result;

    }

    public synchronized ComponentName getRomComponentName(String name) {
        ComponentName result;
        if (null == themeManager) {
            result = null;
        } else {
            result = themeManager.getRomComponentName(name);
        }
        return result;
    }

    public Bitmap getDrawableIcon(Drawable drawable) {
        Bitmap result;
        if (null == themeManager) {
            result = null;
        } else {
            result = themeManager.processIcon(drawable);
        }
        return result;

    }

    public Bitmap getComponentIcon(ComponentName name) {
        Bitmap result;
        if (null == themeManager) {
            result = null;
        } else {
            result = themeManager.getIcon(name);
        }
        return result;
    }

    /**
     * Forwards to a different manager lookup than getRomComponentName, and getRomComponentKey
     * below uses the matching package-name lookup.
     */
    public synchronized ComponentName getRomComponentInfo(ComponentName name) {
        ComponentName result;
        if (null == themeManager) {
            result = null;
        } else {
            result = themeManager.getAmigoComponentName(name);
        }
        return result;
    }

    public synchronized String getRomComponentKey(ComponentName name) {
        String result;
        if (null == themeManager) {
            result = null;
        } else {
            result = themeManager.getAmigoPackageName(name);
        }
        return result;
    }

    /**
     * Style and version are both read as values from language.properties and cast to String, so a
     * non-String value there throws ClassCastException.
     */
    public String getStyleLanguage() {
        String result;
        if (null == themeManager) {
            result = null;
        } else {
            result = (String) themeManager.getValue("style", "language.properties");
        }
        return result;
    }

    public String getThemeVersion() {
        String result;
        if (null == themeManager) {
            result = null;
        } else {
            result = (String) themeManager.getValue("gnz_Ver", "language.properties");
        }
        return result;
    }

    public void resetTheme() {
        if (null != themeManager) {
            themeManager.changeTheme();
        }
    }
    
    /**
     * Returns whatever the manager reports when asked to set the launcher type to
     * CAREFREE_LAUNCHER.
     */
    public boolean isCarefreeLauncher(){
        return themeManager.setCurrentLauncherType(IThemeManager.LAUNCHER_TYPE.CAREFREE_LAUNCHER);
    }

}
