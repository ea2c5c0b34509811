/*
 * Declares the theme engine's operations, which callers reach through ThemeManagerFactory.
 * Component lookups map between a ROM component name and its counterpart. The getBitmap overloads
 * load a picture by directory and name, by path, or from a Drawable, optionally at a given type
 * and size.
 */
package com.android.theme;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

/**
 * The theme engine's service: themed bitmaps and icons of the current theme pack, the mapping
 * between the ROM's and the standard component names, and the engine's settings.
 */
public interface IThemeManager {

    /**
     * The launcher kinds that setCurrentLauncherType accepts.
     */
    enum LAUNCHER_TYPE {
        NAVIL_LAUNCHER, CAREFREE_LAUNCHER
    }

    /**
     * Declared to throw IllegalAccessException, so callers must catch it or pass it on.
     */
    void initTheme(Context appContext,boolean matchIcon)throws IllegalAccessException;

    Bitmap getBitmap(String firstDirectory, String picName);

    String getProperty(String property);

    ComponentName getAmigoComponentName(ComponentName romComponentName);

    /**
     * There are two overloads: one takes the name as a ComponentName and the other as a String.
     */
    ComponentName getRomComponentName(ComponentName amigoComponentName);

    ComponentName getRomComponentName(String amigoComponentName);

    String getAmigoPackageName(ComponentName romComponentName);

    Bitmap getBitmap(String directory, String picName, int width, int height);

    Bitmap getBitmap(String directory, String picName, int type, int width, int height);

    Bitmap getIcon(ComponentName romComponentName);

    Bitmap processIcon(Drawable icon);

    void changeTheme();

    Bitmap getBitmap(String path);

    Bitmap getBitmap(String path, int width, int height);

    Bitmap getBitmap(String path, int type, int width, int height);

    /**
     * The only getBitmap overload that takes a Drawable rather than a stored picture.
     */
    Bitmap getBitmap(Drawable drawable, int type, int width, int height);

    InputStream getInputStreamForPath(String path);

    boolean isSupportV3Theme(Context context);

    Object getValue(String id, String resName);

    String getUsingThemeName(Context context);

    void register(Context appContext);

    void unregister(Context appContext);

    void setRunEvn(boolean isInRom);

    void setV3Launcher(boolean launcherV3);

    boolean setCurrentLauncherType(LAUNCHER_TYPE launcherType);

    void initResourceIcon(Context context);

    void setTestGnzPath(String gnzPath);

    void setAllInOne(boolean enable);

    void setSystemLauncherState( boolean isSystemLauncherApp);
}
