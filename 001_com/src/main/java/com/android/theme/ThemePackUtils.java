/*
 * Reads theme package data. The language, since and map properties come as entries from an archive
 * reached through a zip manager and a caller-supplied cookie, while the applied theme's paths come
 * from a properties record file on disk. All entry reads go through getProperties, which throws
 * when an entry is absent; getSinceProperties reads its entry twice so it can add a parsed update
 * time in epoch seconds. Density helpers turn a density keyword or a dpi into a drawable folder
 * name, and initIconResDrawable stores the icon folder in the static NEW_APP_ICON_PATH, so that
 * field reflects the dpi passed last. initResourceIcon queries launcher activities on the caller's
 * thread and loads their icons on a background thread.
 */
package com.android.theme;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.SystemProperties;
import android.util.DisplayMetrics;

import com.obtatec.change.business.manager.ZipManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.TimeZone;

public class ThemePackUtils {
    public static final String APPLY_PATH = "theme_path";
    public static final String COMMON_PATH_STRUCT = "/res/drawable/";
    public static final String CONTENT_URI_STR = "content://gn.com.android.theme/apply";
    public static final String CONTENT_URI_STR_S = "content://gn.com.android.theme.outsystem/apply";
    /**
     * System property naming the default theme archive; getDefaultPath falls back to the built-in
     * system path when it is unset or empty.
     */
    private static final String DEFAULT_GNZ_PROPERTIES = "ro.gn.theme.default";
    private static final String GNZ_SINCE_DATA_FORMAT = "EEE MMM dd HH:mm:ss zzz yyyy";
    public static final String INITTHEME_FAILED_DETAIL_MESSAGE = "you don't call init method, Please call initTheme method first!";
    private static final String KEY_APPLY_PATH = "des_path";
    private static final String KEY_PATH = "path";
    private static final String KEY_V3_PATH = "v3_path";
    public static final String LANGUAGE_PROPERTIES = "language.properties";
    public static final String LAUNCHER_CONTENT_URI = "content://gn.com.android.theme/launcher";
    public static final String LAUNCHER_TYPE = "launcher_type";
    public static final String LAUNCHER_UNIQUE_ID = "unique_id";
    public static final String MAP_PROPERTIES = "map.properties";
    public static final String NEW_APP_ICON_PATH_DEFAULT = "Icon/res/drawable/";
    public static final String SCREEN_DENSITY = "screen_density";
    public static final String SINCE_PROPERTIES = "since.properties";
    public static final String SINCE_UPDATE_TIME = "updateTime";
    private static final String SYSTEM_DEFAULT_AMI_THEME = "/system/app/Ami_Graf.gnz";
    private static final String SYS_DEFALT_THEME = "/system/app/GN_Graf.gnz";
    private static final String TAG = "ThemePackUtils";
    public static final int TYPE_FILL = 1;
    public static final int TYPE_FIXED = 0;
    public static final int TYPE_MATCH_HEIGHT = 3;
    public static final int TYPE_MATCH_WIDTH = 2;
    /**
     * Record file read by getThemeProperties; its v3_path, path and des_path keys feed the path
     * getters below.
     */
    private static final String V3_RECORD_FILE_PATH = "data/misc/gionee/theme/v3/data.properties";
    public static final String V3_THEME_EXCEPTION = "ThemeManager is not V3! Please update it first!";
    /**
     * Mutable and shared by every caller: it starts at the default folder, and each
     * initIconResDrawable call replaces it, falling back to the default for a dpi with no matching
     * case.
     */
    public static String NEW_APP_ICON_PATH = NEW_APP_ICON_PATH_DEFAULT;
    public static final String ASSET_FAILED_DETAIL_MESSAGE = "AssetManager addAssetPath filed!";
    public static final String CHARM_CAMERANAME = "com.android.charm";
    public static final String CHARM_CAMERA_FORDER = "Camera";
    public static final String ELIFE_PACKAGENAME = "com.elife";
    public static final String ELIFE_FOLDER = "Elife_Community";
    public static final String DIAL_PACKAGENAME = "com.android.dial";
    public static final String PHONE_FOLDER = "Contacts";
    public static final String VEGGIES2_PACKAGENAME = "com.soco.veggies2_gioneeIN";
    public static final String VEGGIES2_FOLDER = "Veggies2HD";
    public static final String VOICE_ASSIST_PACKAGE = "gn.com.voice.assist";
    public static final String VOICE_ASSIST_FOLDER = "GN_VoiceHelper";
    public static final String GALLERY_GIONEE_PACKAGENAME = "com.obtatec.gallery";
    public static final String GALLERY_GIONEE_FOLDER = "Gallery2";
    public static final String FM_PACKAGENAME = "com.caf.fmradio";
    public static final String FM_FOLDER = "FMRadio";
    public static final String CONTACTS_VIP_FORDER = "Contacts";
    public static final String CONTACTS_VIP = "com.android.contacts.vip";
    public static final int NAVIL_TYPE = 1;
    public static final int CAREFREE_TYPE = 2;

    /**
     * Loads language.properties from the archive and throws IOException when that entry is absent.
     */
    public static Properties getLanguageProperties(ZipManager jarFile, int unzipCookie, Context context) throws IOException {
        return getProperties(jarFile, unzipCookie, context, LANGUAGE_PROPERTIES);
    }

    /**
     * The entry is read twice because getProperties consumes and closes the first stream, so a
     * fresh stream is opened to parse the first line's date into updateTime. A missing entry
     * throws from the first read, but an IOException on the second read is only logged, and the
     * properties are returned without updateTime.
     */
    public static Properties getSinceProperties(final ZipManager jarFile, final int unzipCookie, final Context context) throws IOException {
        Properties properties = getProperties(jarFile, unzipCookie, context, SINCE_PROPERTIES);
        InputStream inputStream = null;
        try {
            try {
                inputStream = getInputStreamFromeGNZ(jarFile, unzipCookie, context, SINCE_PROPERTIES);
                String sinceTime = convertDateTextToTime(inputStream);
                properties.put(SINCE_UPDATE_TIME, sinceTime);
            } catch (IOException e) {
                ThemeLog.d(TAG, "getSinceProperties IOException");
            }
            return properties;
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }

    /**
     * Fills in eight defaults mapping a package name to a folder, each added only when
     * map.properties has no entry for that key, so a theme's own mapping wins over the default.
     */
    public static Properties getMapProperties(ZipManager jarFile, int unzipCookie, Context context) throws IOException {
        Properties properties = getProperties(jarFile, unzipCookie, context, MAP_PROPERTIES);
        if (!properties.containsKey(CHARM_CAMERANAME)) {
            properties.put(CHARM_CAMERANAME, CHARM_CAMERA_FORDER);
        }
        if (!properties.containsKey(ELIFE_PACKAGENAME)) {
            properties.put(ELIFE_PACKAGENAME, ELIFE_FOLDER);
        }
        if (!properties.containsKey(DIAL_PACKAGENAME)) {
            properties.put(DIAL_PACKAGENAME, PHONE_FOLDER);
        }
        if (!properties.containsKey(VEGGIES2_PACKAGENAME)) {
            properties.put(VEGGIES2_PACKAGENAME, VEGGIES2_FOLDER);
        }
        if (!properties.containsKey(VOICE_ASSIST_PACKAGE)) {
            properties.put(VOICE_ASSIST_PACKAGE, VOICE_ASSIST_FOLDER);
        }
        if (!properties.containsKey(GALLERY_GIONEE_PACKAGENAME)) {
            properties.put(GALLERY_GIONEE_PACKAGENAME, GALLERY_GIONEE_FOLDER);
        }
        if (!properties.containsKey(FM_PACKAGENAME)) {
            properties.put(FM_PACKAGENAME, FM_FOLDER);
        }
        if (!properties.containsKey(CONTACTS_VIP)) {
            properties.put(CONTACTS_VIP, CONTACTS_VIP_FORDER);
        }
        return properties;
    }

    /**
     * Shared loader for every archive entry: a null stream becomes an IOException naming the
     * entry, and the stream is closed in finally with close errors ignored. The text is read
     * through an InputStreamReader with the platform default charset, not through Properties'
     * byte-based ISO-8859-1 loading.
     */
    private static Properties getProperties(ZipManager jarFile, int unzipCookie, Context context, String name) throws IOException {
        InputStream inputStream = null;
        try {
            inputStream = getInputStreamFromeGNZ(jarFile, unzipCookie, context, name);
            if (inputStream != null) {
                Properties properties = new Properties();
                properties.load(new InputStreamReader(inputStream));
                return properties;
            }
            throw new IOException(name + "not find in gzn file!");
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Returns the stream for entry name in the archive identified by unzipCookie; getProperties
     * treats a null result as a missing entry.
     */
    private static InputStream getInputStreamFromeGNZ(ZipManager jarFile, int unzipCookie, Context context, String name) throws IOException {
        return jarFile.getEntryInputStream(unzipCookie, name);
    }

    /**
     * SystemProperties.get yields an empty string when the property is unset, and that case, like
     * null, falls back to the built-in system theme path.
     */
    public static String getDefaultPath() {
        String path = SystemProperties.get(DEFAULT_GNZ_PROPERTIES);
        ThemeLog.d(TAG, "getDefaultPath DEFAULT_GNZ_PROPERTIES " + path);
        return (path == null || path.equals("")) ? SYS_DEFALT_THEME : path;
    }

    /**
     * Returns null rather than a path when that file is absent, so callers must handle null.
     */
    public static String getDefaultAmiPath() {
        File file = new File(SYSTEM_DEFAULT_AMI_THEME);
        return file.exists() ? SYSTEM_DEFAULT_AMI_THEME : null;
    }

    /**
     * Takes the last '/'-separated segment, so "/a/b/c.gnz" gives "c.gnz" and a path with no slash
     * is returned whole; split drops trailing empty segments, so "a/b/" gives "b".
     */
    public static String getThemeTitle(String path) {
        if (path == null) {
            return null;
        }
        String[] names = path.split("/");
        return names[names.length - 1];
    }

    /**
     * 根据方案屏适配的值，取对应的资源文件夹。
     */
    public static String getPathStruct(String density) {
        String path_struct;
        // Several keywords share a folder: hdpi, fhdpi and qhdpi all give drawable-hdpi, and xhdpi
        // and nxhdpi give drawable-xhdpi; null or any unlisted keyword falls through to plain
        // drawable.
        if ("hdpi".equals(density) || "fhdpi".equals(density) || "qhdpi".equals(density)) {
            path_struct = "drawable-hdpi";
        } else if ("xhdpi".equals(density) || "nxhdpi".equals(density)) {
            path_struct = "drawable-xhdpi";
        } else if ("xxhdpi".equals(density)) {
            path_struct = "drawable-xxhdpi";
        } else if ("xxxhdpi".equals(density)) {
            path_struct = "drawable-xxxhdpi";
        } else {
            path_struct = "drawable";
        }
        return path_struct;
    }

    /**
     * Joins with the same /res/drawable/ segment as COMMON_PATH_STRUCT and ignores density, so
     * ("Icon", "a.png") gives "Icon/res/drawable/a.png".
     */
    public static String getPicPath(String firstDirectory, String picName) {
        return new StringBuilder().append(firstDirectory).append("/res/drawable/").append(picName).toString();
    }

    /**
     * Null when the record file is missing or has no v3_path key.
     */
    public static String getV3Path() {
        Properties properties = getThemeProperties();
        if (properties != null) {
            return properties.getProperty(KEY_V3_PATH, null);
        }
        return null;
    }

    /**
     * Reads the path key from the same record and returns null under the same conditions as
     * getV3Path.
     */
    public static String getV2Path() {
        Properties properties = getThemeProperties();
        if (properties != null) {
            return properties.getProperty(KEY_PATH, null);
        }
        return null;
    }

    /**
     * Prefers des_path and falls back to path, so a record holding only path still yields a theme;
     * the result is null when the file or both keys are missing.
     */
    public static String getApplyThemePath() {
        Properties properties = getThemeProperties();
        if (properties != null) {
            String path = properties.getProperty(KEY_APPLY_PATH, null);
            if (path != null) {
                return path;
            }
            path = properties.getProperty(KEY_PATH, null);
            if (path != null) {
                return path;
            }
        }
        return null;
    }

    /**
     * Reads the record on every call, with no caching. Returns null when the file is absent or
     * cannot be opened; if load fails partway, the partly filled Properties is returned instead of
     * null.
     */
    public static Properties getThemeProperties() {
        File file = new File(V3_RECORD_FILE_PATH);
        if (!file.exists()) {
            return null;
        }
        FileInputStream is = null;
        Properties properties = null;
        try {
            is = new FileInputStream(file);
            properties = new Properties();
            properties.load(is);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return properties;
    }

    public static void initResourceIcon(final Context context) {
        // The activity lookup runs on the calling thread, so the list is fixed before the worker
        // starts; the worker only reads that list and the PackageManager.
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        final PackageManager manager = context.getPackageManager();
        final List<ResolveInfo> apps = manager.queryIntentActivities(mainIntent, 0);

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Captured once and shared with the worker, so every icon is loaded at the same launcher
        // large-icon density.
        final int iconDpi = am.getLauncherLargeIconDensity();

        // Preload launcher icons at the launcher density in the background
        new Thread(new Runnable() {
            public void run() {
                int count = apps.size();
                for (int i = 0; i < count; i++) {
                    ResolveInfo resolveInfo = apps.get(i);
                    ActivityInfo activityInfo = resolveInfo.activityInfo;

                    Resources resources = null;
                    try {
                        // A package that cannot be resolved throws NameNotFoundException; it is
                        // skipped by leaving resources null.
                        resources = manager.getResourcesForApplication(activityInfo.applicationInfo);
                    } catch (PackageManager.NameNotFoundException e) {
                        resources = null;
                    }

                    if (resources != null) {
                        int id = resolveInfo.getIconResource();
                        // An id of 0 means the activity declares no icon resource, so there is
                        // nothing to load; a loaded drawable is discarded and a missing resource
                        // is ignored.
                        if (id != 0)
                            try {
                                resources.getDrawableForDensity(id, iconDpi);
                            } catch (Resources.NotFoundException e) {
                            }
                    }
                }
            }
        }).start();
    }

    private static final String SINCE_TIME_ZONE = "UTC";
    /**
     * Sentinel for an unknown update time; its string form, "-2147483648", is returned on read,
     * parse or other failures.
     */
    private static final int DEFAULT_SINCE_TIME = Integer.MIN_VALUE;

    /**
     * Reads only the first line and takes the text between its first and second '#', so
     * "a#<date>#b" yields "<date>". It parses that text in English with the since pattern and
     * returns epoch seconds as a decimal string; the integer division truncates, so 1500 ms gives
     * "1".
     */
    public static String convertDateTextToTime(InputStream is) {
        BufferedReader reader = null;
        try {
            try {
                reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                String t = null;
                String line = reader.readLine();
                if (line != null) {
                    // A line without '#' makes index 1 out of bounds, and that exception reaches
                    // the generic catch below, which returns the default.
                    t = line.split("#")[1];
                }
                SimpleDateFormat sinceFormat = new SimpleDateFormat(GNZ_SINCE_DATA_FORMAT, Locale.ENGLISH);
                try {
                    // UTC is the default zone for the parse; text that carries its own zone name
                    // in the zzz field is read in that zone.
                    sinceFormat.setTimeZone(TimeZone.getTimeZone(SINCE_TIME_ZONE));
                    if (t != null) {
                        Date date = sinceFormat.parse(t);
                        return String.valueOf(date.getTime() / 1000);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                    return String.valueOf(DEFAULT_SINCE_TIME);
                }
            } catch (IOException e) {
                e.printStackTrace();
                return String.valueOf(DEFAULT_SINCE_TIME);
            } catch (Exception e) {
                e.printStackTrace();
                return String.valueOf(DEFAULT_SINCE_TIME);
            }
            // Reached only when the stream is empty and the first line is null, so the result is
            // null rather than the default.
            return null;
            
        } finally {
            // Closing the reader also closes the caller's stream.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Matches exact density constants only; a dpi between buckets, such as 420, is not rounded and
     * gives plain drawable.
     */
    public static String getSystemDensityByDpi(int dpi) {
        switch (dpi) {
            case DisplayMetrics.DENSITY_XXXHIGH:
                return "drawable-xxxhdpi";
            case DisplayMetrics.DENSITY_XXHIGH:
                return "drawable-xxhdpi";
            case DisplayMetrics.DENSITY_XHIGH:
                return "drawable-xhdpi";
            case DisplayMetrics.DENSITY_HIGH:
                return "drawable-hdpi";
            case DisplayMetrics.DENSITY_MEDIUM:
                return "drawable-mdpi";
            case DisplayMetrics.DENSITY_LOW:
                return "drawable-ldpi";
            default:
                return "drawable";
        }
    }

    /**
     * Uses the same exact-match mapping as getSystemDensityByDpi, with an Icon/res/ prefix and a
     * trailing slash, so DENSITY_HIGH gives "Icon/res/drawable-hdpi/".
     */
    public static void initIconResDrawable(int dpi) {
        String iconPath;
        switch (dpi) {
            case DisplayMetrics.DENSITY_XXXHIGH:
                iconPath = "Icon/res/drawable-xxxhdpi/";
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                iconPath = "Icon/res/drawable-xxhdpi/";
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                iconPath = "Icon/res/drawable-xhdpi/";
                break;
            case DisplayMetrics.DENSITY_HIGH:
                iconPath = "Icon/res/drawable-hdpi/";
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                iconPath = "Icon/res/drawable-mdpi/";
                break;
            case DisplayMetrics.DENSITY_LOW:
                iconPath = "Icon/res/drawable-ldpi/";
                break;
            default:
                iconPath = NEW_APP_ICON_PATH_DEFAULT;
                break;
        }
        // Writes the shared static, so the last call wins for every later reader.
        NEW_APP_ICON_PATH = iconPath;
    }
}
