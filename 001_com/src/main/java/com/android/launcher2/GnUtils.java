/*
 * Static helpers for a home-screen launcher: item span and icon sizing, package and activity
 * queries, reads and writes over two preference stores, pinyin-based letter indexing for sorting
 * labels, color conversions, theme icon handling and desktop-setting setup. initDesktopSettings
 * chooses between a first-run migration from XML resources and loading saved values, then pushes
 * the desktop effect type into SettingParamSet. The effect index and type sit in static fields
 * chosen lazily from the theme style, with strings stored in "launcherPreference" taking
 * precedence. A shared Toast, text color and main-menu background drawable are also cached
 * statically; loadMainMenuBackground must run before applyMainMenuBackground can use a themed
 * drawable.
 */
package com.android.launcher2;

import amigo.provider.AmigoSettings;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Xml;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.Toast;

import com.renrilin.launcher.R;
import com.renrilin.launcher.componentrename.ClassNameChangeManager;
import com.renrilin.launcher.windowflags.WindowFlags;
import com.android.launcher2.iconcache.ThemeManagerHelper;
import com.android.launcher2.settings.HanziToPinyin;
import com.android.launcher2.settings.HanziToPinyin.Token;
import com.android.launcher2.ItemInfo.ScaleMode;
import com.obtatec.module.animation.PulseAnimation;
import com.obtatec.module.controldisplay.ControlDisplayAppManager;
import com.obtatec.module.hideapps.HideAppsManager2;
import com.obtatec.module.hideapps.HideAppsModeUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.xmlpull.v1.XmlPullParser;

/**
 * All members are static; the mutable static fields (effect state, toast, text color, background,
 * theme flag) are shared by every caller in the process.
 */
@SuppressWarnings({ "PMD.LongVariable", "PMD.TooManyMethods" })
public class GnUtils {

    private static final String TAG = "GnUtils";
    // Size in bytes (10240) used for both buffered streams and the copy array in
    // copyFileFromAssets.
    private static final int BUFFER_SIZE = 10240;
    public static final int FLAG_BIT_1 = 1;
    public static final int FLAG_BIT_2 = 1 << 1;
    public static final int FLAG_BIT_4 = 1 << 2;
    public static final int FLAG_BIT_8 = 1 << 3;
    public static final int FLAG_BIT_16 = 1 << 4;
    // Combines the four low bits into 15 (binary 1111); FLAG_BIT_16 (value 16) lies outside the
    // mask, so value & FLAG_MASK keeps only the bits 1, 2, 4 and 8.
    public static final int FLAG_MASK = FLAG_BIT_1 | FLAG_BIT_2 | FLAG_BIT_4 | FLAG_BIT_8;

    public static final int VALUE_21 = 21;

    public static final int VALUE_23 = 23;

    public static final int VALUE_11 = 11;

    public static final int VALUE_12 = 12;

    public static final String CAMERA = "camera";

    public static final String CHANGE_GRID_ACTIVITY = "com.obtatec.change.activity.ChangeGridActivity";

    public static final String PM_COMMAND = "pm";

    public static final String UNINSTALL_COMMAND = "uninstall";

    public static final String THEME_VERSION = "6.0.4";

    public static final boolean FLAG_ENABLED = true;

    public static final String ACTION_HALL_STATUS = "android.intent.action.HALL_STATUS";
    public static final String KEY_LAUNCHER_FIRST_LOADED = "launcher_first_loaded";

    public static final String LOCAL_CHANGE = "localChange";

    public static final String MAIN_MENU_BG_PATH = "GNLauncherPlus/res/drawable/gn_launcher_main_menu_bg.9.png";
    // ARGB color with alpha 0xaa (170 of 255) over black; applyMainMenuBackground falls back to it
    // when no themed drawable was cached.
    public static final int DEFAULT_BACKGROUND_COLOR = 0xaa000000;
    public static final String MONOLAYER_PACKAGES_PREFS = "sp_monolayerstyle_pm_not_in_detabase_packages_filename";

    public static final String ACTION_ENTER_HIDE_MODE = "gionee.intent.action.launcher.ENTER_HIDE_MODE";
    // One Toast shared by showToast and showToastMessage, created lazily by showToastInternal and
    // reused, so a new message replaces the text of the existing toast instead of stacking
    // another.
    private static Toast toast;
    // setMenuItemState reads MODE_NORMAL as "status toggles visibility" and MODE_ALTERNATE as
    // "status toggles enabled".
    public static final int MODE_NORMAL = 0;
    public static final int MODE_ALTERNATE = 1;
    public static final String CONTACTS_KEY = "contacts";
    public static final String PEOPLE_KEY = "people";
    public static final String DIAL_KEY = "dial";
    public static final String BROWSER_KEY = "browser";
    private static final int ONE = 1;
    private static final int FLAG_ONE = 1;
    public static final int STYLE_13 = 13;
    public static final int STYLE_14 = 14;
    // Effect type paired with index 1 under the classic theme; the non-classic default pairs index
    // 0 with type FLAG_ONE (1).
    private static final int DEFAULT_EFFECT_TYPE = 32;
    private static final int ZERO = 0;
    private static final int INT_ONE = 1;

    // Always asks for the layout-aware span; resolveSpanX decides between the widget span, the
    // full column count and the stored spanX.
    public static int getSpanX(ItemInfo itemInfo) {
        return resolveSpanX(true, itemInfo);
    }

    public static int getSpanY(ItemInfo itemInfo) {
        return resolveSpanY(true, itemInfo);
    }

    // True for a LauncherAppWidgetInfo whose title is null and for any FolderInfo.
    public static boolean isWidgetLike(ItemInfo item) {
        return (GnUtils.isUntitledWidget(item) || item instanceof FolderInfo);
    }

    // Only a null title counts as untitled; an empty string still counts as titled.
    private static boolean isUntitledWidget(ItemInfo item) {
        return (item instanceof LauncherAppWidgetInfo) && (item.title == null);
    }

    private static boolean isFolder(ItemInfo item) {
        return (item instanceof AppShortcutInfo);
    }

    // Decrease the scale when the first or last page is over scrolled.
    public static float applyOverscrollScale(View view, int pageCount, float scale, int cl, float touchDx) {

        // Only the first page dragged right (touchDx > 0) or the last page dragged left (touchDx <
        // 0) is shrunk; any other page, or a null view, returns scale unchanged.
        if (null != view) {
            final float x = view.getWidth();
            if ((0 == cl && touchDx > 0) || ((pageCount - 1) == cl && touchDx < 0)) {
                // f is the share of the page width not yet dragged. Example: width 400, touchDx
                // 100 on page 0, scale 1.0: f = 300 / 400 = 0.75, and the result is 0.75 * 1.0 *
                // 0.5 = 0.375.
                float f = (x - Math.abs(touchDx)) / x;
                scale = (float) (f * scale * 0.5);
            }
        }
        return scale;

    }

    // When useLayoutSpan is false, or the item is neither an untitled widget nor an
    // AppShortcutInfo, the stored spanX is returned. An AppShortcutInfo spans getCellCountX(), the
    // column count of the shared grid helper.
    public static int resolveSpanX(boolean useLayoutSpan, ItemInfo item) {
        if (useLayoutSpan) {
            if (GnUtils.isUntitledWidget(item)) {
                return ((LauncherAppWidgetInfo) item).getCellSpanX();
            } else if (GnUtils.isFolder(item)) {
                return getCellCountX();

            }
        }
        return item.spanX;
    }

    // Reads from the store named by LauncherAppState.getSharedPreferencesKey(); the effect and
    // gesture settings live in the separate "launcherPreference" store, so a key written in one
    // cannot be read from the other.
    public static long getLongPref(Context context, String preferencesKey, long defValue) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(LauncherAppState
                .getSharedPreferencesKey(), Context.MODE_PRIVATE);
        return sharedPrefs.getLong(preferencesKey, defValue);
    }

    // Desktop items get a bitmap scaled to the pixel area of their span on their own screen; items
    // in container -101 get one cell of the shared helper's size; any other container loads the
    // themed bitmap unscaled. A null info or an unknown screen id throws RuntimeException.
    public static Bitmap loadIconBitmap(ItemInfo info, String iconTypeWords) {
        Bitmap result = null;
        if (info == null) {
            throw new RuntimeException("info is null");
        }
        if (info.container == LauncherSettings.Favorites.CONTAINER_DESKTOP) {
            ScreenInfo ms = ScreenInfoManager.getScreenInfoById(info.screen);
            if (null == ms) {
                throw new RuntimeException("screen is null id:" + info.screen);
            }
            // The span width includes the gaps between cells, two inner margins per gap. Example:
            // spanX 2, cellWidth 100, inmargin 6 gives 2 * 100 + 1 * 12 = 212 pixels; spanX 1
            // gives just cellWidth. Height follows the same formula.
            int cellWidth = info.spanX * ms.cellWidth + (info.spanX - 1)
                    * (2 * ms.inmargin);
            int cellHeight = info.spanY * ms.cellHeight + (info.spanY - 1)
                    * (2 * ms.inmargin);
            boolean isNeedMarginDown = false;
            // For item types ITEM_TYPE_APPLICATION, 1 or 5 with a null or empty title, the label
            // height is taken off the target height; every other item keeps the full span height.
            if (((info.itemType == LauncherSettings.Favorites.ITEM_TYPE_APPLICATION) || (info.itemType == 1) || (info.itemType == 5))
                    && TextUtils.isEmpty(info.title)) {
                isNeedMarginDown = true;
            }
            if (isNeedMarginDown) {
                cellHeight -= AmisysHelper.getInstance().labelHeight;
            }

            // getWallpaperScaleMode may replace the item's own scale mode on small screens and
            // tablet layouts.
            int scaleMode = getWallpaperScaleMode(info);
            result = ThemeManagerHelper.getInstance().getScaledBitmap(iconTypeWords,
                    scaleMode, cellWidth,
                    cellHeight);
        } else if (info.container == -101L) {
            // Size comes from the shared grid helper rather than a ScreenInfo, so spanX and spanY
            // play no part here.
            int cellWidth = AmisysHelper.getInstance().helper.cellWidth;
            int cellHeight = AmisysHelper.getInstance().helper.cellHeight;
            boolean isNeedMarginDown = false;
            if (((info.itemType == LauncherSettings.Favorites.ITEM_TYPE_APPLICATION) || (info.itemType == 1) || (info.itemType == 5))
                    && TextUtils.isEmpty(info.title)) {
                isNeedMarginDown = true;
            }
            if (isNeedMarginDown) {
                cellHeight -= AmisysHelper.getInstance().labelHeight;
            }
            int scaleMode = getWallpaperScaleMode(info);
            result = ThemeManagerHelper.getInstance().getScaledBitmap(iconTypeWords,
                    scaleMode, cellWidth,
                    cellHeight);
        } else {
            result = ThemeManagerHelper.getInstance().loadBitmap(iconTypeWords);
        }

        return result;
    }

    // Falls back to this app's ic_launcher_home drawable when the target application's resources
    // cannot be loaded (the NameNotFoundException is swallowed, leaving resources null) or when
    // the activity has no icon resource of its own or from its application, where getIconResource
    // returns 0.
    public static Drawable loadAppIcon(Context context, ResolveInfo resolveInfo) {
        PackageManager pm = context.getPackageManager();
        Resources resources = null;
        try {
            resources = pm.getResourcesForApplication(resolveInfo.activityInfo.applicationInfo);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (resources != null && resolveInfo.activityInfo.getIconResource() != 0) {
            return resolveInfo.loadIcon(pm);
        }
        return context.getResources().getDrawable(R.drawable.ic_launcher_home);
    }

    // Probes two theme-manager class names by reflection; if either loads, the icon goes through
    // applyThemeManagerIcon, otherwise the input drawable is returned unchanged. Both branches
    // call the same helper, so only the presence of a class matters.
    public static Drawable applyThemeIcon(Context context, Drawable icon) {
        if (loadThemeClass("android.app.ThemeManager") != null) {
            icon = applyThemeManagerIcon(context, icon);
        } else if (loadThemeClass("amigo.theme.AmigoThemeManager") != null) {
            icon = applyThemeManagerIcon(context, icon);
        }
        return icon;
    }

    // data must be non-null; the decoded bitmap is wrapped, passed through the theme helper's icon
    // processing and wrapped again in a new BitmapDrawable.
    static Drawable decodeIconDrawable(Context context, byte[] data) {
        BitmapDrawable originalDrawable = new BitmapDrawable(context.getResources(),
                BitmapFactory
                        .decodeByteArray(data, 0,
                                data.length));
        return new BitmapDrawable(context.getResources(), ThemeManagerHelper.getInstance()
                .getDrawableIcon(originalDrawable));
    }

    // allApps is keyed by packageName + intentName joined with no separator. When no entry exists
    // or its label is null, the localized title_unknown string is returned.
    public static String getAppLabel(String packageName, String intentName, Context context,
            HashMap allApps) {
        PackageManager pm = context.getPackageManager();
        CharSequence unknown = context.getResources()
                .getString(R.string.title_unknown);
        CharSequence cs = unknown;
        ResolveInfo ri = (ResolveInfo) allApps.get(packageName + intentName);
        if (ri != null) {
            cs = ri.loadLabel(pm);
            if (cs == null) {
                cs = unknown;
            }
        }
        return cs.toString();
    }

    // Adds each <switch> element's first two DeskSettings attributes as key and value into the
    // passed map and returns that same map. An existing key is replaced, so deskswitch values win
    // over those read earlier from deskxmlitem. A parse error stops reading but keeps what was
    // added.
    private static HashMap readSwitchEntries(Context context, HashMap switchs) {
        try {
            XmlResourceParser parser = context.getResources().getXml(R.xml.deskswitch);
            AttributeSet attrs = Xml.asAttributeSet(parser);
            int outerDepth = parser.getDepth();
            int type = 0;
            // Standard pull-parser loop: it walks every element under the root and stops at the
            // root's closing tag or at the end of the document.
            while (((type = parser.next()) != XmlPullParser.END_TAG
                    || parser.getDepth() > outerDepth)
                    && type != XmlPullParser.END_DOCUMENT) {
                if (type != XmlPullParser.START_TAG) {
                    continue;
                }
                String name = parser.getName();
                // Attributes come from the shared AttributeSet, which reflects the parser's
                // current tag; the typed array is recycled for every start tag, matched or not.
                TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DeskSettings);
                if ("switch".equals(name)) {
                    switchs.put(a.getString(0), a.getString(1));
                }
                a.recycle();
            }
        } catch (Exception e) {
            // keep the entries read so far
        }
        return switchs;
    }

    // -1 means "not chosen yet"; getDesktopEffectIndex and getDesktopEffectType fill both fields
    // lazily from the theme style. needsDefaultEffect is raised by initDesktopSettings on a first
    // run and consumed once by setDefaultEffect.
    private static int effectIndex = -1;
    private static int effectType = -1;
    private static boolean needsDefaultEffect = false;

    // First-run path: reads the XML defaults, pushes them into SettingParamSet, then writes those
    // values into "launcherPreference" and clears the first-run flag. The order matters because
    // resetLauncherPrefs saves what migrateSwitchPrefs has just set.
    private static void migrateLegacyPrefs(Context context, SharedPreferences sp) {
        HashMap switchs = readDeskSettings(context);
        migrateSwitchPrefs(switchs);
        resetLauncherPrefs(context, sp);
    }

    // Acts once after a first-run init: the flag is cleared before the pair is recomputed, so
    // later calls do nothing. It overwrites any lazily chosen pair with the theme default (index 1
    // and type 32 for classic, else 0 and 1); the context and workspace are only logged.
    public static void setDefaultEffect(Context context, Workspace workspace) {
        if (needsDefaultEffect) {
            needsDefaultEffect = false;
            Log.i("Amigo-CarefreeLauncher GnUtils", "setDefaultEffect isClassicGnzStyle = "
                    + BitmapUtils.isClassicTheme() + ", workspace = " + workspace);
            if (BitmapUtils.isClassicTheme()) {
                effectIndex = ONE;
                effectType = DEFAULT_EFFECT_TYPE;
            } else {
                effectIndex = 0;
                effectType = FLAG_ONE;
            }
        }
    }

    // Installed app targets update from the icon cache with a null callback; for any other item a
    // ShortcutCallback is passed along with the cache.
    public static void setShortcutIcon(Context context, ShortcutInfo shortcutInfo, IconCache iconCache) {
        if (isInstalledAppItem(context, shortcutInfo)) {
            shortcutInfo.updateIcon(iconCache, null);
        } else {
            shortcutInfo.updateIcon(iconCache, new ShortcutCallback(context, shortcutInfo));
        }
    }

    // Removes at most one entry, the first whose package is this app's and whose activity class is
    // Launcher. The loop breaks right after remove(i), so the shifted indices and the stale size
    // are not used afterwards.
    public static void removeLauncherEntry(Context context, List<ResolveInfo> apps) {
        final String className = Launcher.class.getName();
        final String packageName = context.getPackageName();
        for (int i = 0, size = apps.size(); i < size; i++) {
            String tmpClassName = apps.get(i).activityInfo.name;
            if (packageName.equals(apps.get(i).activityInfo.packageName)
                    && className.equals(tmpClassName)) {
                apps.remove(i);
                break;
            }
        }
    }

    // A null menu, an id not in the menu, or a type other than MODE_NORMAL and MODE_ALTERNATE
    // leaves the menu untouched.
    public static void setMenuItemState(Menu menu, int menuId, boolean status, int type) {
        if (menu != null) {
            MenuItem item = menu.findItem(menuId);
            if (item != null) {
                switch (type) {
                    case MODE_NORMAL:
                        item.setVisible(status);
                        break;
                    case MODE_ALTERNATE:
                        item.setEnabled(status);
                        break;
                }
            }
        }
    }

    public static void applyWindowStyle(Window window) {
        WindowFlags.addFlag(window);
    }

    // The workspace reads its indicator from the launcher's page container; the apps view looks up
    // R.id.page_indicator in its parent. Any other view, or a missing indicator, returns without
    // change.
    public static void updateIndicator(Launcher launcher, View activeView, int pageCount) {
        View indicator = null;
        if (activeView instanceof Workspace) {
            indicator = launcher.getPageContainerIndicator().getPageIndicator();
        } else if (activeView instanceof AppsCustomizePagedView) {
            ViewGroup parent = (ViewGroup) activeView.getParent();
            indicator = parent.findViewById(R.id.page_indicator);
        }
        DebugLog.d("GnUtils", "indicator = " + indicator);

        if (indicator == null) {
            return;
        }

        if (indicator instanceof LauncherIndicator) {
            int curChildCount = ((LauncherIndicator) indicator).getChildCount();
            // delta is the number of dots to add (positive) or to remove from the end (negative).
            // Example: pageCount 5 with 3 children gives delta 2 and two addPage calls; pageCount
            // 2 with 4 children gives delta -2 and two removeLastPage calls.
            int delta = pageCount - curChildCount;
            DebugLog.d("GnUtils", "delta: " + delta + ", childCount: "
                    + curChildCount);

            for (int i = 0; i < Math.abs(delta); i++) {
                if (delta > 0) {
                    ((LauncherIndicator) indicator).addPage();
                } else {
                    ((LauncherIndicator) indicator).removeLastPage();
                }
            }

            // Resizing and relayout happen only when the dot count actually changed.
            if (delta != 0) {
                ((LauncherIndicator) indicator).resizeForPages(pageCount);
                indicator.requestLayout();
            }
        }
    }

    // Writes the int as a string into "launcherPreference", the form that getDesktopEffectType and
    // getDesktopEffectIndex parse back with Integer.valueOf. Returns the result of commit, false
    // when the write did not persist.
    public static boolean saveIntAsString(Context context, String key, int value) {
        SharedPreferences prefs = context.getSharedPreferences("launcherPreference",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, String.valueOf(value));
        return editor.commit();
    }

    public static boolean getBooleanPref(Context context, String preferencesKey, boolean defValue) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(LauncherAppState
                .getSharedPreferencesKey(), Context.MODE_PRIVATE);
        return sharedPrefs.getBoolean(preferencesKey, defValue);

    }

    public static boolean isSystemApp(ApplicationInfo ai) {
        return (ai.flags & ApplicationInfo.FLAG_SYSTEM) > 0;
    }

    // Only ShortcutInfo items of item type 5 or 6 match.
    public static boolean isSpecialItem(ItemInfo item) {
        return (item instanceof ShortcutInfo)
                && ((item.itemType == 5) || (item.itemType == 6));
    }

    // On first use the cached pair is set from the theme style: classic gives index 1 and type 32,
    // otherwise index 0 and type 1. A "desktopEffectsType" string stored in "launcherPreference"
    // takes precedence over the cached type; Integer.valueOf throws NumberFormatException for a
    // stored string that is not a number.
    public static int getDesktopEffectType(Context context) {
        if (effectType < 0) {
            boolean isClassicGnzStyle = BitmapUtils.isClassicTheme();
            if (isClassicGnzStyle) {
                effectIndex = ONE;
                effectType = DEFAULT_EFFECT_TYPE;
            } else {
                effectIndex = 0;
                effectType = FLAG_ONE;
            }
        }
        SharedPreferences prefs = context.getSharedPreferences("launcherPreference",
                Context.MODE_PRIVATE);
        String storedType = prefs.getString("desktopEffectsType", String.valueOf(effectType));
        return Integer.valueOf(storedType);
    }

    // Persists the cached pair as it stands; if neither a getter nor setDefaultEffect has run,
    // both fields are still -1 and -1 is written.
    public static void saveDesktopEffects(Context context) {
        saveDesktopEffectIndex(context, effectIndex);
        saveDesktopEffectType(context, effectType);
    }

    // Starts true; changed only through setUseRomThemeApp and read through getUseRomThemeApp.
    private static boolean useRomThemeApp = true;

    public static void setUseRomThemeApp(boolean isUse) {
        useRomThemeApp = isUse;
    }

    // Scans launcher activities for PACKAGE_THEME and compares its versionName with THEME_VERSION
    // as plain strings, character by character: "6.1.0" sorts after "6.0.4", so the result is
    // true, while an equal "6.0.4" gives false. An absent package, a null version or any exception
    // gives false.
    public static boolean isRomThemeAppNewer(Context context) {
        boolean result = false;
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);

            PackageManager manager = context.getPackageManager();
            List<ResolveInfo> apps = manager.queryIntentActivities(intent, 0);
            if (apps == null) {
                Log.i("GnUtils", "isUseRomThemeApp apps = null");
                return false;
            }
            for (ResolveInfo temp : apps) {
                String pkgName = temp.activityInfo.packageName;
                if (pkgName.equals(GnUtils.PACKAGE_THEME)) {
                    String versionName = manager.getPackageInfo(pkgName, 0).versionName;
                    if (versionName == null) {
                        result = false;
                        Log.i("GnUtils", "isUseRomThemeApp versionName = null");
                    } else {
                        result = versionName.compareTo(GnUtils.THEME_VERSION) > 0;
                        Log.i("GnUtils", "isUseRomThemeApp result = " + result);
                    }
                    return result;
                }
            }
        } catch (Exception e) {
            Log.i("GnUtils", "isUseRomThemeApp e = " + e);
        }
        Log.i("GnUtils", "isUseRomThemeApp no theme");
        return result;
    }

    // Turns off the traffic-tip permission flag first; the setting lookup follows, trying the
    // imported settings provider and using Settings.Secure when it throws NullPointerException.
    public static void markSetupWizardAuthorized(Context context) {
        BitmapUtils.setAllowShowTrafficTips(context, false);

        try {
            AmigoSettings.getInt(context.getContentResolver(), "SetupWizardAuthorized",
                    1);
        } catch (NullPointerException e) {
            Log.i("GnUtils", "setSetupWizardAuthorizeStated AmigoSettings.getInt()  NullPointerException");
            Settings.Secure.getInt(context.getContentResolver(), "SetupWizardAuthorized"
                    , 1);
        } catch (Exception e) {
            Log.i("GnUtils", "setSetupWizardAuthorizeStated Exception = " + e);
            e.printStackTrace();
        }
    }

    public static void setHideAppsShown(boolean show) {
        HideAppsModeUtils.setWillShowHideAppViewState(show);
    }

    public static void setHideAppsLocked(boolean show) {
        HideAppsModeUtils.openHideViewFromLauncherSetting(show);
    }

    // Reads "SetupWizardAuthorized", where 1 means true. A NullPointerException from the provider
    // falls back to Settings.Secure; a missing provider class (NoClassDefFoundError) or any other
    // exception leaves false.
    public static boolean isSetupWizardAuthorized(Context context) {
        boolean result = false;
        try {
            result = AmigoSettings.getInt(context.getContentResolver(), "SetupWizardAuthorized", 0)
                    == 1 ? true : false;
        } catch (NullPointerException e) {
            Log.i("GnUtils", "isSetupWizardAuthorized AmigoSettings.getInt()  NullPointerException");
            if (Settings.Secure.getInt(context.getContentResolver(), "SetupWizardAuthorized", 0)
                    == 1) {
                result = true;
            } else {
                result = false;
            }
        } catch (Exception e) {
            Log.i("GnUtils", "setSetupWizardAuthorizeStated Exception = " + e);
            e.printStackTrace();
        } catch (NoClassDefFoundError e) {
            result = false;
        }
        return result;
    }

    // True when setup is authorized, or when traffic tips are not allowed; false only when
    // unauthorized while tips are still allowed.
    public static boolean isTrafficTipAuthorized(Context mContext) {
        boolean value;
        if (isSetupWizardAuthorized(mContext)) {
            Log.i("GnUtils", "setSetupWizardAuthorizeStated isTrafficTipAuthorized() = true");
            value = true;
        } else {
            Log.i("GnUtils", "setSetupWizardAuthorizeStated isTrafficTipAuthorized() = false");
            if (BitmapUtils.isAllowShowTrafficTips(mContext)) {
                value = false;
            } else {
                value = true;
            }
        }
        return value;
    }

    // Stores the resource default in the shared textColor; isTextColorDefault compares with the
    // same resource, so it stays true until setTextColor stores a different value.
    public static void initTextColor(Context mContext) {
        textColor = mContext.getResources().getColor(R.color.workspace_text_color);
    }

    public static boolean isTextColorDefault(Context mContext) {
        int oldColor = mContext.getResources().getColor(R.color.workspace_text_color);
        return textColor == oldColor;
    }

    // Uses the drawable cached by loadMainMenuBackground; without a prior load, or when the theme
    // had no bitmap, the view gets DEFAULT_BACKGROUND_COLOR.
    public static void applyMainMenuBackground(View sliding) {
        if (hasMainMenuBackground()) {
            sliding.setBackgroundDrawable(mainMenuBackground);
        } else {
            DebugLog.d("GnUtils", "initAppCustomizebackground Drawable is null");
            sliding.setBackgroundColor(DEFAULT_BACKGROUND_COLOR);
        }
    }
    // Null or empty gives false; otherwise Boolean.valueOf decides, which is true only for "true"
    // ignoring case, so "yes" or "1" give false.
    public static Boolean parseBooleanPref(String newValue) {
        return TextUtils.isEmpty(newValue) ? false : Boolean.valueOf(newValue);
    }

    // Returns the loaded Class, or null when loading throws an Exception; callers such as
    // isGuestModeEnabled use it as a presence test. Errors raised during loading are not caught
    // here.
    public static Class getSettingInstance(String name) {
        Class clazz = null;
        try {
            clazz = Class.forName(name);
        } catch (Exception e) {
            DebugLog.d("GnUtils", "getSettingInstance e: " + e);
        }
        return clazz;
    }

    // The same presence probe as getSettingInstance with its own log text; callers only compare
    // the result with null.
    private static Object loadThemeClass(String name) {
        Class clazz = null;
        try {
            clazz = Class.forName(name);
        } catch (Exception e) {
            DebugLog.d("GnUtils", "getThemeService e: " + e);
        }
        return clazz;
    }

    // Joins the target text of each token from the pinyin converter; when it yields no tokens
    // (null or empty list) the input is returned unchanged.
    public static String toPinyin(String hanzi) {
        ArrayList<Token> mList = HanziToPinyin.getInstance().get(hanzi);

        if (mList != null && mList.size() != 0) {
            StringBuffer sb = new StringBuffer();

            for (Token token : mList) {
                sb.append(token.mTarget);
            }
            return sb.toString();
        }
        return hanzi;
    }

    public static String getSortKey(String hanzi) {
        // Removes all whitespace before conversion and upper-cases the result, so "Ab c" becomes
        // "ABC". A null argument throws at replaceAll.
        String followString = hanzi.replaceAll("\\s{1,}", "");
        String tmpValue = toPinyin(followString);

        if (tmpValue == null) {
            return "#";
        } else {
            return tmpValue.toUpperCase();
        }

    }

    // Returns one uppercase letter A–Z or "#". "#" covers null, a converted string that isNull
    // treats as empty (blank, or the word "null" in any case) and a first character outside A–Z
    // such as a digit. Example: " apple" becomes "apple" and gives "A".
    public static String getFirstLetter(String hanzi) {
        String firstLetter = "";
        if (hanzi == null) {
            firstLetter = "#";
        } else {
            // remove blanks.
            String followString = hanzi.replaceAll("\\s{1,}", "");
            String tmpValue = toPinyin(followString);

            if (isNull(tmpValue)) {
                firstLetter = "#";
            } else {
                char mChar = tmpValue.toUpperCase().charAt(0);
                if (mChar >= 'A' && mChar <= 'Z') {
                    firstLetter = String.valueOf(mChar);
                } else {
                    firstLetter = "#";
                }
            }
        }
        return firstLetter;
    }

    // Filled by initDesktopSettings from R.array.desktop_effect_names; null until that runs.
    public static String[] DESKTOP_EFFECT_NAMES;

    public static void initDesktopSettings(Context context) {
        DESKTOP_EFFECT_NAMES = context.getResources().getStringArray(R.array.desktop_effect_names);
        SharedPreferences prefs = context.getSharedPreferences(LauncherAppState
                .getSharedPreferencesKey(), Context.MODE_PRIVATE);
        // Defaults to true, so a fresh install takes the migration branch, which also stores false
        // for later runs.
        boolean mIsFirstInited = prefs.getBoolean(KEY_CONFIG_FIRST_SET, true);

        if (mIsFirstInited) {
            needsDefaultEffect = mIsFirstInited;
            migrateLegacyPrefs(context, prefs);
        } else {
            applyLauncherPrefs(context);
        }

        // Runs on both branches, after the flags are set. The pages turn with the saved effect
        // type, or on a first run the type paired with the default index the effects tab ticks.
        SettingParamSet.setSwitchEffectType(getDesktopEffectType(context));
        // Both calls run on every init after the settings are in place; the instance returned by
        // getInstance is discarded.
        ControlDisplayAppManager.getInstance().reload(context);
        ClassNameChangeManager.getInstance(context);

    }

    // The same rules as getFirstLetter, returning a char: '#' for null, for an empty result or for
    // a first character outside A–Z.
    public static char getSectionChar(String hanzi) {
        char firstLetter = '#';
        if (null != hanzi) {
            String followString = hanzi.replaceAll("\\s{1,}", "");
            String tmpValue = toPinyin(followString);

            if (!isNull(tmpValue)) {
                char mChar = tmpValue.toUpperCase().charAt(0);
                if (mChar < 'A' || mChar > 'Z') {
                    firstLetter = '#';
                } else {
                    firstLetter = mChar;
                }
            }
        }

        return firstLetter;
    }

    // Loads the saved switches into SettingParamSet, using current SettingParamSet values as
    // defaults for keys not stored. The touch effect string is parsed with Integer.valueOf, so a
    // non-numeric stored value throws NumberFormatException.
    private static void applyLauncherPrefs(Context context) {
        SharedPreferences settings = context.getSharedPreferences("launcherPreference",
                Context.MODE_PRIVATE);
        SettingParamSet.setDeskLoop(settings.getBoolean("desktop_loop", SettingParamSet.isDeskLoop()));
        SettingParamSet.setShowYoursPage(settings.getBoolean("show_yours_page", SettingParamSet.isDeskLoop()));
        SettingParamSet.setGestureUp(settings.getBoolean("gesture_up", SettingParamSet.isGestureUp()));
        SettingParamSet.setTouchEffectType(Integer.valueOf(getTouchEffectType(context)));
        SettingParamSet.setGestureDown(settings.getBoolean("gesture_down", SettingParamSet.isGestureDown()));

    }

    // Collects <switch> key/value pairs from deskxmlitem, then hands the map to readSwitchEntries,
    // which adds deskswitch's pairs on top. Keys are the first DeskSettings attribute and values
    // the second, both as strings that may be null.
    private static HashMap readDeskSettings(Context context) {
        HashMap spXmls = new HashMap();
        try {
            XmlResourceParser parser = context.getResources().getXml(R.xml.deskxmlitem);
            AttributeSet attrs = Xml.asAttributeSet(parser);
            int outerDepth = parser.getDepth();
            int type = 0;
            while (((type = parser.next()) != XmlPullParser.END_TAG
                    || parser.getDepth() > outerDepth)
                    && type != XmlPullParser.END_DOCUMENT) {
                if (type != XmlPullParser.START_TAG) {
                    continue;
                }
                String name = parser.getName();
                TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DeskSettings);
                if ("switch".equals(name)) {
                    spXmls.put(a.getString(0), a.getString(1));
                }
                a.recycle();
            }
        } catch (Exception e) {
            // keep the entries read so far
        }
        return readSwitchEntries(context, spXmls);
    }

    // Checks the first character against ASCII letters only, so accented or Han characters give
    // false; an empty string also gives false. s must be non-null.
    public static boolean startsWithLetter(String s) {
        char[] c = s.toCharArray();
        if (c == null || c.length == 0) {
            return false;
        }
        boolean isChar = (c[0] <= 'Z' && c[0] >= 'A') || (c[0] <= 'z' && c[0] >= 'a');
        return isChar ? true : false;
    }

    // Returns the stored index string, or the lazily defaulted index as a string when none is
    // stored.
    public static String getDesktopEffectIndexString(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("launcherPreference",
                Context.MODE_PRIVATE);
        return prefs.getString("desktopEffectsIndex",
                String.valueOf(getDesktopEffectIndex(context)));
    }

    // Color.parseColor accepts "#RRGGBB", "#AARRGGBB" or a known color name, and alpha is dropped.
    // Example: "#80FF8000" gives {255, 128, 0}. Unparsable input returns null.
    public static int[] parseColorToRgb(String argb) {
        int[] rgbArray = null;
        try {
            int color = Color.parseColor(argb);
            int red = Color.red(color);
            int green = Color.green(color);
            int blue = Color.blue(color);
            rgbArray = new int[] {
                    red, green, blue
            };
        } catch (Exception e) {
            DebugLog.error("GnUtils", "str2rgb color parse error!", e);
        }
        return rgbArray;
    }

    // Returns the stored "touchEffects" string, or the current SettingParamSet touch type as a
    // string when none is stored.
    public static String getTouchEffectType(Context context) {

        SharedPreferences prefs = context.getSharedPreferences("launcherPreference",
                Context.MODE_PRIVATE);
        int defaultType = SettingParamSet.getTouchEffectType();
        DebugLog.d("GnUtils", "effectType = " + defaultType);
        return prefs.getString("touchEffects", String.valueOf(defaultType));
    }

    // True only when the operator flag is set and the name equals the fixed soft-manager package
    // exactly; null gives false.
    public static boolean isSoftManagerPackage(String packageName) {
        return LauncherConfig.IS_CTCC_OPERATOR
                && (packageName != null && packageName
                        .equals("com.obtatec.softmanager"));
    }

    // Always false when guest-mode support is off. Otherwise KEY_GUEST_MODE (1 means on) is read
    // from Settings.Secure when the provider class is absent, or from the provider with
    // Settings.Secure as fallback on NullPointerException.
    public static boolean isGuestModeEnabled(Context context) {
        boolean result = false;
        if (LauncherConfig.GUEST_MODE_SUPPORT) {
            if (GnUtils.getSettingInstance("amigo.provider.AmigoSettings") == null) {
                result = Settings.Secure.getInt(context.getContentResolver(), KEY_GUEST_MODE, 0) == 1
                        ? true : false;
            } else {
                try {
                    result = AmigoSettings.getInt(context.getContentResolver(),
                            KEY_GUEST_MODE, 0) == 1 ? true : false;
                } catch (NullPointerException e) {
                    result = Settings.Secure.getInt(context.getContentResolver(), KEY_GUEST_MODE,
                            0) == 1 ? true : false;
                }
            }
        }
        return result;
    }

    // Returns the MAIN/LAUNCHER activities from queryIntentActivities, passing flags value ONE
    // (1).
    public static List getLauncherActivities(Context context) {
        PackageManager manager = context.getPackageManager();
        Intent mainFilter = new Intent(Intent.ACTION_MAIN, null);
        mainFilter.addCategory(Intent.CATEGORY_LAUNCHER);
        return manager.queryIntentActivities(mainFilter, ONE);
    }

    public static List getBrowserActivities(Context context) {
        PackageManager manager = context.getPackageManager();
        Intent mainFilter = new Intent(Intent.ACTION_MAIN, null);
        mainFilter.addCategory(Intent.CATEGORY_APP_BROWSER);
        mainFilter.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return manager.queryIntentActivities(mainFilter, ONE);
    }

    public static List getContactActivities(Context context) {
        PackageManager manager = context.getPackageManager();
        Intent mainFilter = new Intent(Intent.ACTION_VIEW, null);
        mainFilter.addCategory(Intent.CATEGORY_DEFAULT);
        mainFilter.addCategory(Intent.CATEGORY_BROWSABLE);
        mainFilter.addCategory(Intent.CATEGORY_LAUNCHER);
        mainFilter.addCategory(Intent.CATEGORY_APP_CONTACTS);
        mainFilter.setType("vnd.android.cursor.item/person");
        mainFilter.setType("vnd.android.cursor.dir/contact");
        return manager.queryIntentActivities(mainFilter, ONE);
    }

    public static List getDialActivities(Context context) {
        PackageManager manager = context.getPackageManager();
        Intent mainFilter = new Intent(Intent.ACTION_DIAL, null);
        mainFilter.addCategory(Intent.CATEGORY_DEFAULT);
        mainFilter.addCategory(Intent.CATEGORY_BROWSABLE);
        mainFilter.setType("vnd.android.cursor.item/person");
        mainFilter.setType("vnd.android.cursor.item/phone");
        return manager.queryIntentActivities(mainFilter, ONE);
    }

    public static List getAppWidgetProviders(Context context) {
        return AppWidgetManager.getInstance(context).getInstalledProviders();
    }

    // Mirrors getDesktopEffectType for the index: a lazy theme default, then the stored
    // "desktopEffectsIndex" string wins. Both getters set both fields, so whichever runs first
    // fixes the pair.
    public static int getDesktopEffectIndex(Context context) {
        if (effectIndex < 0) {
            boolean isClassicGnzStyle = BitmapUtils.isClassicTheme();
            if (isClassicGnzStyle) {
                effectIndex = ONE;
                effectType = DEFAULT_EFFECT_TYPE;
            } else {
                effectIndex = 0;
                effectType = FLAG_ONE;
            }
        }
        SharedPreferences prefs = context.getSharedPreferences("launcherPreference",
                Context.MODE_PRIVATE);
        String storedIndex = prefs.getString("desktopEffectsIndex", String.valueOf(effectIndex));
        return Integer.valueOf(storedIndex);
    }

    // Returns 0 when FLAG_SYSTEM is set, 1 for any other app, and 3 when FLAG_UPDATED_SYSTEM_APP
    // is set without FLAG_SYSTEM. An unknown package has flags 0 and so yields 1.
    public static int getAppInstallType(Context context, ShortcutInfo shortcut) {
        int type = 0;
        int flags = getAppFlags(context, shortcut);
        if ((flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
            type = 1;
            if ((flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                type = 3;
            }
        }
        return type;
    }

    // The ApplicationInfo flags of the shortcut's package; 0 for an unknown package.
    public static int getAppFlags(Context context, ShortcutInfo shortcut) {
        String pkg = shortcut.getPackageName();
        int flags = 0;
        try {
            final PackageManager packageManager = context.getPackageManager();
            ApplicationInfo info = packageManager.getApplicationInfo(pkg, 0);
            flags = info.flags;
        } catch (PackageManager.NameNotFoundException e) {
            DebugLog.d("GnUtils", "PackageManager.getApplicationInfo failed for " + pkg);
        }
        return flags;
    }

    // Private int read from the LauncherAppState store; the default workspace page is kept this
    // way.
    private static int getSharedInt(Context context, String preferencesKey, int defValue) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(LauncherAppState
                .getSharedPreferencesKey(), Context.MODE_PRIVATE);
        return sharedPrefs.getInt(preferencesKey, defValue);
    }

    // As resolveSpanX for rows: untitled widgets use getCellSpanY, AppShortcutInfo items span
    // getCellCountY rows, and any other item keeps spanY.
    public static int resolveSpanY(boolean useLayoutSpan, ItemInfo item) {
        if (useLayoutSpan) {
            if (GnUtils.isUntitledWidget(item)) {
                return ((LauncherAppWidgetInfo) item).getCellSpanY();
            } else if (GnUtils.isFolder(item)) {
                return getCellCountY();
            }
        }
        return item.spanY;
    }

    // Returns the first provider whose package's last segment contains "clock" and whose package
    // or class last segment contains "digital", provided the keyword's last segment contains
    // "clock". Example: keyword "widget.clock" with provider package "com.x.digitalclock" matches.
    // A provider with a null package or class ends the search with null.
    public static ComponentName findWidgetComponent(String keyword, List providers) {
        final String sepMatch = "\\.";
        final String[] prefixs = keyword.split(sepMatch);
        for (Iterator itor = providers.iterator(); itor.hasNext();) {
            AppWidgetProviderInfo info = (AppWidgetProviderInfo) itor.next();

            String packageName = info.provider.getPackageName();
            String className = info.provider.getClassName();
            if (packageName == null || className == null) {
                return null;
            }
            String[] packageFactors = packageName.split(sepMatch);
            String[] classFactors = className.split(sepMatch);

            // lastKeyword is the same for every provider; all three parts are lower-cased, so case
            // does not matter.
            String lastKeyword = prefixs[prefixs.length - 1].toLowerCase();
            String lastPackageFactor = packageFactors[packageFactors.length - 1].toLowerCase();
            String lastClassFactor = classFactors[classFactors.length - 1].toLowerCase();

            boolean isClock = lastKeyword.contains(CLOCK_KEYWORDS[1])
                    && lastPackageFactor.contains(CLOCK_KEYWORDS[1])
                    && (lastPackageFactor.contains(CLOCK_KEYWORDS[0]) || lastClassFactor
                            .contains(CLOCK_KEYWORDS[0]));

            if (isClock) {
                return new ComponentName(packageName, className);
            }
        }
        return null;
    }

    // Looks up the favorites row whose intent column equals intent.toUri(0) and decodes its icon
    // blob, using only the first row. A failure while reading or decoding returns null, and the
    // cursor is closed in every case.
    public static Bitmap loadIntentIcon(Context context, Intent intent) {
        Bitmap bmp = null;
        final ContentResolver cr = context.getContentResolver();
        String reference = intent != null ? intent.toUri(0) : null;
        final Cursor c = cr.query(LauncherSettings.Favorites.CONTENT_URI, null, "intent=?",
                new String[] {
                    reference
                }, null);
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    final int iconColumn = c.getColumnIndexOrThrow("icon");
                    byte[] icon = c.getBlob(iconColumn);
                    Drawable draw = GnUtils.decodeIconDrawable(context, icon);
                    bmp = ((BitmapDrawable) draw).getBitmap();
                }
            } catch (Exception e) {
                DebugLog.d("GnUtils", "getIconFromCursor Exception: " + e);
            } finally {
                try {
                    c.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        return bmp;
    }

    // Calls reInitial and then getAppIcon(Drawable) on the "theme" system service by reflection.
    // getMethod throws rather than returning null when a method is missing; a null service, a
    // missing method or a failed call all return the original drawable.
    private static Drawable applyThemeManagerIcon(Context context, Drawable item) {
        Object themeService;
        Drawable dr = item;
        try {
            themeService = context.getSystemService("theme");
            Method initMethod = themeService.getClass().getMethod("reInitial");
            if (initMethod != null) {
                DebugLog.d("GnUtils", "initMethod " + initMethod);
                initMethod.invoke(themeService);
            }
            Method m = themeService.getClass().getMethod("getAppIcon", Drawable.class);
            dr = (Drawable) m.invoke(themeService, item);
        } catch (Exception e) {
            DebugLog.d("GnUtils", "getDrawable  e: " + e);
            dr = item;
        }
        return dr;
    }

    // Marks first run done in the LauncherAppState store, then clears "launcherPreference"
    // entirely and rewrites four switches from SettingParamSet. Clearing also drops stored effect
    // index, effect type and touch effect, so their getters fall back to defaults.
    private static void resetLauncherPrefs(Context context, SharedPreferences sp) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(KEY_CONFIG_FIRST_SET, false);
        editor.commit();

        SharedPreferences settings = context.getSharedPreferences("launcherPreference",
                Context.MODE_PRIVATE);
        editor = settings.edit();
        editor.clear();
        editor.putBoolean("desktop_loop", SettingParamSet.isDeskLoop());
        editor.putBoolean("gesture_up", SettingParamSet.isGestureUp());
        editor.putBoolean("gesture_down", SettingParamSet.isGestureDown());
        editor.putBoolean("show_yours_page", SettingParamSet.isShowYoursPage());
        editor.commit();
    }

    // Like the other put helpers, writes synchronously with commit and ignores its result.
    public static void putLongPref(Context context, String key, long value) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(LauncherAppState
                .getSharedPreferencesKey(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static void putBooleanPref(Context context, String key, boolean value) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(LauncherAppState
                .getSharedPreferencesKey(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static void applyWindowOverlay(Window window) {
        WindowFlags.clearFlag(window);
    }

    // IndexComparator sets the order from orderMode; the list is sorted in place.
    public static void sortItems(ArrayList items, int orderMode) {
        Collections.sort(items, new IndexComparator(orderMode));
    }

    // A key missing from the XML maps to null, which parseBooleanPref turns into false.
    private static void migrateSwitchPrefs(HashMap spXmls) {
        SettingParamSet.setDeskLoop(GnUtils.parseBooleanPref((String) spXmls.get("DeskTopLoop")));
        SettingParamSet.setMainMenuLoop(GnUtils.parseBooleanPref((String) spXmls.get("MainMenuLoop")));
        SettingParamSet.setGestureUp(GnUtils.parseBooleanPref((String) spXmls.get("GestureUp")));
        SettingParamSet.setGestureDown(GnUtils.parseBooleanPref((String) spXmls.get("GestureDown")));
        SettingParamSet.setShowYoursPage(GnUtils.parseBooleanPref((String) spXmls.get("ShowYoursPage")));
    }

    // True only for a ShortcutInfo, not of item type 5, whose intent names an explicit component
    // with an installed package. An intent without a component gives false.
    public static boolean isInstalledAppItem(Context context, Object item) {
        boolean result = false;
        if ((item != null) && (item instanceof ShortcutInfo)) {
            // system shortcuts are not checked
            if (((ShortcutInfo) item).itemType == 5) {
                return false;
            }
            if (((ShortcutInfo) item).mIntent == null) {
                result = false;
            } else {
                ComponentName cn = ((ShortcutInfo) item).mIntent.getComponent();
                if (cn == null) {
                    result = false;
                } else {
                    String packageName = cn.getPackageName();
                    result = isPackageInstalled(context, packageName);
                }
            }
        }
        return result;
    }

    public static boolean hasHiddenPackage(Launcher mLauncher) {
        return HideAppsModeUtils.isHideOrResetAction(mLauncher);
    }

    // Sector conversion with h in degrees and s, v in [0, 1]: the sector is (h / 60) mod 6 and f
    // its fraction. Example: h 120, s 1, v 1 gives sector 2, f 0, p 0, t 0, so (0, 255, 0). h 360
    // wraps to sector 0; h at or below -60 gives a negative sector and falls to black. Channels
    // are truncated, not rounded.
    public static int[] hsvToRgb(float h, float s, float v) {
        float r, g, b;
        float f, p, q, t;
        float h60 = h / 60.0f;
        int ihex = (int) (h60 % 6.0f);
        f = h60 - (int) h60;
        p = v * (1 - s);
        q = v * (1 - s * f);
        t = v * (1 - s * (1 - f));
        switch (ihex) {
            case 0:
                r = v;
                g = t;
                b = p;
                break;
            case 1:
                r = q;
                g = v;
                b = p;
                break;
            case 2:
                r = p;
                g = v;
                b = t;
                break;
            case 3:
                r = p;
                g = q;
                b = v;
                break;
            case 4:
                r = t;
                g = p;
                b = v;
                break;
            case 5:
                r = v;
                g = p;
                b = q;
                break;
            default:
                r = 0;
                g = 0;
                b = 0;
                break;
        }
        return new int[] {(int) (r * 255.0), (int) (g * 255.0), (int) (b * 255.0)};
    }

    private static void putSharedInt(Context context, String preferencesKey, int value) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(LauncherAppState
                .getSharedPreferencesKey(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putInt(preferencesKey, value);
        editor.commit();
    }

    // Compares the explicit component's package with this app's package; a null intent or
    // component gives false.
    public static boolean isOwnPackage(Context context, ShortcutInfo info) {
        if (info.mIntent == null || info.mIntent.getComponent() == null) {
            return false;
        }
        String pkg = info.mIntent.getComponent().getPackageName();
        String own = context.getPackageName();
        if (own.equals(pkg)) {
            return true;
        }
        return false;
    }

    public static boolean isHideAppsShown() {
        return HideAppsModeUtils.willShowHideAppView();
    }

    public static boolean isHideAppsReady(Launcher mLauncher) {
        return HideAppsModeUtils.isHideAction(mLauncher);
    }

    public static int getIntPref(Context context, String key, int defValue) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(LauncherAppState
                .getSharedPreferencesKey(), Context.MODE_PRIVATE);
        return sharedPrefs.getInt(key, defValue);
    }

    public static String getStringPref(Context context, String key, String defValue) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(LauncherAppState
                .getSharedPreferencesKey(), Context.MODE_PRIVATE);
        return sharedPrefs.getString(key, defValue);
    }

    // True when com's class equals the first MAIN/LAUNCHER activity of its package. isNull also
    // treats a blank package string or "null" as missing.
    public static boolean isLauncherComponent(Context context, ComponentName com) {
        boolean result = false;
        if (!GnUtils.isNull(com)) {
            String pkg = com.getPackageName();
            String cls = com.getClassName();
            if (!GnUtils.isNull(pkg)) {
                String name = GnUtils.getLauncherActivityName(context, pkg);
                if (!GnUtils.isNull(name) && cls.equals(name)) {
                    result = true;
                }
            }
        }

        return result;
    }

    public static boolean isHideAppsAvailable(Launcher launcher) {
        return HideAppsModeUtils.isResetAction(launcher);
    }

    /**
     * Return true when api > sdkVersion
     */
    public static boolean isSdkAbove(int sdkVersion) {
        return (Build.VERSION.SDK_INT > sdkVersion) ? true : false;
    }

    // Creates the shared toast on first use, then resets its duration and text before showing, so
    // it shows this message whatever text it held. The toast keeps the context passed when it was
    // first created.
    public static void showToast(Context context, int resId) {
        showToastInternal(context, context.getString(resId));
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setText(resId);
        toast.show();
    }

    public static void putIntPref(Context context, String key, int value) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(LauncherAppState
                .getSharedPreferencesKey(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static void putStringPref(Context context, String key, String value) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(LauncherAppState
                .getSharedPreferencesKey(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    // Reads the page index saved under KEY_WORKSPACE_DEFAULT_PAGE, or defPage when unset.
    public static int getDefaultWorkspacePage(Context context, int defPage) {
        return getSharedInt(context, KEY_WORKSPACE_DEFAULT_PAGE, defPage);
    }

    // If the destination exists with the same length as the asset, returns true without copying;
    // otherwise it deletes the file and copies in 10240-byte chunks. Returns false when the new
    // file cannot be created or any exception occurs, for example openFd on an asset stored
    // compressed; streams and the descriptor are closed in finally.
    public static boolean copyFileFromAssets(Context context, String fileName, String destFilePath) {
        boolean isCopySuccess = true;
        AssetFileDescriptor afd = null;
        BufferedInputStream bis = null;
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        try {
            afd = context.getAssets().openFd(fileName);
            File file = new File(destFilePath);
            boolean isExist = false;
            if (file.exists()) {
                // Only the length is compared: an existing file of equal size counts as already
                // copied.
                if (afd != null && afd.getLength() == file.length()) {
                    isExist = true;
                } else {
                    boolean delStatus = file.delete();
                    DebugLog.d("GnUtils", "copyFileFromAssets: delStatus=" + delStatus);
                    isExist = false;
                }
            }
            if (isExist) {
                return isCopySuccess;
            }
            bis = new BufferedInputStream(afd.createInputStream(), BUFFER_SIZE);
            boolean isCreateFile = file.createNewFile();
            if (bis == null || !isCreateFile) {
                return false;
            }
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos, BUFFER_SIZE);
            byte[] buffer = new byte[BUFFER_SIZE];
            int count = 0;
            while ((count = bis.read(buffer)) > 0) {
                bos.write(buffer, 0, count);
            }
        } catch (Exception e) {
            isCopySuccess = false;
            e.printStackTrace();
            DebugLog.d("GnUtils", "Exception copyFileFromAssets: " + e);
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (afd != null) {
                try {
                    afd.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return isCopySuccess;

    }

    public static void setDefaultWorkspacePage(Context context, int page) {
        putSharedInt(context, KEY_WORKSPACE_DEFAULT_PAGE, page);
    }

    // Checks the package's declared activities for an exact class-name match. A blank or "null"
    // argument, an unknown package, or a package with no activities returns false.
    public static boolean hasActivity(Context ctx, String packageName, String activityName) {
        boolean rst = false;
        if (isNull(ctx) || isNull(packageName) || isNull(activityName)) {
            DebugLog.d("GnUtils", "parameters has null instance or string");
            return rst;
        }
        try {
            PackageInfo info = ctx.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_ACTIVITIES);
            if (!isNull(info)) {
                ActivityInfo[] acts = info.activities;
                if (isNull(acts) || acts.length == 0) {
                    return rst;
                }
                for (ActivityInfo act : acts) {
                    String name = act.name;
                    if (isNotNull(name) && name.equals(activityName)) {
                        rst = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            DebugLog.d("GnUtils", "initHasPrivateSpace e=" + e.getMessage());
        }
        return rst;
    }

    // Stored as a string so getDesktopEffectIndex can default through prefs.getString; the
    // parameter shadows the static field, which stays unchanged.
    public static void saveDesktopEffectIndex(Context context, int effectIndex) {

        SharedPreferences prefs = context.getSharedPreferences("launcherPreference",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("desktopEffectsIndex", String.valueOf(effectIndex));
        editor.commit();
    }

    public static void saveDesktopEffectType(Context context, int effectType) {

        SharedPreferences prefs = context.getSharedPreferences("launcherPreference",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("desktopEffectsType", String.valueOf(effectType));
        editor.commit();
    }
    
    public static boolean isNotNull(Object object) {
        return !isNull(object);
    }
    
    // Null-like means null, a toString that trims to empty, or one equal to "null" ignoring case.
    // Example: "  NULL " gives true, "0" gives false. Any object is tested through its toString.
    public static boolean isNull(Object object) {
        return object == null || "".equals(object.toString().trim())
                || "null".equals(object.toString().trim().toLowerCase(Locale.getDefault())) ? true : false;
    }

    /**
     * 去掉非系统程序。
     */
    public static List filterSystemApps(List<ResolveInfo> resolveInfoList) {
        // Keeps, in input order, the entries whose application has FLAG_SYSTEM, in a new list;
        // null or empty input gives an empty list.
        List<ResolveInfo> sysApps = new ArrayList<ResolveInfo>();
        if (resolveInfoList == null || resolveInfoList.isEmpty()) {
            return sysApps;
        }
        for (ResolveInfo info : resolveInfoList) {
            boolean isSystem = (info.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0;
            if (isSystem) {
                sysApps.add(info);
            }
        }
        return sysApps;
    }
    
    /**
     * Converts an RGB color to an HSV color.
     */
    public static float[] rgbToHsv(int r, int g, int b) {
        // Channels are 0–255: v = max / 255, s = (max − min) / max (0 for black), and hue depends
        // on which channel is largest, with 360 added for a red maximum when g < b to keep h
        // positive. Example: (0, 128, 255) has a blue maximum, h = 240 + 60 * (0 − 128) / 255 ≈
        // 209.9, s = 1, v = 1.
        float colorMax = Math.max(r, Math.max(g, b));
        float colorMin = Math.min(r, Math.min(g, b));
        float h = 0, s = 0, v = 0;

        v = colorMax / 255;

        if (colorMax == 0) {
            s = 0;
        } else {
            s = (colorMax - colorMin) / colorMax;
        }

        if (colorMax != colorMin) {
            if (colorMax == r && g >= b) {
                h = 0 + (60 * (g - b)) / (colorMax - colorMin);
            } else if (colorMax == r && g < b) {
                h = 360 + (60 * (g - b)) / (colorMax - colorMin);
            } else if (colorMax == g) {
                h = 120 + (60 * (b - r)) / (colorMax - colorMin);
            } else if (colorMax == b) {
                h = 240 + (60 * (r - g)) / (colorMax - colorMin);
            }
        }
        // s and v are rounded half-up to two decimals and h to a whole degree, so 209.9 becomes
        // 210.
        s = new BigDecimal(s).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        v = new BigDecimal(v).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        h = new BigDecimal(h).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
        return new float[] {(int) h, s, v};
    }

    // Each channel becomes two lowercase hex digits, e.g. (255, 128, 0) gives "#ff8000"; a value
    // above 255 gives more than two digits.
    public static String toHexColor(int r, int g, int b) {
        return String.format("#%02x%02x%02x", r, g, b);
    }

    /**
     * 查看目标包名在系统中是否安装。若安装则返回真。
     */
    public static boolean isPackageInstalled(Context ctx, String packageName) {
        boolean isInstalled = false;
        // A null or empty name gives false without asking PackageManager; NameNotFoundException is
        // caught and also gives false.
        if (!TextUtils.isEmpty(packageName)) {
            PackageManager pm = ctx.getPackageManager();
            try {
                PackageInfo info = pm.getPackageInfo(packageName, 0);
                // 表示系统中有对应的包名。
                if (info != null) {
                    isInstalled = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isInstalled;
    }

    // Creates the toast only when none exists; after that the text passed here is ignored and
    // callers set it themselves.
    private static void showToastInternal(Context context, String text) {
        if (isNullObject(toast)) {
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        }
    }
    
    // Prefers archivePath + fileName when that file exists, otherwise returns EXTERNAL_DIR +
    // fileName without checking it. The strings are joined directly, so archivePath needs a
    // trailing separator.
    public static String getConfigXmlPath(String archivePath, String fileName) {
        String pathConfigXml = archivePath + fileName;
        if (!new File(pathConfigXml).exists()) {
            pathConfigXml = EXTERNAL_DIR + fileName;
            DebugLog.d("GnUtils", "checkConfigXML = " + pathConfigXml);
        }
        return pathConfigXml;
    }
    
    public static void showToastMessage(Context context, String text) {
        showToastInternal(context, text);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setText(text);
        toast.show();
    }
    
    // For a value with exactly one slash, the part after it is looked up as a string resource of
    // this package, e.g. "@string/title" gives resource "title". A missing resource or null input
    // returns null; values with no slash or several slashes are returned unchanged.
    public static String resolveStringResource(Context context, String string) {
        String targetValue = null;
        if (string != null) {
            String[] stringTemp = string.split("/");
            if (stringTemp.length == 2) {
                String name = stringTemp[1];
                Resources res = context.getResources();
                String defPackage = context.getPackageName();
                int resid = res.getIdentifier(name, "string", defPackage);
                if (resid > 0) {
                    targetValue = context.getResources().getString(resid);
                }
            } else {
                targetValue = string;
            }
        }
        return targetValue;
    }
    
    private static boolean isNullObject(Object object) {
        return object == null ? true : false;
    }
    
    // The same fallback as getConfigXmlPath, but under EXTERNAL_DIR + PREINSTALL_DIR.
    public static String getConfigIconPath(String archivePath, String fileName) {
        String pathConfigIco = archivePath + fileName;
        if (!(new File(pathConfigIco).exists())) {
            pathConfigIco = (EXTERNAL_DIR + PREINSTALL_DIR) + fileName;
            DebugLog.d("GnUtils", "checkConfigIcon = " + pathConfigIco);
        }
        return pathConfigIco;
    }
    
    public static boolean isLegacyThemeSupported() {
        return com.obtatec.config.LauncherConfig.IS_AMISYSTEM;
    }
    
    public static boolean getUseRomThemeApp() {
        DebugLog.d("GnUtils", "getUseRomThemeApp sUseRomThemeApp = " + useRomThemeApp);
        return useRomThemeApp;
    }
    
    public static void cancelToast() {
        if (!isNullObject(toast)) {
            toast.cancel();
        }
    }
    
    // SDK_INT must be above ICE_CREAM_SANDWICH_MR1 (15), that is 16 or later; isJellyBean applies
    // the same test.
    public static boolean isAboveIcs() {
        return isSdkAbove(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1);
    }

    public static boolean isJellyBean() {
        return isSdkAbove(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1);
    }
    
    public static boolean isTabletLayout() {
        return LauncherAppState.isScreenLarge();
    }
    
    // A screen counts as small when the helper's recorded height is below 960 pixels.
    private static boolean isSmallScreen() {
        return AmisysHelper.getInstance().screenHeight < 960;
    }
    
    // Items keep their "locked" state and preview in the database.
    public static boolean isLockSupported() {
        return true;
    }

    // FLAG_EXTERNAL_STORAGE is set for an app installed on external storage, so true means
    // internal storage.
    public static boolean isInstalledInternally() {
        return (LauncherAppState.getAppContext().getApplicationInfo().flags
                & ApplicationInfo.FLAG_EXTERNAL_STORAGE) == 0;
    }

    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
    
    public static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
    
    public static int getCellCountX() {
        return AmisysHelper.getInstance().helper.countX;
    }

    public static int getCellCountY() {
        return AmisysHelper.getInstance().helper.countY;
    }

    public static boolean isHideAppsEnabled() {
        return HideAppsManager2.isHideModeEnabled();
    }

    public static boolean isHideAppsHidden() {
        return HideAppsManager2.isPasswordSet();
    }

    public static ArrayList getHiddenApps() {
        return HideAppsManager2.getHiddenList();
    }

    public static ArrayList getHideAppsList() {
        return HideAppsModeUtils.getHideAppListForHideMode();
    }

    public static boolean hasHiddenApps() {
        return HideAppsManager2.needsPassword();
    }

    public static ArrayList getHiddenPackageList() {
        return HideAppsModeUtils.getHideAppValueList();
    }
    
    private static final int RANDOM_BOUND = 10;
    // Shared Random; randomIndex returns 0 through 9.
    private static Random random = new Random();

    private static int randomIndex() {
        return random.nextInt(RANDOM_BOUND);
    }

    // The start offset is 0 to 180 ms in steps of 20, so several items do not pulse in lockstep.
    // Each cycle scales from 1.0 to 1.1 on both axes around the view's center over 1000 ms and
    // restarts without end, so the caller must cancel it.
    public static Animation createPulseAnimation() {
        long shakeDelay = randomIndex() * 20;
        PulseAnimation pulseAnim = new PulseAnimation(1.0f, 1.1f, 1.0f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pulseAnim.setDuration(1000L);
        pulseAnim.setStartOffset(shakeDelay);
        pulseAnim.setRepeatMode(Animation.RESTART);
        pulseAnim.setRepeatCount(Animation.INFINITE);
        return pulseAnim;
    }
    
    public static int getTextColor() {
        return textColor;
    }
    
    public static boolean hasMainMenuBackground() {
        return isNotNull(mainMenuBackground);
    }
    
    // A bitmap carrying a valid nine-patch chunk is cached as a NinePatchDrawable, any other as a
    // plain BitmapDrawable. A null bitmap clears the cache so applyMainMenuBackground uses the
    // default color.
    public static void loadMainMenuBackground() {
        Bitmap bitmap = ThemeManagerHelper.getInstance().getBitmap(MAIN_MENU_BG_PATH);
        if (isNull(bitmap)) {// 默认背景
            DebugLog.d("GnUtils", "getMainMenuBackgroundDrawable bitmap is null");
            mainMenuBackground = null;
        } else {
            DebugLog.d("GnUtils", "getMainMenuBackgroundDrawable bitmap is not null");
            byte[] chunks = bitmap.getNinePatchChunk();
            boolean isNinePatchChunk = NinePatch.isNinePatchChunk(chunks);
            DebugLog.d("GnUtils", "getMainMenuBackgroundDrawable isNinePatchChunk-" + isNinePatchChunk);
            if (isNinePatchChunk) {
                mainMenuBackground = new NinePatchDrawable(bitmap, chunks, new Rect(), "");
            } else {
                mainMenuBackground = new BitmapDrawable(bitmap);
            }
        }
    }
    
    public static Drawable getMainMenuBackground() {
        return mainMenuBackground;
    }
    
    public static boolean isSupported() {
        return true;
    }
    
    // True only when the package has two or more MAIN/LAUNCHER activities; a null result gives
    // false.
    public static boolean hasMultipleLauncherActivities(Context context, String packageName) {
        PackageManager manager = context.getPackageManager();
        Intent mainFilter = new Intent(Intent.ACTION_MAIN, null);
        mainFilter.addCategory(Intent.CATEGORY_LAUNCHER);
        mainFilter.setPackage(packageName);
        List apps = manager.queryIntentActivities(mainFilter, 0);
        boolean result = false;
        if (apps != null) {
            DebugLog.d("GnUtils", "checkWhetherMoreActivities : apps = " + apps + ", size: " + apps.size());
            result = apps.size() > 1;
        }
        return result;
    }
    
    // True when packageName1 ends with packageName2, e.g. "com.x.camera" and "camera". Otherwise
    // only the last dot segments are compared, lower-cased: both must contain the same
    // SIMILAR_KEYWORDS entry, e.g. "com.a.camera2" and "org.b.mycamera". Matching is by substring,
    // so "videoplayer" matches "video". A null argument throws.
    public static boolean isSimilarPackage(String packageName1, String packageName2) {
        if (!packageName1.endsWith(packageName2)) {
            String[] components1 = packageName1.split("\\.");
            String[] components2 = packageName2.split("\\.");
            
            DebugLog.d("GnUtils", "checkSimilarity : name = " + packageName1 + ", packageName = " + packageName2);
            String key1 = components1[components1.length - 1].toLowerCase(Locale.US);
            String key2 = components2[components2.length - 1].toLowerCase(Locale.US);
            for (String similarKeyword : SIMILAR_KEYWORDS) {
                similarKeyword = similarKeyword.toLowerCase(Locale.US);
                if (key1.contains(similarKeyword) && key2.contains(similarKeyword)) {
                    return true;
                }
            }

            return false;
        }
        
        return true;
    }
    
    // Labels starting with an ASCII letter sort before others; inside each group String.compareTo
    // decides, which is case-sensitive, so "Zoo" sorts before "apple". A null label on either side
    // gives 0.
    public static int compareLabels(String lhs, String rhs) {
        int ret = 0;
        
        if (lhs != null && rhs != null) {
            if (GnUtils.startsWithLetter(lhs) && !GnUtils.startsWithLetter(rhs)) {
                ret = -1;
            } else if (!GnUtils.startsWithLetter(lhs) && GnUtils.startsWithLetter(rhs)) {
                ret = 1;
            } else {
                ret = lhs.compareTo(rhs);
            }
        }
        
        return ret;
    }
    
    // Returns the class name of the first resolved MAIN/LAUNCHER activity of the package, or null
    // when none resolves.
    public static String getLauncherActivityName(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setPackage(packageName);
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent, 0);
        try {
            if (resolveInfos != null && resolveInfos.size() >= 1) {
                // only the first entry is considered
                Iterator<ResolveInfo> iterator = resolveInfos.iterator();
                if (iterator.hasNext()) {
                    ResolveInfo res = iterator.next();
                    if (res != null) {
                        return res.activityInfo.name;
                    }
                }
            }
        } catch (Exception e) {
            DebugLog.d("GnUtils", "getLauncherActivityNameByPackageName:" + e.getMessage());
        }
        return null;
    }
    
    // Only "component" and "intent" values are touched. Without legacy-theme support, a value
    // naming the old package and the online or grid activity is moved to this launcher's package
    // and the grid activity. A value containing one of the four plugin class suffixes is replaced
    // whole by a fixed intent URI.
    public static String fixComponentIntent(String key, String value) {
        if ("component".equals(key) || "intent".equals(key)) {
            if (!isLegacyThemeSupported()) {
                if (value.contains(PACKAGE_AMISYSTEM) && (value.contains(ACTIVITY_ONLINE) || value.contains(ACTIVITY_CHANGE_GRID))) {
                    value = value.replace(PACKAGE_AMISYSTEM, PACKAGE_AIR_LAUNCHER).replace(ACTIVITY_ONLINE, ACTIVITY_CHANGE_GRID);
                }
            }
            if (value.contains(".clock3d.PluginView")) {
                value = "#Intent;component=com.renrilin.launcher/com.obtatec.amisystem.clock3d.PluginView;end";
            }
            if (value.contains(".datetime.PluginView")) {
                value = "#Intent;component=com.renrilin.launcher/com.obtatec.amisystem.datetime.PluginView;end";
            }
            if (value.contains(".weather.PluginView")) {
                value = "#Intent;component=com.renrilin.launcher/com.obtatec.amisystem.weather.PluginView;end";
            }
            if (value.contains(".weather3d.PluginView")) {
                value = "#Intent;component=com.renrilin.launcher/com.obtatec.amisystem.weather3d.PluginView;end";
            }
        }
        return value;
    }
    
    // Small screens force MATCH for the classic theme and FILL for the "wp" theme style; tablet
    // layouts force FILL for "wp" only. Every other case uses the item's own scale mode, returned
    // as an ordinal.
    private static int getWallpaperScaleMode(ItemInfo info) {
        if (isSmallScreen()) {
            if (BitmapUtils.isClassicTheme()) {
                return ScaleMode.MATCH.ordinal();
            }
            if (BitmapUtils.isThemeStyle("wp")) {
                return ScaleMode.FILL.ordinal();
            }
        } else if (GnUtils.isTabletLayout()) {
            if (BitmapUtils.isThemeStyle("wp")) {
                return ScaleMode.FILL.ordinal();
            }
        }
        return info.scaleMode.ordinal();
    }
    
    public static void setTextColor(int color) {
        textColor = color;
    }
    
    // True when packageName is neither null nor empty.
    public static boolean hasContents(ItemInfo info) {
        return !TextUtils.isEmpty(info.packageName);
    }
    
    public static boolean isAppItem(ItemInfo info) {
        return info instanceof ShortcutInfo;
    }

    public static boolean isWidget(ItemInfo info) {
        return info instanceof LauncherAppWidgetInfo;
    }

    public static boolean isLiveFolder(ItemInfo info) {
        return info instanceof FolderInfo;
    }

    public static void updateHideAppsList(ArrayList data) {
        HideAppsModeUtils.setResetHideAppList(data);
    }

    public static boolean isShortcutItem(ItemInfo info) {
        return info instanceof PluginItemInfo;
    }

    public static void refreshHideApps(ArrayList data) {
        HideAppsModeUtils.setHideAppListForHideMode(data);
    }

    public static boolean isSimpleAppItem(ItemInfo info) {
        return isAppItem(info) && info.itemType == 1;
    }
    
    public static boolean isDefaultShortcut(ItemInfo info) {
        return isAppItem(info) && info.itemType == LauncherSettings.Favorites.ITEM_TYPE_APPLICATION;
    }
    
    public static void saveHideAppsList(ArrayList data) {
        HideAppsManager2.saveHiddenList(data);
    }
    
    // Substrings that isSimilarPackage looks for in the last package segment of both names; each
    // is lower-cased before matching.
    private static final String[] SIMILAR_KEYWORDS = new String[] {
        CONTACTS_KEY,
        "mms",
        "settings",
        "launcher",
        "calculator",
        "deskclock",
        "filemanager",
        "calendar",
        "soundrecorder",
        "email",
        CAMERA,
        "music",
        "gallery",
        "systemupdate",
        "backup",
        "systemui",
        "wifip2p",
        "video",
        BROWSER_KEY,
        "download",
        "ireader",
        "weather",
        "radio",
        "stk",
        DIAL_KEY,
        PEOPLE_KEY,
    };
    
    // Index 0 ("digital") and index 1 ("clock") are read by position in findWidgetComponent, so
    // the order matters.
    private static final String[] CLOCK_KEYWORDS = new String[] {
        "digital",
        "clock",
    };

    // This exact spelling is the saved key in the LauncherAppState store; changing it would lose
    // stored pages.
    public static final String KEY_WORKSPACE_DEFAULT_PAGE = "workspace_defalt_page";
    // True or absent means the next initDesktopSettings runs the first-run migration.
    public static final String KEY_CONFIG_FIRST_SET = "DESKSETTING_CONFIG_FIRST_SET";
    public static final String PREINSTALL_DIR = "preinstall/";
    // Computed once at class initialization from the external storage directory.
    public static final String EXTERNAL_DIR = Environment
            .getExternalStorageDirectory().toString() + "/AmiSystem/";
    public static final String KEY_GUEST_MODE = "gionee_guest_mode";

    public static final String PACKAGE_THEME = "com.obtatec.change";

    public static final String ACTION_HIDE_APP = "action_hide_app";
    public static final String ACTION_RESET_HIDE_APP = "action_reset_hide_app";
    public static final String ACTION_CONFIRM_PASSWORD = "gionee.intent.action.CONFIRM_PASSWORD";
    public static final String EXTRA_CONFIRM_RESULT = "confirm_result";
    public static final int CODE_NONE = -1;
    public static final int CODE_ZERO = 0;
    public static final int CODE_ONE = 1;
    public static final int CODE_TEN = 10;

    public static final String KEY_STATISTICS_INFO = "amisystem_statistics_workspace_and_hotseat_info";
    public static final boolean ENABLE_STATS = true;
    // 7 * 24 * 60 * 60 * 1000 = 604,800,000 is computed in int arithmetic, within int range, then
    // widened to long; DAY_MILLIS is 86,400,000 the same way.
    public static final long WEEK_MILLIS = 7 * 24 * 60 * 60 * 1000;
    public static final long DAY_MILLIS = 24 * 60 * 60 * 1000;
    public static final String KEY_GUIDE_PAGER_LOADED = "guide_pager_loaded";

    public static final String LAUNCHER_CONFIG_PATH = "Launcher/Launcher.xml";
    public static final String HASH_SYMBOL = "#";
    public static final String ENCODING_UTF8 = "UTF-8";

    private static final String PACKAGE_AMISYSTEM = "com.obtatec.amisystem";
    private static final String PACKAGE_AIR_LAUNCHER = "com.renrilin.launcher";
    private static final String ACTIVITY_ONLINE = "com.obtatec.change.activity.OnlineActivity";
    private static final String ACTIVITY_CHANGE_GRID = "com.obtatec.change.activity.ChangeGridActivity";
    private static final String TAG_SWITCH = "switch";
    // Shared text color replaced by initTextColor or setTextColor; 0xfff is its value before
    // either runs.
    private static int textColor = 0xfff;
    // Filled by loadMainMenuBackground and read by applyMainMenuBackground and
    // getMainMenuBackground; null means the default color is used.
    private static Drawable mainMenuBackground = null;
    private static boolean backgroundReady = false;
}
