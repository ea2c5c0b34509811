package com.android.launcher2.preInstall;

import lorrotia.app.AmigoAlertDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.widget.Toast;

import com.renrilin.launcher.R;
import com.android.launcher2.DebugLog;
import com.android.launcher2.ItemInfo;
import com.android.launcher2.Launcher;
import com.android.launcher2.LauncherAppState;
import com.android.launcher2.LauncherModel;
import com.android.launcher2.LauncherSettings;
import com.android.launcher2.PreInstallShortcut;
import com.android.launcher2.PreInstallShortcutState;
import com.android.launcher2.ShortcutInfo;
import com.android.launcher2.Utilities;
import com.android.launcher2.download.DeviceInfo2;
import com.android.launcher2.download.DownloadApp;
import com.android.launcher2.download.DownloadAppManagerImpl;
import com.android.launcher2.download.DownloadConstants;
import com.android.launcher2.download.DownloadInfo;
import com.android.launcher2.download.DownloadListener2;
import com.obtatec.module.statistics.IStatistics;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Pre-installed placeholder shortcuts (item type 5): a click asks to download the app, the
 * download engine's events move the shortcut through its states, and the states are kept in the
 * preInstall table. The shortcut views listen by package name.
 */
public class PreInstallManager implements DownloadListener2 {

    private static final String TAG = "PreInstallManager";
    public static final String KEY_APP_URL = "appUrl";
    public static final String KEY_APP_NAME = "appName";
    public static final String KEY_PACKAGE_NAME = "packageName";
    private static final int MAX_DOWNLOADS = 5;
    private static final long CLICK_INTERVAL_MS = 500;

    private static PreInstallManager sInstance;

    private final Context mContext;
    private final HashMap<String, PreInstallCallback> mCallbacks = new HashMap<String, PreInstallCallback>();
    private final HashMap<String, ShortcutInfo> mItems = new HashMap<String, ShortcutInfo>();
    private IStatistics mStatisticsClient;
    private long mLastClickTime;
    private Dialog mDownloadDialog;
    public AmigoAlertDialog mRemoveDialog;

    private PreInstallManager(Context context) {
        mContext = context;
    }

    public static synchronized PreInstallManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PreInstallManager(context.getApplicationContext());
        }
        return sInstance;
    }

    public static void destroy() {
        if (sInstance != null) {
            sInstance.clearPending();
            sInstance = null;
        }
    }

    /** Loads the wave frames and listens to the download engine (which the launcher has started). */
    public void init() {
        WaveFrameLoader.loadFirstWave(mContext);
        WaveFrameLoader.loadSecondWave(mContext);
        DownloadAppManagerImpl.getInstance().addListener(this);
    }

    public void setStatisticsClient(IStatistics statisticsClient) {
        mStatisticsClient = statisticsClient;
    }

    private void recordEvent(ItemInfo info, String event) {
        if (mStatisticsClient != null) {
            mStatisticsClient.onEventForStatistics(mContext, event, "preinstall", info.id);
        }
    }

    /** The waves move only while a download runs. */
    public boolean canAnimate() {
        return !mItems.isEmpty();
    }

    /** Closes the dialogs this manager has open. */
    public void clearPending() {
        if (mDownloadDialog != null) {
            mDownloadDialog.cancel();
            mDownloadDialog = null;
        }
        if (mRemoveDialog != null) {
            mRemoveDialog.cancel();
            mRemoveDialog = null;
        }
    }

    /** A folder closed: the shortcuts in it show the current progress again. */
    public void updateFolderState() {
        refresh();
    }

    /** Sends the current progress of each running download to its shortcut. */
    public void refresh() {
        ArrayList infos = DownloadAppManagerImpl.getInstance().getDownloadingApps();
        if (infos != null) {
            onListLoaded(infos);
        }
    }

    public static String getAppUrl(String packageName) {
        return DownloadConstants.PRELOAD_URL + "?key=" + packageName + "&imei=" + DeviceInfo2.getImei()
                + "&model=" + android.net.Uri.encode(DeviceInfo2.getPtype());
    }

    public static DownloadInfo getDownloadInfo(Context context, String packageName) {
        ArrayList infos = DownloadAppManagerImpl.getInstance().getDownloadingApps();
        if (infos != null) {
            for (Object o : infos) {
                DownloadInfo info = (DownloadInfo) o;
                if (packageName.equals(info.getPackageName())) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * Reads the item's row of the preInstall table into the item: its state (a download that no
     * longer runs becomes "downloaded"), its progress and what a download needs. False when the
     * item has no row.
     */
    public static boolean applyInstallCheck(LauncherAppState appState, ShortcutInfo info, DownloadInfo downloadInfo) {
        Cursor c = appState.getLauncherProvider().query(LauncherSettings.PreInstallApps.CONTENT_URI, null,
                "key=?", new String[] { info.packageName }, null);
        try {
            if (c == null || !c.moveToFirst()) {
                return false;
            }
            info.mapKey = c.getString(c.getColumnIndexOrThrow("mapKey"));
            PreInstallShortcutState state = PreInstallShortcutState.valueOf(c.getString(c.getColumnIndexOrThrow("downloadState")));
            if (downloadInfo == null && state == PreInstallShortcutState.ON_DWONLOAD) {
                state = PreInstallShortcutState.DWONLOADED_NOT_INSTALL;
            }
            info.placeholderIcon = new PlaceholderIcon();
            info.placeholderIcon.setState(state);
            if (downloadInfo != null) {
                info.placeholderIcon.setProgress(downloadInfo.getProgress());
                info.placeholderIcon.setDownloadFileSize(downloadInfo.getTotalSize());
            }
            info.setExtra(KEY_APP_URL, getAppUrl(info.packageName));
            info.setExtra(KEY_APP_NAME, "" + info.title);
            info.setExtra(KEY_PACKAGE_NAME, info.packageName);
            return true;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /** A shortcut whose app downloads or installs can't be removed. */
    public static boolean isRemovable(PreInstallShortcut shortcut) {
        PreInstallShortcutState state = shortcut.getState();
        return state != PreInstallShortcutState.ON_DWONLOAD && state != PreInstallShortcutState.ON_INSTALL;
    }

    /** Installs the apps of the loaded items that were downloaded but not yet installed. */
    public static void preInstallApps(Launcher launcher) {
        for (ItemInfo info : new ArrayList<ItemInfo>(LauncherModel.itemsById.values())) {
            if (info.placeholderIcon != null
                    && info.placeholderIcon.getState() == PreInstallShortcutState.DWONLOADED_NOT_INSTALL) {
                DownloadAppManagerImpl.getInstance().installApp(toDownloadApp(info));
            }
        }
    }

    private static DownloadApp toDownloadApp(ItemInfo info) {
        return new DownloadApp(String.valueOf(info.id), info.packageName, String.valueOf(info.title),
                (String) info.getExtra(KEY_APP_URL), null, null, null);
    }

    /** The loader placed a pre-installed item: a running download is followed again. */
    public void applyModel(ShortcutInfo info, LauncherModel model) {
        if (info.placeholderIcon != null && info.placeholderIcon.getState() == PreInstallShortcutState.ON_DWONLOAD) {
            mItems.put(info.packageName, info);
        }
    }

    public void addCallback(String packageName, PreInstallCallback callback) {
        mCallbacks.put(packageName, callback);
    }

    public void registerItem(String packageName, ShortcutInfo info) {
        mItems.put(packageName, info);
    }

    public void onItemChanged(ItemInfo info, String event) {
        recordEvent(info, event);
    }

    public void recordRemoval(ItemInfo info) {
        removeItem(info);
    }

    public void removeShortcut(ItemInfo info) {
        removeItem(info);
    }

    /** Forgets the item and cancels its download. */
    public void removeItem(ItemInfo info) {
        mCallbacks.remove(info.packageName);
        if (mItems.remove(info.packageName) != null) {
            com.android.launcher2.download.DownloadFacade.cancelDownload(mContext, info.packageName);
        }
    }

    public void handleItem(ShortcutInfo info, String event) {
        applyChange(info, event);
    }

    public void applyChange(ShortcutInfo info, String event) {
        recordEvent(info, event);
    }

    public void onShortcutClicked(PreInstallShortcut shortcut, Launcher launcher) {
        handleClick(shortcut, launcher);
    }

    /**
     * A click on an idle shortcut asks to download its app (at most five at once); one that is
     * downloaded installs it. Clicks within 500 ms of the last one are ignored.
     */
    public void handleClick(final PreInstallShortcut shortcut, Context context) {
        long now = System.currentTimeMillis();
        if (now - mLastClickTime <= CLICK_INTERVAL_MS) {
            return;
        }
        mLastClickTime = now;
        final ShortcutInfo info = (ShortcutInfo) shortcut.getTag();
        PreInstallShortcutState state = shortcut.getState();
        DebugLog.d(TAG, "handleClick " + info.packageName + " " + state);
        if (state == PreInstallShortcutState.DWONLOADED_NOT_INSTALL) {
            addCallback(info.packageName, shortcut);
            DownloadAppManagerImpl.getInstance().installApp(toDownloadApp(info));
        } else if (state == PreInstallShortcutState.NONE && mItems.size() < MAX_DOWNLOADS) {
            recordEvent(info, "click");
            if (!Utilities.hasNetworkInfo(context)) {
                showToast(mContext.getString(R.string.no_network_connection));
                return;
            }
            String appName = String.valueOf(info.title);
            mDownloadDialog = new AmigoAlertDialog.Builder(context)
                    .setTitle(appName)
                    .setMessage(String.format(mContext.getString(R.string.pre_install_download), appName))
                    .setNegativeButton(mContext.getString(R.string.mini_del_no), null)
                    .setPositiveButton(mContext.getString(R.string.mini_del_yes),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    startDownload(info, shortcut);
                                }
                            }).create();
            mDownloadDialog.show();
        }
    }

    void startDownload(ShortcutInfo info, PreInstallShortcut shortcut) {
        addCallback(info.packageName, shortcut);
        registerItem(info.packageName, info);
        DownloadAppManagerImpl.getInstance().startDownload(toDownloadApp(info));
        shortcut.setState(PreInstallShortcutState.ON_DWONLOAD);
    }

    private void showToast(String text) {
        Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
    }

    private void setState(String packageName, PreInstallShortcutState state) {
        PreInstallCallback callback = mCallbacks.get(packageName);
        if (callback != null) {
            callback.onStateChanged(state);
        }
    }

    /** The download ended: the shortcut stops following it. */
    private ShortcutInfo finish(String packageName, String apkPackageName, PreInstallShortcutState state) {
        setState(packageName, state);
        ShortcutInfo info = mItems.remove(packageName);
        if (info != null && apkPackageName != null) {
            info.mapKey = apkPackageName;
        }
        return info;
    }

    // The engine's events, by the message that carries each (see MessageHandler).

    @Override
    public void onListLoaded(ArrayList entries) {
        for (Object o : entries) {
            DownloadInfo info = (DownloadInfo) o;
            PreInstallCallback callback = mCallbacks.get(info.getPackageName());
            if (callback != null) {
                callback.onProgress(info.getProgress(), info.getTotalSize());
            }
        }
    }

    /** 203: a download was queued. */
    @Override
    public void onDownloadStarted(String appName) {
        showToast(mContext.getString(R.string.begin_download) + appName);
    }

    /** 202: the download failed. */
    @Override
    public void onDownloadCancelled(String packageName, int code) {
        finish(packageName, null, PreInstallShortcutState.NONE);
        mCallbacks.remove(packageName);
        showToast(mContext.getString(R.string.dowanload_faile));
    }

    /** 209: the apk is downloaded. */
    @Override
    public void onDownloadCompleted(String packageName) {
        ShortcutInfo info = finish(packageName, null, PreInstallShortcutState.DOWNLOAD_FINISH);
        if (info != null) {
            recordEvent(info, "download-success");
        }
    }

    /** 212: the downloaded file is broken or gone. */
    @Override
    public void onDownloadFailed(String packageName) {
        finish(packageName, null, PreInstallShortcutState.NONE);
    }

    /** 206: the silent install succeeded. */
    @Override
    public void onDownloadPaused(String packageName) {
        setState(packageName, PreInstallShortcutState.INSTALLED);
        mCallbacks.remove(packageName);
    }

    /** 207: the silent install failed; the system's installer follows. */
    @Override
    public void onDownloadResumed(String packageName) {
        setState(packageName, PreInstallShortcutState.DWONLOADED_NOT_INSTALL);
    }

    /** 208: a silent install starts. */
    @Override
    public void onInstallSucceeded(String oldPackageName, String apkPackageName) {
        finish(oldPackageName, apkPackageName, PreInstallShortcutState.ON_INSTALL);
    }

    /** 205: the system's installer was started. */
    @Override
    public void onInstallRequested(String oldPackageName, String apkPackageName) {
        finish(oldPackageName, apkPackageName, PreInstallShortcutState.DWONLOADED_NOT_INSTALL);
    }

    /** 204: an install starts. */
    @Override
    public void onInstallStarted(String oldPackageName, String apkPackageName) {
        finish(oldPackageName, apkPackageName, PreInstallShortcutState.ON_INSTALL);
    }
}
