/*
 * Static helpers for the surprise app feature. They read and write values in the private
 * surprise_app shared preferences, and they check whether packages are installed and prune
 * installed entries from lists. They build and load icon files named <id>@@##<package>.png in the
 * /surpriseIcon/ folder under the storage root. They also open a Play Store page with a browser
 * fallback, place an icon cell in a folder's drag layer and compare yyyy-MM-dd date strings.
 * getIconFilePath creates the folder that loadIconBitmap reads from, and both use the same name
 * scheme.
 */
package com.obtatec.module.surpriseapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.android.launcher2.BitmapUtils;
import com.android.launcher2.DragLayer;
import com.android.launcher2.Folder;
import com.android.launcher2.GnUtils;
import com.android.launcher2.LauncherAppState;
import com.android.launcher2.DebugLog;
import com.android.launcher2.download.StorageUtil;
import com.obtatec.amisystem.helper.LogHelper;
import com.obtatec.module.folderpage.FolderPageHelper;
import com.obtatec.module.surpriseapp.data.AppDetailInfo;
import com.obtatec.module.surpriseapp.data.AppInfo;
import com.obtatec.module.surpriseapp.data.ListItemInfo;
import com.obtatec.module.surpriseapp.localdata.DatabaseManager;

import java.io.File;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class SurpriseUtils {
    public static final String TAG = "SurpriseAppUtils";
    public static final String SEPARATOR = "@@##";
    public static final String VERSION = "ver";
    public static final String PNG_SUFFIX = ".png";
    public static final String ICON_DIR_SUFFIX = "/surpriseIcon/";

    public static final String PREFS_NAME = "surprise_app";
    public static final String LAST_UPDATE_TIME_KEY = "ver_last_update_time";
    
    public static final long ONE_WEEK_SECONDS = 7 * 24 * 60 * 60;
    /**
     * Equals 86,400,000 ms, which fits in an int before it is widened to long; because it is long,
     * products such as nDays * ONE_DAY_MILLIS are computed in long too.
     */
    public static final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000;
    
    public static final int TYPE_ICON_LOCAL = 101;

    public static final int MSG_CODE_1001 = 1001;
    public static final int MSG_CODE_1002 = 1002;
    public static final int MSG_CODE_1003 = 1003;
    public static final int MSG_CODE_1004 = 1004;
    public static final int MSG_CODE_1005 = 1005;
    
    public static final String EVERY_DATE_UPDATE_KEY = "str_every_date_update";
    
    /**
     * Used both to format today's date and to parse stored dates, so stored strings must keep the
     * yyyy-MM-dd shape for the comparison to work.
     */
    public static SimpleDateFormat DATE_FORMAT = 
            new SimpleDateFormat("yyyy-MM-dd");
    
    public static final int LIMIT_2000 = 2000;
    public static final int LIMIT_2000_ALT = LIMIT_2000;
    public static final int DELAY_3000 = 3000;

    public static final String PLAY_STORE_DETAILS_URL = "https://play.google.com/store/apps/details?id=";
    
    /**
     * Formats an application size given in bytes.
     * 
     * @param inSize size in bytes
     * @return the raw byte count if BitmapUtils.isDisabledFeature() is true, otherwise the size
     * in MB, truncated to an integer above 1 MB and with at most one fraction digit below it
     */
    public static String formatSize(long inSize) {
        String result = "";
        if (BitmapUtils.isDisabledFeature()) {
            result = String.valueOf(inSize);
        } else {
            float unit = 1024;
            // Bytes are divided by 1024 twice to get MB: 2,621,440 bytes gives 2.5, truncated to
            // "2"; 524,288 bytes gives 0.5, printed as "0.5" in an English locale.
            float f = inSize / unit / unit;

            // Exactly 1 MB is not above 1, so it goes to NumberFormat and prints "1".
            if (1 < f) {
                result =  String.valueOf((int) f);
            } else {
                NumberFormat nf = NumberFormat.getInstance();
                nf.setMaximumFractionDigits(1);
                result =  nf.format(f);
            }
        }
        return result;
    }
    public static boolean shouldShowSurprise(Context c) {
        // The surprise is shown when either GnUtils check passes: the traffic tip is authorized,
        // or the legacy theme is not supported.
        return GnUtils.isTrafficTipAuthorized(c) || !GnUtils.isLegacyThemeSupported();
    }
    
    public static boolean isPkgInstalled(Context c, String pkg) {
        PackageInfo appInfo = null;
        // getPackageInfo throws for a missing package; any exception leaves appInfo null, which
        // reports the package as not installed.
        try {
            appInfo = c.getPackageManager().getPackageInfo(pkg, 0);
        } catch (Exception e) {
            //ignore
        }

        return appInfo != null;
    }
    
    public static void removeInstalledApps(Context context, List<AppInfo> apps) {
        // Removing through the iterator lets the list shrink while it is being walked; the list
        // must support removal.
        Iterator<AppInfo> iterator = apps.iterator();
        while (iterator.hasNext()) {
            AppInfo app = iterator.next();
            if (isPkgInstalled(context, app.getPackageName())) {
                iterator.remove();
            }
        }
    }
    
    public static void removeInstalledRecommendations(Context context, List<ListItemInfo> apps) {
        // Same pruning as removeInstalledApps, applied to recommendation items.
        Iterator<ListItemInfo> iterator = apps.iterator();
        while (iterator.hasNext()) {
            ListItemInfo item = iterator.next();
            if (isPkgInstalled(context, item.getPackageName())) {
                iterator.remove();
            }
        }
    }
    
    public static String getStringPref(Context context, String key, String defaultVal) {
        // Every preference helper opens the same private surprise_app file, so keys from all
        // callers share one namespace.
        SharedPreferences pref = context.getSharedPreferences(PREFS_NAME, 
                Context.MODE_PRIVATE);
        return pref.getString(key, defaultVal);
    }
    
    public static void putStringPref(Context context, String key, String val) {
        SharedPreferences pref = context.getSharedPreferences(PREFS_NAME, 
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString(key, val);
        edit.commit();
    }
    
    public static int getIntPref(Context context, String key, int defaultVal) {
        SharedPreferences pref = context.getSharedPreferences(PREFS_NAME, 
                Context.MODE_PRIVATE);
        // A key stored under another type makes getInt throw ClassCastException instead of
        // returning the default.
        return pref.getInt(key, defaultVal);
    }
    
    public static long getLongPref(Context context, String key, long defaultVal) {
        SharedPreferences pref = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        return pref.getLong(key, defaultVal);
    }
    
    public static void putIntPref(Context context, String key, int val) {
        SharedPreferences pref = context.getSharedPreferences(PREFS_NAME, 
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putInt(key, val);
        edit.commit();
    }
    
    public static void putLongPref(Context context, String key, long val) {
        SharedPreferences pref = context.getSharedPreferences(PREFS_NAME, 
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putLong(key, val);
        edit.commit();
    }
    
    public static String getCurrentDateString() {
        // Today's date in the default time zone, in the form that isDateOlderThanDays parses.
        return DATE_FORMAT.format(new Date());
    }
    
    public static boolean isPlayStoreInstalled(Context context) {
        return isPackageExists(context, "com.android.vending");
    }
    private static Bitmap decodeBitmap(String path) {
        File file = new File(path);
        // A missing file returns null without decoding; decodeFile can also return null for data
        // it cannot decode.
        if (!file.exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }
    
    public static boolean hasSurpriseItem(Context context, int id) {
        return DatabaseManager.getInstanceWithContext(context).getAppList(id).isEmpty() == false;
    }
    
    public static Bitmap loadIconBitmap(Context context, int itemId, String pkg, int iconType) {
        Bitmap bitmap = null;
        // Only TYPE_ICON_LOCAL loads anything; other types and a null package give null.
        switch (iconType) {
            case TYPE_ICON_LOCAL:
                if (pkg != null) {
                    StringBuilder sb = getSurpriseIconDir(context);
                    File file = new File(sb.toString());
                    // Only the folder is checked here, and decodeBitmap checks the file; for
                    // example, id 7 and package a.b give <icon folder>7@@##a.b.png.
                    if (file.exists()) {
                        sb.append(itemId);
                        sb.append(SEPARATOR);
                        sb.append(pkg);
                        sb.append(PNG_SUFFIX);
                        bitmap = decodeBitmap(sb.toString());
                    }
                }
                break;
            default:
                break;
        }
        return bitmap;
    }
    
    private static StringBuilder getIconRootDir(Context context) {
        return StorageUtil.getRootPath(context);
    }
    
    private static StringBuilder getSurpriseIconDir(Context context) {
        // Appends /surpriseIcon/ to the root builder; callers then append the file name to the
        // same builder.
        StringBuilder sb = getIconRootDir(context);
        sb.append(ICON_DIR_SUFFIX);
        return sb;
    }
    
    public static void openMarketForApp(Context context, AppDetailInfo appDetailInfo) {
        openMarketDetails(context, appDetailInfo.getPackageName());
    }
    
    public static boolean openMarketDetails(Context context, String pkgName) {
        boolean isSucc = false;
        // A null context or an empty package name returns false without doing anything.
        if (context != null && !TextUtils.isEmpty(pkgName)) {
            try {
                if (isPlayStoreInstalled(context)) {
                    // Pinning the market: intent to the Play Store package keeps other apps from
                    // handling it.
                    Uri uri = Uri.parse("market://details?id=" + pkgName);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.setPackage("com.android.vending");
                    // From an Activity, the store page joins that task and stays out of history;
                    // any other context needs FLAG_ACTIVITY_NEW_TASK to start an activity, and
                    // that task is cleared first.
                    if (context instanceof Activity) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    } else {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    }
                    context.startActivity(intent);
                    isSucc = true;
                } else {
                    // The browser path leaves isSucc false, so a true result means only that the
                    // Play Store was started.
                    openInBrowser(context, PLAY_STORE_DETAILS_URL + pkgName);
                }
            } catch (Exception e) {
                // Any failure, such as no app being able to handle the intent, is printed and
                // reported as false.
                e.printStackTrace();
            }
        }
        return isSucc;
    }

    
    private static void openInBrowser(Context context, String url) {
        if (url != null && !TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            
            //set a default browser package
            String defaultBrowserPkg = "com.android.browser";
            // The stock browser activity is targeted only when its package exists; otherwise the
            // system resolves the https URL to any handler.
            if (isPackageExists(context, defaultBrowserPkg)) {
                intent.setClassName(defaultBrowserPkg, "com.android.browser.BrowserActivity");
            }
            context.startActivity(intent);
        }
    }
    
    public static boolean isPackageExists(Context context, String pkg) {
        boolean exists = false;
        if (context != null && pkg != null) {
            try {
                // The lookup throws for an absent package, which maps to false, as do a null
                // context and a null package.
                context.getPackageManager().getPackageInfo(pkg, PackageManager.GET_SHARED_LIBRARY_FILES);
                exists = true;
            } catch (Exception e) {
                exists = false;
            }
        }
        return exists;
    }
    
    /**
     * Uses custom DragLayer positioning: the size is the icon size plus padding, and x centres the
     * cell on the screen's short side. For example, icon 96 with 8 + 8 padding on a 1080 side
     * gives width 112 and x (1080 - 112) / 2 = 484.
     */
    public static void layoutIconInFolder(View cell, Folder folder, int mIconSize, int mIconSize2) {
        DebugLog.d("devlog", LogHelper.getThreadName());
        DragLayer.LayoutParams lp = new DragLayer.LayoutParams(0, 0);
        lp.customPosition = true;
        cell.setLayoutParams(lp);

        int width = cell.getPaddingLeft() + cell.getPaddingRight() + mIconSize;
        int height = cell.getPaddingTop() + cell.getPaddingBottom() + mIconSize2;
        lp.width = width;
        lp.height = height;

        
        int shortLen = BitmapUtils.getScreenShortSide(cell.getContext());
        lp.x = (shortLen - width) / 2;

        // With arrange enabled, the cell sits just below the folder's tab strip, at the strip's y
        // plus its height; otherwise it is centred on the long side, for example (1920 - 112) / 2
        // = 904.
        if (FolderPageHelper.getInstance().isArrangeEnabled()) {
            ViewGroup container = folder.getPageController().getTabStrip();
            float titleY = container.getY();
            int titleHeight = container.getHeight();
            lp.y = (int)(titleY + titleHeight);
        } else {
            int longLen = BitmapUtils.getScreenLongSide(cell.getContext());
            lp.y = (longLen - height) / 2;
        }
    }
    
    /**
     * Returns true when oldDate is null or empty, or when curDate is at least nDays days later;
     * any parse failure returns false.
     */
    public static boolean isDateOlderThanDays(String oldDate, String curDate, int nDays) {
        if (!TextUtils.isEmpty(oldDate)) {
            try {
                Date oldDateObj = DATE_FORMAT.parse(oldDate);
                Date curDateObj = DATE_FORMAT.parse(curDate);
                long offset = curDateObj.getTime() - oldDateObj.getTime();
                // For example, a 2-day gap with nDays 3 is 172,800,000 ms, below 259,200,000, so
                // the result is false; a gap exactly equal to the limit counts as older.
                if (offset < nDays * ONE_DAY_MILLIS) {
                    return false;
                }
            } catch (Exception e) {
                return false;
            }
        }
        return true;
    }
    
    public static String getIconFilePath(Context context, int id, String pkg) {
        String result = null;
        // A null package is logged and yields null, and no folder is created.
        if (pkg == null) {
            DebugLog.e(TAG, "package name is null");
        } else {
            StringBuilder sb = getSurpriseIconDir(context);
            
            // mkdirs on the .nomedia path also creates the icon folder, with .nomedia itself made
            // as a directory inside it; later calls find it and skip this step.
            String path = sb.toString() + ".nomedia";
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
                DebugLog.d(TAG, "file path is not exists, just create it");
            }
            // Same name scheme as loadIconBitmap, so icons saved at this path are the ones it
            // reads.
            sb.append(id);
            sb.append(SEPARATOR);
            sb.append(pkg);
            sb.append(PNG_SUFFIX);

            result = sb.toString();
        }
        return result;
    }
    public static int[] getSmartCategoryIds(Context context) {
        // Passes through the smart category ids held by LauncherAppState.
        return LauncherAppState.getInstance()
                .getSystemSmartCategoryIds();
    }
}
