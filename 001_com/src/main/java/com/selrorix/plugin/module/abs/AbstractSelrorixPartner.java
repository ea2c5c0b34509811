/*
 * Gives a partner app one entry point to the wallpaper features. It reads wallpaper zips for a
 * preview bitmap and localized info.json data, and starts a target package's services to set the
 * wallpaper or lockscreen or to start and stop the lockscreen. It also asks a DownloadMini helper
 * about plugin downloads. The constructor stores the context and partner name, which form the
 * product string "android-sdk-<partner>" for download queries and are sent as extras with every
 * wallpaper intent. When a download finishes, the version is stored and this app's ":wallpaper"
 * and ":lock" processes are killed if running.
 */
package com.selrorix.plugin.module.abs;

import android.app.ActivityManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Process;

import com.selrorix.download.DownloadData;
import com.selrorix.download.DownloadMini;
import com.selrorix.plugin.module.IApplication;
import com.selrorix.plugin.module.ISelrorixPartner;
import com.selrorix.plugin.module.ModuleFactory;
import com.selrorix.plugin.module.tools.WallpaperInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONObject;

public abstract class AbstractSelrorixPartner implements IApplication, ISelrorixPartner {

    /**
     * Created in the constructor and never replaced; answers the download-list and need-download
     * queries for this partner's product.
     */
    private DownloadMini downloadMini;

    @Override
    public List findDownloadPluginList(int type) {
        return downloadMini.findDownloadList(context, getProduct(), type);
    }

    protected Context getContext() {
        return context;
    }

    protected String getPartner() {
        return partner;
    }

    /**
     * Returns the pid of this app's process named "<package>:<process>", or 0 when process is null
     * or nothing matches. For example, package "p" and process "lock" match a running "p:lock".
     * Callers treat 0 as not running.
     */
    private int getProcessHostPid(String process) {
        ActivityManager activityManager = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (process != null) {
            String hostProcessName = new StringBuilder(context.getPackageName()).append(":").append(process).toString();
            for (ActivityManager.RunningAppProcessInfo procInfo : activityManager.getRunningAppProcesses()) {
                if (hostProcessName.equals(procInfo.processName)) {
                    return procInfo.pid;
                }
            }
        }
        return 0;
    }

    /**
     * Decodes the first non-directory entry whose name starts with "wallpaper/preview/", in the
     * zip's entry order. Returns null when no entry matches, the zip cannot be read, or
     * decodeStream cannot decode the data.
     */
    @Override
    public Bitmap getPreviewInputStream(String zipFullPath) {
        try {
            ZipFile zipFile = new ZipFile(zipFullPath);
            Enumeration<? extends ZipEntry> zipEntries = zipFile.entries();
            while (zipEntries.hasMoreElements()) {
                ZipEntry zipEntry = zipEntries.nextElement();
                if (zipEntry.isDirectory()) {
                    continue;
                }
                if (zipEntry.getName().startsWith("wallpaper/preview/")) {
                    InputStream inputStream = zipFile.getInputStream(zipEntry);
                    return BitmapFactory.decodeStream(inputStream);
                }
            }
            zipFile.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getProduct() {
        return "android-sdk-" + getPartner();
    }

    @Override
    public WallpaperInfo getWallpaperInfo(String zipFullPath) {
        // Localized fields are read with the "zh_CN" locale key by default.
        return getWallpaperInfo(zipFullPath, "zh_CN");
    }

    /**
     * Reads software/info.json in 10240-byte chunks until the end, then copies each key that is
     * present into a WallpaperInfo. Returns null if the entry is missing or anything fails. author
     * and description are objects keyed by locale, and only the country entry is used:
     * {"author":{"zh_CN":"A"}} read with "en_US" leaves the author unset.
     */
    @Override
    public WallpaperInfo getWallpaperInfo(String zipFullPath, String country) {
        try {
            ZipFile zipFile = new ZipFile(zipFullPath);
            try {
                ZipEntry entry = zipFile.getEntry("software/info.json");
                if (entry == null) {
                    return null;
                }
                byte[] jsonBytes = readBytesInputStream(zipFile.getInputStream(entry), 10240);
                String infoJson = new String(jsonBytes, "utf-8");
                WallpaperInfo info = new WallpaperInfo();
                JSONObject infoObject = new JSONObject(infoJson);
                if (infoObject.has("author")) {
                    JSONObject authorObject = infoObject.getJSONObject("author");
                    if (authorObject.has(country)) {
                        info.setAuthor(authorObject.getString(country));
                    }
                }
                if (infoObject.has("description")) {
                    JSONObject desObject = infoObject.getJSONObject("description");
                    if (desObject.has(country)) {
                        info.setDescription(desObject.getString(country));
                    }
                }
                if (infoObject.has("id")) {
                    info.setId(infoObject.getString("id"));
                }
                if (infoObject.has("preview")) {
                    info.setPreview(infoObject.getString("preview"));
                }
                if (infoObject.has("time")) {
                    info.setTime(infoObject.getString("time"));
                }
                if (infoObject.has("version")) {
                    info.setVersion(infoObject.getString("version"));
                }
                if (infoObject.has("engine_version")) {
                    info.setEngin_version(infoObject.getString("engine_version"));
                }
                if (infoObject.has("package_name")) {
                    info.setPackage_name(infoObject.getString("package_name"));
                }
                if (infoObject.has("icon")) {
                    info.setIcon(infoObject.getString("icon"));
                }
                return info;
            } finally {
                // Closes the zip on every path, including the early null return and parse
                // failures.
                zipFile.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void init() {
        // Registers this partner with ModuleFactory.sdkInit using the stored context.
        ModuleFactory.sdkInit(getContext(), this);
    }

    @Override
    public boolean isNeedDownload(int type) {
        return downloadMini.isNeedDownload(context, getProduct(), type);
    }

    @Override
    public boolean isWallpaperShownNow() {
        Context context = getContext();
        if (null == context) {
            return false;
        }
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
        android.app.WallpaperInfo wallpaperInfo = wallpaperManager.getWallpaperInfo();
        if (null == wallpaperInfo) {
            return false;
        }
        String packageName = wallpaperInfo.getPackageName();
        // True only when the active live wallpaper comes from this app's package and runs that
        // exact service class. A static wallpaper (null info), another app's wallpaper or a null
        // context all give false.
        if (context.getPackageName().equals(packageName)
                && "com.fenrovel.livewallpaper.FenrovelLiveWallpaper".equals(wallpaperInfo.getServiceName())) {
            return true;
        }
        return false;

    }

    @Override
    public void notifyDownloadFinish(DownloadData downloadData) {
        try {
            // Stores each downloaded package's version as an int, keyed by package name, in a
            // preferences file separate from the one copyPlugin uses.
            SharedPreferences.Editor editor = context.getSharedPreferences("selrorix_plugin_version",
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE).edit();
            editor.putInt(downloadData.getPackageName(), downloadData.getVersion());
            editor.commit();

            // For the module package, its key is also removed from the "selrorix_plugin"
            // preferences, the same file copyPlugin reads recorded versions from.
            if ("com.selrorix.plugin.module".equals(downloadData.getPackageName())) {
                // 清除旧插件包名
                String spName = "selrorix_plugin";
                int mode = Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ?
                        Context.MODE_PRIVATE : Context.MODE_MULTI_PROCESS;
                context.getSharedPreferences(spName, mode)
                        .edit().remove("com.selrorix.plugin.module").commit();
            }

            // Kills this app's ":wallpaper" and ":lock" processes when running; a pid of 0 means
            // not running, so the kill is skipped.
            int wallpaperPid = getProcessHostPid("wallpaper");
            if (wallpaperPid != 0) {
                Process.killProcess(wallpaperPid);
            }
            int lockPid = getProcessHostPid("lock");
            if (lockPid != 0) {
                Process.killProcess(lockPid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads to end of stream in bufferSize chunks, so the result holds every byte, not just one
     * buffer. The stream is always closed, null input gives null, and bufferSize must be positive.
     */
    public static byte[] readBytesInputStream(InputStream in, int bufferSize) throws IOException {
        if (in == null) {
            return null;
        }
        try {
            final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] readBuf = new byte[bufferSize];
            int len = -1;
            while ((len = in.read(readBuf)) != -1) {
                outputStream.write(readBuf, 0, len);
            }
            return outputStream.toByteArray();
        } finally {
            in.close();
        }

    }

    @Override
    public void setOnlyLockscreen(String zipFullPath) {
        setOnlyLockscreen(zipFullPath, context.getPackageName());
    }

    @Override
    public void setOnlyLockscreen(String zipFullPath, String zipFullPathPackageName) {
        setWallpaper(zipFullPath, "lockscreen", zipFullPathPackageName);
    }

    @Override
    public void setOnlyWallpaper(String zipFullPath) {
        setOnlyWallpaper(zipFullPath, context.getPackageName());
    }

    @Override
    public void setOnlyWallpaper(String zipFullPath, String zipFullPathPackageName) {
        setWallpaper(zipFullPath, "wallpaper", zipFullPathPackageName);
    }

    /**
     * Shared by the wallpaper and lockscreen setters. setType is "wallpaper", "lockscreen", or
     * null for plain setWallpaper. The service is found in the given package, which the
     * one-argument overloads set to this app, by action and DEFAULT category.
     */
    private void setWallpaper(String zipFullPath, String setType, String zipFullPathPackageName) {
        Intent intent = new Intent();
        intent.setPackage(zipFullPathPackageName);
        intent.setAction("action.com.selrorix.wallpaper.SET_WALLPAPER_FROM_OTHER");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.putExtra("zip_path", zipFullPath);
        intent.putExtra("setType", setType);
        intent.putExtra("partner", partner);
        intent.putExtra("partnerPackageName", context.getPackageName());
        intent.putExtra("setWallpaper", true);
        context.startService(intent);
    }

    @Override
    public void setWallpaper(String zipFullPath) {
        setWallpaper(zipFullPath, context.getPackageName());
    }

    @Override
    public void setWallpaper(String zipFullPath, String zipFullPathPackageName) {
        // The null setType is sent as is in the "setType" extra.
        setWallpaper(zipFullPath, null, zipFullPathPackageName);
    }

    @Override
    public void startLockscreen() {
        startLockscreen(context.getPackageName());
    }

    /**
     * Starting and stopping the lockscreen both start a service in the target package and differ
     * only in the action; the no-argument forms target this app.
     */
    @Override
    public void startLockscreen(String packageName) {
        Intent intent = new Intent();
        intent.setAction("action.com.selrorix.lockscreen.START_LOCKSCREEN_FROM_OTHER");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setPackage(packageName);
        context.startService(intent);
    }

    @Override
    public void stopLockscreen() {
        stopLockscreen(context.getPackageName());
    }

    @Override
    public void stopLockscreen(String packageName) {
        Intent closeIntent = new Intent();
        closeIntent.setAction("action.com.selrorix.lockscreen.STOP_LOCKSCREEN_FROM_OTHER");
        closeIntent.addCategory("android.intent.category.DEFAULT");
        closeIntent.setPackage(packageName);
        context.startService(closeIntent);
    }

    @Override
    public void buildApplication(Context context, IApplication application) {
        ModuleFactory.doCreated(context, application);
    }

    @Override
    public void initModule() {
    }

    @Override
    public String[] disable() {
        // Fixed feature lists: unlike the null lists of AbstractModuleApplication, this partner
        // names the features to switch off and switches on only "sdk".
        return new String[]{"lock_screen_panel", "setting_page", "dev_statistic", "panel_bottom_gone",
                "error", "error_share", "shortcut", "stage_push_convenience", "curl_selrorix_store", "selrorix_homekey",
                "setting_in_panel", "push_social_info", "render_show_status", "log"};
    }

    @Override
    public String[] enable() {
        return new String[]{"sdk"};
    }

    /**
     * Declared below the methods but assigned in the constructor, so every instance method sees
     * them set.
     */
    private final Context context;

    private final String partner;

    public AbstractSelrorixPartner(Context context, String partner) {
        this.context = context;
        this.partner = partner;
        downloadMini = new DownloadMini();
    }

}
