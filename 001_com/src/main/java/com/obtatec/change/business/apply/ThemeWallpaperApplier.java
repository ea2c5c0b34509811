/*
 * Opens a theme package in the constructor via addZipPath and keeps the returned cookie. All later
 * reads go through that cookie. Wallpapers are either streamed straight to WallpaperManager or
 * decoded with density scaling, depending on the image's density key. copyFileToPath writes a
 * package entry to disk, creating the folder and file with owner-only write permission.
 */
package com.obtatec.change.business.apply;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import com.obtatec.change.business.config.ZipManagerHandler;
import com.obtatec.change.business.theme.model.LocalThemeItemInfo;
import com.obtatec.change.framework.util.LogUtil2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Properties;

/**
 * Applies wallpapers and copies files out of a theme package opened through ZipManagerHandler under the
 * cookie mCookie.
 */
public class ThemeWallpaperApplier extends ZipManagerHandler {
    private static final String TAG = "ApplyThemeUtil";
    /**
     * True only when the package opened; applyWallpaperFromLanguage does nothing without it.
     */
    protected boolean usesLanguageProperties;
    /**
     * -1 when addZipPath could not open the package.
     */
    protected int mCookie;

    /**
     * Maps density qualifier names to dpi values; a key that is not listed leaves the scale at 1.
     */
    private static final HashMap DENSITY_SCALE_MAP = new HashMap();
    
    static {
        DENSITY_SCALE_MAP.put("ldpi", DisplayMetrics.DENSITY_LOW);
        DENSITY_SCALE_MAP.put("mdpi", DisplayMetrics.DENSITY_MEDIUM);
        DENSITY_SCALE_MAP.put("hdpi", DisplayMetrics.DENSITY_HIGH);
        DENSITY_SCALE_MAP.put("xhdpi", DisplayMetrics.DENSITY_XHIGH);
        DENSITY_SCALE_MAP.put("xxhdpi", DisplayMetrics.DENSITY_XXHIGH);
    }

	private static final int BUFFER_SIZE = 4096;
    
	public ThemeWallpaperApplier(final String themePath) {
        // init must run before openThemeResource, which registers the package path.
        init();
        usesLanguageProperties = openThemeResource(themePath);
    }

    /**
     * The scale is the image density divided by the screen density. For example, "xxhdpi" (480) on
     * a 320 dpi screen gives 1.5, so the image is decoded with inDensity 480 and inTargetDensity
     * 320, shrinking it by two thirds. "hdpi" (240) gives 0.75, and a null or unknown key gives
     * 1.0; both take the unscaled stream path.
     */
    private boolean setStaticWallpaper(Context context, String bgPathInZip, String densityKey, boolean isOriSize) {
        InputStream is = null;
        int averageDensity = 0;
        float scale = 1.0f;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int screenDensity = metrics.densityDpi;

        final int w = metrics.widthPixels;
        final int h = metrics.heightPixels;

        if (densityKey != null) {
            final Integer temp = (Integer) DENSITY_SCALE_MAP.get(densityKey);
            if (temp != null) {
                averageDensity = temp.intValue();
                scale = ((float) averageDensity) / screenDensity;
            }
        }

        final WallpaperManager wManager = WallpaperManager.getInstance(context);
        if (scale <= 1.0f) {
            try {
                is = getEntryInputStream(mCookie, bgPathInZip);
                if (is != null) {
                    // a scrolling wallpaper spans two screen widths
                    if (isOriSize) {
                        wManager.suggestDesiredDimensions(w * 2, h);
                    } else {
                        wManager.suggestDesiredDimensions(w, h);
                    }
                    wManager.setStream(is);
                } else {
                    return false;
                }
            } catch (IOException e) {
                LogUtil2.logDebug(TAG, "setStaticWallpaper setStream IOException");
                return false;
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return true;
        } else {
            // A missing entry gives a null stream, so no bitmap is decoded and the method returns
            // false.
            try {
                is = getEntryInputStream(mCookie, bgPathInZip);
                final BitmapFactory.Options opt = new BitmapFactory.Options();
                opt.inDensity = averageDensity;
                opt.inTargetDensity = screenDensity;
                Bitmap wallp = BitmapFactory.decodeStream(is, null, opt);
                if (wallp != null) {
                    wManager.setBitmap(wallp);
                    wallp.recycle();
                } else {
                    return false;
                }
            } catch (IOException e) {
                LogUtil2.logDebug(TAG, "setStaticWallpaper setBitmap IOException");
                return false;
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return true;
        }
    }

    /**
     * A wallpaperWidth of "once" uses a single screen width; any other value, including null,
     * requests double width.
     */
    private boolean applyWallpaperByFrequency(Context context, String path, LocalThemeItemInfo theme) {
        if ("once".equals(theme.wallpaperWidth)) {
            return setStaticWallpaper(context, path, theme.density, false);
        }
        return setStaticWallpaper(context, path, theme.density, true);
    }
    
    private boolean openThemeResource(String themePath){
        mCookie = addZipPath(themePath);
        return mCookie != -1;
    }
    
    public boolean applyStaticWallpaper(Context context, String path, LocalThemeItemInfo theme) {
        return applyWallpaperByFrequency(context, path, theme);
    }

    /**
     * The density key comes from the screen_density entry of language.properties. When that entry
     * or the file is missing, the key is null, so the image is streamed unscaled; in every case it
     * is set at double width.
     */
    public boolean applyWallpaperFromLanguage(Context context, String defaultImagePath) {
        boolean isSuccess = false;
        if (usesLanguageProperties) {
            InputStream languageIs;
            final Properties language = new Properties();
            Reader reader = null;
            try {
                languageIs = getEntryInputStream(mCookie, "language.properties");
                if (languageIs != null) {
                    reader = new InputStreamReader(languageIs, "UTF-8");
                    language.load(reader);
                }
            } catch (UnsupportedEncodingException e) {
                LogUtil2.logDebug(TAG, "languageIs UnsupportedEncodingException");
            } catch (IOException e) {
                LogUtil2.logDebug(TAG, "languageIs IOException");
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        LogUtil2.logDebug(TAG, "setStaticWallpaper languageIs close Exception");
                    }
                }
            }
            String productName = language.getProperty("screen_density", null);
            isSuccess = setStaticWallpaper(context, defaultImagePath, productName, true);
        }
        return isSuccess;
    }

    /**
     * Returns true only after the whole entry has been copied; a missing entry returns false.
     * toPath must contain '/': otherwise substring(0, -1) throws, which is caught and returned as
     * false. Permissions are set only on a folder or file created here, and an existing file is
     * truncated by FileOutputStream.
     */
    protected boolean copyFileToPath(final Context context, final String fromRelativePath, final String toPath) {
        InputStream is = null;
        FileOutputStream fileOutputStream = null;
        boolean result = false;
        try {
            is = getEntryInputStream(mCookie, fromRelativePath);
            if (is != null) {
                File destFile = null;
                final String toDirPath = toPath.substring(0, toPath.lastIndexOf("/"));
                final File fileDir = new File(toDirPath);
                if (!fileDir.exists()) {
                    final boolean mkdirsFlag = fileDir.mkdirs();
                    if (mkdirsFlag) {
                        fileDir.setReadable(true, false);
                        if (fileDir.setWritable(true, true)) {
                            fileDir.setExecutable(true, false);
                        }
                    }
                }
                destFile = new File(toPath);
                if (!destFile.exists()) {
                    final boolean createFlag = destFile.createNewFile();
                    if (createFlag) {
                        destFile.setReadable(true, false);
                        final boolean isWriteOk = destFile.setWritable(true, true);
                        LogUtil2.logDebug(TAG, "setFileToPath isWriteOk=" + isWriteOk);
                    }
                }
                fileOutputStream = new FileOutputStream(destFile);
                final byte[] buffer = new byte[BUFFER_SIZE];
                int len = -1;
                while ((len = is.read(buffer, 0, BUFFER_SIZE)) != -1) {
                    fileOutputStream.write(buffer, 0, len);
                }
                fileOutputStream.flush();
                fileOutputStream.close();
                is.close();
                result = true;
            }
        } catch (final FileNotFoundException e) {
            e.printStackTrace();
        } catch (final Exception e) {
            e.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (final IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (final IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
}
