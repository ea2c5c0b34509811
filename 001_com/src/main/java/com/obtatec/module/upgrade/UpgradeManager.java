/*
 * Single shared controller for checking, downloading and installing a newer version through an
 * IAppUpgrade obtained from FactoryAppUpgrade. initData builds one check request, one download
 * request and one install request with their callback objects, and every later check, download or
 * install reuses them. Download callbacks land in DownloadEventHandler, which writes eventType and
 * progress here and calls the onDownloadX methods. Those methods update a single status-bar
 * notification and, unless silent, the registered UpgradeViewCallback. eventType is the shared
 * state read by every isX method; the class also shows a non-cancelable checking dialog and a
 * mobile-data warning dialog.
 */
package com.obtatec.module.upgrade;

import lorrotia.app.AmigoAlertDialog;
import lorrotia.app.AmigoProgressDialog;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.android.launcher2.GnUtils;
import com.android.launcher2.DebugLog;
import com.android.launcher2.BitmapUtils;
import com.android.launcher2.R;
import com.obtatec.appupgrade.common.FactoryAppUpgrade;
import com.obtatec.appupgrade.jar.IAppUpgrade;
import com.obtatec.appupgrade.jar.IDownloadManager;
import com.obtatec.appupgrade.jar.IManager;
import com.obtatec.appupgrade.jar.logic.CheckManager;
import com.obtatec.appupgrade.jar.logic.DownloadManager;
import com.obtatec.appupgrade.jar.logic.DownloadManager.EventType;
import com.obtatec.appupgrade.jar.logic.InstallManager;
import com.obtatec.update.UpdateConfig;

public class UpgradeManager {
    private static final int MAX_PROGRESS = 100;
    private static final String TAG = "LauncherUpgradeManager"; 
    public static final String DOWNLOAD_VERSION_KEY = "download_new_version";
    /**
     * One id is used for every notify and cancel, so each progress or status update replaces the
     * same notification.
     */
    private static final int NOTIFICATION_ID = 10;
    /**
     * Context of the first getInstance call, kept for the life of the singleton and used for
     * toasts, strings and preferences.
     */
    Context mContext;
    private NotificationManager notificationManager;
    private Notification notification;
    /**
     * Each listener holds one registration; setting a new one replaces the previous one.
     */
    UpgradeViewCallback viewListener;
    CheckVersionListener checkVersionListener;
    FluxDialogListener fluxDialogListener;
    /**
     * Empty until assigned; an empty latestVersion never counts as matching a stored download.
     */
    String latestVersion = "";
    String releaseNote = "";
    String releaseNoteForHtml = "";
    /**
     * Filled from the download handle on completion; null until a download has completed.
     */
    private String downloadPath = null;
    public AmigoAlertDialog checkDialog;
    private AmigoProgressDialog progressDialog;
    private boolean checkDialogShowing = false; 
    /**
     * When true, download events still update the notification but never reach the view listener.
     */
    boolean silent = false;
    /**
     * progress is the latest whole percentage and lastProgress is the last one posted, which
     * DownloadEventHandler uses to skip repeats; both return to 0 on completion, cancel, error and
     * reset.
     */
    int progress = 0;
    int lastProgress = 0;
    /**
     * Last download event; it is null before any download and after an error or reset, and every
     * isX check then reports false.
     */
    EventType eventType = null;
    /**
     * Null until beginDownload, so pause, resume and cancel do nothing before the first download.
     */
    private IDownloadManager downloadHandle = null;
    private IManager checkHandle = null;
    private DownloadManager.Request downloadRequest = null;
    private CheckManager.Request checkRequest = null;
    private InstallManager.Request installRequest = null;
    IAppUpgrade appUpgrade = null;
    private static UpgradeManager instance = null;
    /**
     * Evaluated once at class load: the Downloads folder on external storage.
     */
    private static final String downloadDirectory = Environment.getExternalStorageDirectory()
            .toString() + "/" + Environment.DIRECTORY_DOWNLOADS;

    /**
     * Field initializers run before this body even though they appear below it, so the callback
     * objects already exist when initData hands them to the requests.
     */
    private UpgradeManager(Context context) {
        initData(context);
        initNotification(context);
    }

    private DialogInterface.OnKeyListener keyListener = new DialogKeyHandler(this);

    private DownloadManager.DownloadCallBack downloadCallBack = new DownloadEventHandler(this);

    private CheckManager.CheckCallBack checkCallBack = new CheckResultCallback(this);

    private InstallManager.InstallCallBack installCallBack = new InstallResultCallback(this);


    private void showNotification(CharSequence contentText) {
        if (null != notification && null != notificationManager) {
            // Auto-cancel lets the user clear a final status notice, unlike the no-clear flag set
            // while progress is shown.
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            RemoteViews contentView = notification.contentView;
            // Hides the progress bar and replaces the percentage text with the status message.
            contentView.setViewVisibility(R.id.progressbar, View.GONE);
            contentView.setTextViewText(R.id.progress_text, contentText);
            notificationManager.notify(NOTIFICATION_ID,notification);
        }
    }

    final void onDownloadComplete() { 
        // Records the version first, so DownloadClickListener can later install this same file
        // without downloading it again.
        GnUtils.putStringPref(mContext, DOWNLOAD_VERSION_KEY, latestVersion);
        if (!silent && null != viewListener) {
            viewListener.onUpgradeStart();
        }
        // The path is taken from the current handle and passed straight to the installer.
        downloadPath = downloadHandle.getDownloadPath();
        installDownloadedApk(downloadPath);
        showNotification(mContext.getText(R.string.start_install));
        progress = 0;
        lastProgress = 0;
    }

    final void onDownloadInterrupted() {
        // The toast appears only when the network is gone; the download is paused either way, and
        // pauseDownload accepts the interrupted state.
        if (!BitmapUtils.isNetworkConnected(mContext)) {
            GnUtils.showToast(mContext, R.string.network_error);
        }
        pauseDownload();
    }

    final void onDownloadPaused() {
        if (!silent && null != viewListener) {
            // onUpgradeFinish is what flips the pause button to Continue.
            viewListener.onUpgradeFinish();
        }
        showNotification(mContext.getText(R.string.pause_download));
    }

    final void onDownloadCancelled() {
        if (!silent && null != viewListener) {
            viewListener.onUpgradeCancel();
        }
        showNotification(mContext.getText(R.string.cancel_download));
        progress = 0;
        lastProgress = 0;
    }

    final void onDownloadProgress() {
        if (!silent && null != viewListener) {
            viewListener.onProgress(progress);
        }
        updateNotificationProgress(progress);
    }

    // Clears the download state and lets the view start the download again.
    final void onUpgradeError() {
        eventType = null;
        if (!silent && null != viewListener) {
            viewListener.onUpgradeError();
        }
    }

    /**
     * Creates the instance lazily on the first call; later calls return it and ignore their
     * context argument.
     */
    public static UpgradeManager getInstance(Context context) {
        if (instance == null) {
            instance = new UpgradeManager(context);
        }
        return instance;
    }

    private void initNotification(Context context) {
        notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        final String downString = context.getString(R.string.download);
        final String darkStr = context.getString(R.string.string_dark_2);
        String contentStr = downString + darkStr;
        notification = new Notification();
        // Ticker and title use the same text, and the RemoteViews layout built here is reused by
        // every later status and progress update.
        notification.tickerText = contentStr;
        notification.when = System.currentTimeMillis();
        Intent intent = new Intent();
        // The PendingIntent wraps an Intent that has no component or action.
        PendingIntent pi = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        notification.contentIntent = pi;
        notification.icon = R.drawable.ic_launcher_settings;
        RemoteViews contentView = new RemoteViews(context.getPackageName(),
                R.layout.notification_layout);
        contentView.setTextViewText(R.id.notice_title, contentStr);
        notification.contentView = contentView;
    }

    private void initProgressDialog(Context context) {
        progressDialog = new AmigoProgressDialog(context);
        progressDialog.setMessage(context.getText(R.string.checking));
        // Non-cancelable, so Back reaches DialogKeyHandler, which dismisses the dialog through
        // dismissCheckNewVersionDialog.
        progressDialog.setCancelable(false);
        progressDialog.setOnKeyListener(keyListener);
    }

    final void onDownloadError(int strId) {
        // onUpgradeRetry shows the retry toast and restores the download button; clearing
        // eventType afterwards makes the next click start a fresh download.
        if (!silent && null != viewListener) {
            viewListener.onUpgradeRetry();
        }
        showNotification(mContext.getText(strId));
        eventType = null;
        progress = 0;
        lastProgress = 0;
    }

    private void initData(Context context) {
        mContext = context;
        appUpgrade = FactoryAppUpgrade.getAppUpgrade(context, context.getPackageName());
        downloadRequest = new DownloadManager.Request();
        // The download request saves into the external Downloads folder and reports every event to
        // downloadCallBack.
        downloadRequest.setLocalDirectory(downloadDirectory);
        downloadRequest.setCallBack(downloadCallBack);     
        checkRequest = new CheckManager.Request();
        checkRequest.setIgnore(true);
        checkRequest.setCheckUrl(UpdateConfig.CHECK_URL);
        checkRequest.setChannel("360cn");
        checkRequest.setCallBack(checkCallBack);
        installRequest = new InstallManager.Request();
        installRequest.setInstallShield(false);
        installRequest.setCallBack(installCallBack);
      
    }
    
    protected boolean isDownloading() {
        return eventType == EventType.DOWNLOADING;
    }

    public void pauseDownload() {
        // Pausing is accepted only from the downloading or interrupted state; in any other state
        // the call does nothing.
        if (downloadHandle != null && (isDownloading() || isDownloadInterrupted())) {
            downloadHandle.pause();
        }
    }

    public boolean isDownloadPaused() {
        return eventType == EventType.DOWNLOAD_PAUSED;
    }
    
    public boolean isDownloadCancelled(){
        return eventType == EventType.DOWNLOAD_CANCEL;
    }
    
    public boolean isDownloadInterrupted(){
        return eventType == EventType.DOWNLOAD_INTERRUPT;
    }
    
    public EventType getEventType() {
        return eventType;
    }

    public boolean isCheckDialogShowing() {
        return checkDialogShowing;
    }
    
    public void beginDownload() {
        if (downloadRequest != null && appUpgrade != null) {
            DebugLog.d(TAG,"beginDownload : mDownloadRequest = " + downloadRequest);
            // Each call replaces downloadHandle, so later pause, resume and cancel calls act on
            // the newest download.
            downloadHandle = appUpgrade.downloadApk(downloadRequest);
        }
    }
    
    public void resumeDownload() {
        // Only a paused download restarts; onDownloadInterrupted pauses an interrupted download
        // first.
        if (downloadHandle != null && isDownloadPaused()) {
            downloadHandle.restart();
        }
    }

    public void cancelDownload() {
        if (downloadHandle != null) {
            downloadHandle.cancel();
        }
    }

    public void startCheckVersion() {
        if (appUpgrade != null && checkRequest != null) {
            // Cancels any running check first, so at most one check handle is in use.
            cancelCheckVersion();
            checkHandle = appUpgrade.checkAppVersion(checkRequest);
        } else {
            // Without the upgrade object or the request no check runs, so the checking dialog is
            // closed instead of staying up.
            dismissCheckNewVersionDialog();
        }
    }

    public void cancelCheckVersion() {
        if (checkHandle != null) {
            checkHandle.cancel();
        }
    }

    
    public void installApk() {
        if (installRequest != null && appUpgrade != null) {
            appUpgrade.installApk(installRequest);
        }
    }
    
    /**
     * Rebuilds the ticker text from the current string resources.
     */
    public void updateNotificationTicker() {
        if (null != notification && null != notificationManager) {
            final String downString = mContext.getString(R.string.download);
            final String darkStr = mContext.getString(R.string.string_dark_2);
            notification.tickerText = downString + darkStr;
        }
    }
    
    public String getLatestVersion() {
        return latestVersion;
    }

    public int getProgress() {
        return progress;
    }

    public boolean isWifiConnected() {
        return BitmapUtils.isWifiConnected(mContext);
    }

    public void dismissAlertDialog() {
        if (checkDialog != null && checkDialog.isShowing()) {
            checkDialog.dismiss();
        }
    }

    public boolean isDownloadComplete() {
        return eventType == EventType.DOWNLOAD_COMPLETE;
    }
    
    public void setCheckVersionListener(CheckVersionListener listener) {
        checkVersionListener = listener;
    }
    
    public void setFluxDialogListener(FluxDialogListener listener) {
        DebugLog.d(TAG,"setClickFluxDialogListener listener = " + listener); 
        fluxDialogListener = listener;
    }

    public void setViewListener(UpgradeViewCallback listener) {
        viewListener = listener;
    }
    
    public void onWifiStateChanged(Context context, Intent intent) {
        // -1 is the default when the extra is missing and matches no case, so nothing happens.
        int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1);
        DebugLog.d(TAG, "wifiState = " + wifiState);
        switch (wifiState) {
            // Losing Wi-Fi pauses the download, but enabling Wi-Fi does not resume it.
            case WifiManager.WIFI_STATE_DISABLING:
            case WifiManager.WIFI_STATE_DISABLED:
            case WifiManager.WIFI_STATE_UNKNOWN:
                pauseDownload();
                break;
        }
    }

    public void dismissCheckNewVersionDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            // Dropping the dialog makes the next showProgressDialog build a fresh one with the
            // context passed at that time.
            progressDialog = null;
            checkDialogShowing = false;
        }
    }
    
    public void showFluxDialog(Context context) {
        boolean isAllow = BitmapUtils.isAllowShowTrafficTips(context);
        // With traffic tips turned off, the dialog is skipped and the flux listener is confirmed
        // at once.
        if (!isAllow) {
            DebugLog.d(TAG,"showFluxDialog : mClickNetworkDialogListener = " + fluxDialogListener);
            if (fluxDialogListener != null) {
                fluxDialogListener.onFluxConfirmed();
            }
        } else {
            AmigoAlertDialog.Builder dialog = new AmigoAlertDialog.Builder(context);
            dialog.setTitle(R.string.tips);
            LayoutInflater inflater = LayoutInflater.from(context);
            View dialogView = inflater.inflate(R.layout.check_item_dialog_holo_dark, null); 
            dialog.setView(dialogView);  
            TextView warningText = (TextView)dialogView.findViewById(R.id.textView1);
            warningText.setTextColor(Color.BLACK);
            Resources res = context.getResources();
            warningText.setText(res.getString(R.string.network_warning));
            
            // The checkbox starts from the same traffic-tips setting that led into this branch.
            boolean flag = BitmapUtils.isAllowShowTrafficTips(context);
            final CheckBox checkBox = (CheckBox)dialogView.findViewById(R.id.check_box_flux);
            checkBox.setChecked(flag);
            LinearLayout frameLayout = (LinearLayout)dialogView.findViewById(R.id.frame_layout);
            frameLayout.setOnClickListener(new CheckboxToggleListener(this, checkBox));
            
            dialog.setPositiveButton(R.string.ok, new DialogConfirmListener(this, checkBox, context));  
            dialog.setNegativeButton(R.string.cancel, new DialogDismissListener(this, context));
            // Kept in checkDialog so dismissAlertDialog can close it when the activity's window
            // detaches.
            checkDialog = dialog.create();
            checkDialog.show();  
        }
    }
    
    public void showProgressDialog(Context context) {
        // Reuses an existing dialog, so the context only matters when none exists yet.
        if (progressDialog == null) {
            initProgressDialog(context);
        }
        progressDialog.show();
        // This flag steers checkUpgrade while the checking dialog is up.
        checkDialogShowing = true;
    }
    
    protected void openUpgradeActivity(Context context) {
        context.startActivity(new Intent(context, LauncherUpgradeActivity.class));
    }
    
    public void installDownloadedApk(String path) {
        if (installRequest != null && appUpgrade != null) {
            // The install request is shared, so the path set here stays on it for later installApk
            // calls.
            installRequest.setInstallApkPath(path);
            appUpgrade.installApk(installRequest);
        }
    }
    
    public void checkUpgrade(Context context) {
        // A running download just reopens the upgrade screen. Otherwise, with traffic tips off and
        // no checking dialog, the check starts at once. With tips on, or a checking dialog up, on
        // Wi-Fi, a system app sees the mobile-data dialog, and any other app starts a check unless
        // one is already showing. Off Wi-Fi, promptDownload runs.
        final boolean isDownloading = isDownloading();
        DebugLog.e(TAG, "downloading = " + isDownloading);
        if (isDownloading) {
            openUpgradeActivity(context);
        } else {         
            boolean flag = BitmapUtils.isAllowShowTrafficTips(context);
            if(flag || isCheckDialogShowing()) {
                if (isWifiConnected()) {
                    if (GnUtils.isSystemApp(context.getApplicationContext().getApplicationInfo())) {
                        showFluxDialog(context);
                    } else if (!isCheckDialogShowing()) {
                        showProgressDialog(context);
                        startCheckVersion();
                    }
                } else {
                    promptDownload(context);
                }
            } else {
                showProgressDialog(context);
                startCheckVersion();
            }
        }
    }
    
    public void promptDownload(Context context) {
        // Without any network a toast appears, on mobile data the warning dialog is shown, and any
        // other connection does nothing here.
        if (!BitmapUtils.isNetworkConnected(context)) {
            GnUtils.showToast(context, R.string.network_error);
        } else if (BitmapUtils.isMobileNetworkConnected(context)) {
            showFluxDialog(context);
        }
    }
    
    public String getDownloadPath() {
        return downloadPath;
    }

    public String getReleaseNote() {
        return releaseNote;
    }

    public String getReleaseNoteForHtml() {
        return releaseNoteForHtml;
    }

    public void updateNotificationProgress(int progress) {
        if (notification != null && notificationManager != null) {
            // No-clear keeps the notification in place while a download runs; for example,
            // progress 42 posts a visible bar at 42 of 100 with the text 42%.
            notification.flags = Notification.FLAG_NO_CLEAR;
            RemoteViews contentView = notification.contentView;
            contentView.setViewVisibility(R.id.progressbar, View.VISIBLE);
            contentView.setProgressBar(R.id.progressbar, MAX_PROGRESS, progress, false);
            contentView.setTextViewText(R.id.progress_text, progress + PERCENT);
            notificationManager.notify(NOTIFICATION_ID, notification);
        }
    }

    /** Forgets the download state, as after an error. */
    public void resetUpgrade() {
        eventType = null;
        progress = 0;
        lastProgress = 0;
    }

    public void removeCheckNewVersionListener() {
        checkVersionListener = null;
    }
    
    public void cancelNotification() {
        if (null != notificationManager) {
            notificationManager.cancel(NOTIFICATION_ID);    
        }
    }
    
    /**
     * A compile-time constant, so declaring it after its use in updateNotificationProgress changes
     * nothing.
     */
    private static final String PERCENT = "%";
}
