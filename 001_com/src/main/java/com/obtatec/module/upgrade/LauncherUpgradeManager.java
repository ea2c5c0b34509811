/*
 * Drives the launcher's self-upgrade as one shared instance. It wires one check request, one
 * download request and one install request to the upgrade library, and turns that library's
 * callbacks into listener calls, notification updates and dialogs. A successful check fills the
 * version and release-note fields, and the UI then calls beginDownload. Download events move
 * mEventType through downloading, paused, interrupted, cancelled and complete; completion saves
 * the version to preferences and starts the install with the downloaded path. Network state gates
 * the check: Wi-Fi goes ahead, mobile data may first show a traffic warning, and losing Wi-Fi
 * pauses a running download.
 */
package com.obtatec.module.upgrade;

import lorrotia.app.AmigoAlertDialog;
import lorrotia.app.AmigoProgressDialog;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.renrilin.launcher.R;
import com.android.launcher2.GnUtils;
import com.android.launcher2.DebugLog;
import com.android.launcher2.Utilities;
import com.obtatec.appupgrade.common.FactoryAppUpgrade;
import com.obtatec.appupgrade.jar.IAppUpgrade;
import com.obtatec.appupgrade.jar.IDownloadManager;
import com.obtatec.appupgrade.jar.IManager;
import com.obtatec.appupgrade.jar.IVersionInfo;
import com.obtatec.appupgrade.jar.logic.CheckManager;
import com.obtatec.appupgrade.jar.logic.DownloadManager;
import com.obtatec.appupgrade.jar.logic.InstallManager;

public class LauncherUpgradeManager {
    private static final String TAG = "LauncherUpgradeManager";
    /**
     * Built once, when the class loads, from the external storage root plus the standard downloads
     * folder name; initData hands it to the download request as its local directory.
     */
    private static final String DOWNLOAD_PATH = Environment.getExternalStorageDirectory().toString()+"/"+ Environment.DIRECTORY_DOWNLOADS;
    /**
     * Preference key under which downloadComplete stores the version string of a finished
     * download.
     */
    public static final String KEY_DOWNLOAD_VERSION = "download_new_version"; 
    private static final String PERCENT = "%";
    /**
     * Created on the first getInstance call and kept for the process, together with the Context it
     * was first given.
     */
    private static LauncherUpgradeManager sInstance = null;

    private Context mContext;
    private NotificationManager mNotifyManager;
    private Notification mDownloadNotifition; 
    /**
     * A single notification id is used for progress updates, state updates and cancelNotification,
     * so each update replaces the same notification instead of adding another.
     */
    private static final int DOWNLOAD_NOTIFITION = 10;
        
    private UpgradeListener mUpgradeListener;
    private CheckNewVersionListener mCheckNewVersionListener;
    /**
     * These three are filled by the check callback from the library's version info and stay empty
     * until a check finds a version.
     */
    private String mDownloadedVersion = "";
    private String mDownloadedReleaseNote = "";
    private String mDownloadedReleaseNoteForHtml = "";
    /**
     * Stays null until downloadComplete reads the path from the download handle.
     */
    private String mDownloadedPath = null;
    private AmigoProgressDialog mCheckNewVersionDialog;
    /**
     * Set by showCheckNewVersionDialog and cleared only when dismissCheckNewVersionDialog actually
     * closes a showing dialog.
     */
    private boolean mShowCheckNewVersionDialog = false;
    /**
     * While true, every listener callback is skipped but notifications are still updated.
     */
    private boolean mIsAutoCheckNewVersion = false;
    /**
     * Percentage from 0 to 100; mPreDownloadProgress holds the last percentage pushed out, so
     * repeats can be skipped. Both go back to 0 on complete, cancel and error.
     */
    private int mCurrentDownloadProgress = 0;
    private int mPreDownloadProgress = 0;
    private static final int REQUEST_CODE =100;
    /**
     * Last event reported by the download library. The is* predicates compare against it, and it
     * is reset to null after a download error, an install error or a successful install.
     */
    private DownloadManager.EventType mEventType = null;
    /**
     * Handles returned by the library; mDownloadManager stays null until beginDownload, so pause,
     * continue and cancel do nothing before then.
     */
    private IDownloadManager mDownloadManager = null;
    private IManager mCheckManager = null;
    private DownloadManager.Request mDownloadRequest = null;
    private CheckManager.Request mCheckRequest = null;
    private InstallManager.Request mInstallRequest = null;
    private IAppUpgrade mAppUpgrade = null;    
    private ClickNetworkDialogListener mClickNetworkDialogListener;
    /**
     * Replaced by a new dialog each time showFluxDialog builds one; dismissFluxDialog closes only
     * the latest.
     */
    public AmigoAlertDialog mNetworkFluxDialog;
    
    
    /**
     * The check dialog is not cancelable, so Back is caught here: it closes the dialog and
     * consumes the key. Other keys return false and keep their default handling.
     */
    private DialogInterface.OnKeyListener mKeyListener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            boolean result = false;
            if (KeyEvent.KEYCODE_BACK == keyCode) {
                dismissCheckNewVersionDialog();
                result = true;
            }
            return result;
        }
    };    
    
    private DownloadManager.DownloadCallBack mDownloadCallBack = new DownloadManager.DownloadCallBack() {

        @Override
        public void onError(int errorCode) {
            DebugLog.e(TAG, "DownloadCallBack error and errorCode = "+errorCode);    
            // Error codes are defined by the upgrade library
            if (errorCode == 3002) {
                // A download job already in progress only shows a toast; unlike the other branches
                // it does not go through downloadError, so mEventType and the progress counters
                // are left alone.
                GnUtils.showToast(mContext, R.string.downloading_job_is_running);       
            } else if (errorCode == 1003) {
                downloadError(R.string.install_no_space);  
            } else if (errorCode == 1001) {
                downloadError(R.string.network_error);  
            } else if (errorCode == 1002) {
                downloadError(R.string.connection_error);  
            } else {
                // Any code not matched above falls back to the generic downloading error message.
                downloadError(R.string.downloading_error);  
            }  
        }

        @Override
        public void onEvent(DownloadManager.EventType type) {
            // Stored before dispatch because the is* predicates below read this field. They test
            // equality against different values, so at most one branch runs, and an event type
            // none of them matches does nothing.
            mEventType = type;
            DebugLog.d(TAG, "DownloadCallBack : mEventType = "+ mEventType);
            if (isDownloadComplete()) {
                downloadComplete();
            } else if (isDownloadInterrupt()) {
                downloadInterrupt();
            } else if (isDownloadPause()) {
                downloadPaused();
            } else if (isDownloadCancel()) {
                downloadCancel();
            } else if (isDownloading()) {
                downloading();
            }
        }

        @Override
        public void onDownloading(int totalSize, int currentSize) {
            // Example: currentSize 512 of totalSize 2048 gives 0.25, so progress is 25. The int
            // cast truncates, so 2047 of 2048 still reports 99 rather than 100.
            float downloadPrecent =(float) currentSize/totalSize;
            int progress = (int) (downloadPrecent*100);    
            mCurrentDownloadProgress = progress;
            // Many byte-level callbacks fall within one percent, and only a change in percentage
            // is passed on. The cancel check stops a late callback from redrawing the progress bar
            // over the cancelled state.
            if (!isDownloadCancel() && mPreDownloadProgress != progress) {
                DebugLog.e(TAG, "onDownloading : progress "+ progress);
                if (mIsAutoCheckNewVersion == false && mUpgradeListener != null)  {
                    mUpgradeListener.onDownloading(progress);
                }
                updateNotificationProgress(progress);
                mPreDownloadProgress = progress;
            }
        }
        
    };
    
    private CheckManager.CheckCallBack mCheckCallBack = new CheckManager.CheckCallBack() {

        @Override
        public void onError(int errorCode) {
            DebugLog.e(TAG, "CheckCallBack error and errorCode = "+ errorCode);
            dismissCheckNewVersionDialog();
            // Only manual checks report errors. Codes other than those matched below only close
            // the dialog and log.
            if (mIsAutoCheckNewVersion == false && mCheckNewVersionListener != null) {
                if ((errorCode == 1002) || (errorCode == 1001)) {
                    mCheckNewVersionListener.onError(mContext.getText(R.string.network_error));
                    
                } else if (errorCode == 3001) {
                    mCheckNewVersionListener.onError(mContext.getText(R.string.check_failed));
                    
                } else if (errorCode == 2001) {
                	mCheckNewVersionListener.onError(mContext.getText(R.string.check_job_running));
                }
            }
        }

        @Override
        public void onResult(boolean hasVersion) {
            // The waiting dialog is closed first, whether or not a version was found.
            dismissCheckNewVersionDialog();
            DebugLog.d(TAG, "hasVersion = "+hasVersion);
            if (hasVersion) {
                // If the library or its version info is missing, the fields keep their earlier
                // values and the listener hears nothing.
                if (mAppUpgrade != null) {
                    IVersionInfo item = mAppUpgrade.getVersionInfo();
                    if (item != null) {
                        mDownloadedVersion = item.getNewVersionNum();
                        mDownloadedReleaseNote = item.getReleaseNote();
                        mDownloadedReleaseNoteForHtml = item.getReleaseNoteForHtml();
                        
                        DebugLog.d(TAG, "mCheckNewVersionListener = "+ mCheckNewVersionListener);
                        
                        if (!mIsAutoCheckNewVersion && mCheckNewVersionListener != null) {
                            mCheckNewVersionListener.onHasVersion();
                        }
                    }
                }
            } else {
                if (mIsAutoCheckNewVersion == false && mCheckNewVersionListener != null) {
                    mCheckNewVersionListener.onNotHasVersion();
                }
            }
        }
    };
    
    private InstallManager.InstallCallBack mInstallCallBack = new InstallManager.InstallCallBack() {

        @Override
        public void onError(int errorCode) {
            DebugLog.e(TAG, "InstallCallBack error and errorCode = "+ errorCode);   
            // These codes go through installError, which clears mEventType and tells the listener.
            // The codes in the later branches only show a toast and leave the state unchanged.
            if ((errorCode == 4004) || (errorCode == 4002) ||
                    (errorCode == 4005) || (errorCode == 4006)) {                 
                installError();    
            } else if ((errorCode == 4007) || (errorCode == 4003)) {
                GnUtils.showToast(mContext, R.string.install_insufficient_storage);  
            } else if (errorCode == 4001) {
				GnUtils.showToast(mContext, R.string.install_job_is_running);
			}
        }

        @Override
        public void onResult(boolean success) {
            Log.d(TAG, "InstallCallBack onResult = "+success);
            if (success) {
                // Clearing the event type after a successful install makes isDownloadComplete
                // false again, so checkNewVersion no longer sees a finished job.
                mEventType = null;
              
            }
        }
        
    };
        
    /**
     * The Wi-Fi receiver field is set by its initializer before this body runs, so
     * registerWifiBroadcast always registers a non-null receiver.
     */
    private LauncherUpgradeManager(Context context) {
        initData(context);
        initNotification(context);
        registerWifiBroadcast(context);
    } 
    
    /**
     * Once the instance exists, any Context passed to later calls is ignored.
     */
    public static LauncherUpgradeManager getInstance(Context context) {
        if ( sInstance == null ) {
            sInstance = new LauncherUpgradeManager(context);
        }
        return sInstance; 
    } 
    
    private void initData(Context context) {
        mContext = context;
        // May yield null; every public action that uses mAppUpgrade checks for null and then does
        // nothing.
        mAppUpgrade = FactoryAppUpgrade.getAppUpgrade(context, context.getPackageName());
        mDownloadRequest = new DownloadManager.Request();
        mDownloadRequest.setLocalDirectory(DOWNLOAD_PATH);
        mDownloadRequest.setCallBack(mDownloadCallBack);
        
        mCheckRequest = new CheckManager.Request();
        mCheckRequest.setIgnore(true);
        mCheckRequest.setCheckUrl("http://appadmin.vendor.example/app/open/checkUpgrade.do?");
        mCheckRequest.setChannel("googleplay");
        mCheckRequest.setCallBack(mCheckCallBack);
        
        mInstallRequest = new InstallManager.Request();
        mInstallRequest.setInstallShield(false);
        mInstallRequest.setCallBack(mInstallCallBack);
               
    }

    private void initNotification(Context context) {
        mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String tickerText = context.getString(R.string.application_name) +context.getString(R.string.upgrade);
        mDownloadNotifition = new Notification();
        mDownloadNotifition.tickerText = tickerText;
        mDownloadNotifition.when = System.currentTimeMillis();
        mDownloadNotifition.contentIntent = PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_CANCEL_CURRENT);
        mDownloadNotifition.icon = R.drawable.launcher_icon;        
        // This RemoteViews is created once and reused; the later update methods change it in place
        // and post the notification again.
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.upgrade_download_notification);
        contentView.setTextViewText(R.id.upgrade_notificationTitle, tickerText);             
        mDownloadNotifition.contentView = contentView;    
    }
    
    /**
     * Created lazily and rebuilt after each dismiss, because dismissCheckNewVersionDialog sets the
     * field back to null.
     */
    private void initCheckNewVersionDialog(Context context) {
        mCheckNewVersionDialog = new AmigoProgressDialog(context);
        mCheckNewVersionDialog.setMessage(context.getText(R.string.upgrade_check_new_version_message));
        mCheckNewVersionDialog.setCancelable(false);
        mCheckNewVersionDialog.setOnKeyListener(mKeyListener);
    }

    public void setUpgradeListener(UpgradeListener listener) {
        mUpgradeListener = listener;
    }

    public void setCheckNewVersionListener(CheckNewVersionListener listener) {
        mCheckNewVersionListener = listener;
    }

    public void removeCheckNewVersionListener() {
        mCheckNewVersionListener = null;
    } 
     
    public void setClickFluxDialogListener(ClickNetworkDialogListener listener) {
    	DebugLog.d(TAG, "setClickFluxDialogListener listener = "+listener);
        mClickNetworkDialogListener = listener;
    }
  
    /**
     * Order matters: the version is saved, the listener is told, the path is read from the handle
     * that beginDownload stored, the install starts with that path, and only then are the
     * notification text and the counters reset.
     */
    private void downloadComplete() {
        GnUtils.putStringPref(mContext, KEY_DOWNLOAD_VERSION, mDownloadedVersion);
        if (mIsAutoCheckNewVersion == false && mUpgradeListener != null) {
            mUpgradeListener.onDownloadSuccess();           
        }  
        mDownloadedPath = mDownloadManager.getDownloadPath();
        installNewVersionApk(mDownloadedPath);
        updateNotificationState(mContext.getText(R.string.downloading_complete));
        mCurrentDownloadProgress = 0;
        mPreDownloadProgress = 0;
    } 
    
    /**
     * A toast appears only when there is no network at all. pauseDownload accepts the interrupted
     * state, so the library is asked to pause either way.
     */
    private void downloadInterrupt() {
        if (!Utilities.hasNetworkInfo(mContext)) {
            GnUtils.showToast(mContext, R.string.network_error);    
        }
        pauseDownload();       
    }
    
    private void downloadPaused() {
        if (mIsAutoCheckNewVersion == false && mUpgradeListener != null) {
            mUpgradeListener.onDownloadPause();
        }
        updateNotificationState(mContext.getText(R.string.downloading_pause));
    }
    
    private void downloadCancel() {
        if (mIsAutoCheckNewVersion == false && mUpgradeListener != null) {
            mUpgradeListener.onDownloadCancel();
        }
        updateNotificationState(mContext.getText(R.string.downloading_cancel));   
        mCurrentDownloadProgress = 0;
        mPreDownloadProgress = 0;
    }
    
    /**
     * Clearing mEventType makes isDownloading and isDownloadPause false, so pauseDownload and
     * continueDownload become no-ops until a new download reports events.
     */
    private void downloadError(int resId) {
        if (mIsAutoCheckNewVersion == false && mUpgradeListener != null) {
            mUpgradeListener.onDownloadError();
        }
        updateNotificationState(mContext.getText(resId));
        mEventType = null;
        mCurrentDownloadProgress = 0;
        mPreDownloadProgress = 0;
    }
    
    /**
     * Sends the last known percentage again when a downloading event arrives, for example after a
     * restart, before the next onDownloading callback.
     */
    private void downloading() {
        if (mIsAutoCheckNewVersion == false && mUpgradeListener != null) {                  
            mUpgradeListener.onDownloading(mCurrentDownloadProgress);
        }  
        updateNotificationProgress(mCurrentDownloadProgress);
    }
    
    private void installError() {
        mEventType = null;
        if (mIsAutoCheckNewVersion == false && mUpgradeListener != null) {            
            mUpgradeListener.onInstallError();
        }
    }
      
    /**
     * Each call replaces mDownloadManager, so pause, continue and cancel then act only on the
     * newest download.
     */
    public void beginDownload() {
        if (mDownloadRequest != null && mAppUpgrade != null) {
            DebugLog.d(TAG, "beginDownload : mDownloadRequest = "+ mDownloadRequest);
            mDownloadManager = mAppUpgrade.downloadApk(mDownloadRequest);           
        }        
    }
  
    /**
     * Pausing is allowed from the downloading or interrupted state; continueDownload below only
     * resumes from paused.
     */
    public void pauseDownload() {
        if (mDownloadManager != null && (isDownloading() || isDownloadInterrupt())) {
            mDownloadManager.pause();
        }
    } 
    
    public void continueDownload() {
        if (mDownloadManager != null && (isDownloadPause())) {
            mDownloadManager.restart();
        }  
    }
    
    public void cancelDownload() {
        if (mDownloadManager != null) {
            mDownloadManager.cancel(); 
        }     
    }
  
    /**
     * If a download is running, the upgrade activity opens instead of a check. Otherwise, when the
     * traffic tip is allowed or the check dialog is already up: on Wi-Fi a system app goes to
     * showFluxDialog and any other app starts a check unless the dialog is already showing; off
     * Wi-Fi the choice passes to noWifiNetworkOperate. When the tip is off and no dialog is
     * showing, the check starts directly, whatever the network.
     */
    public void checkNewVersion(Context context) {
    	boolean isDownloadingJob = isDownloading();
    	DebugLog.e(TAG, "downloading = "+isDownloadingJob);
    	if(isDownloadingJob) {
    		startupUpgradeActivity(context);
    	}else{
    		if(Utilities.getAllowShowTrafficTipState(context)|| isShowCheckNewVersionDialog()){
        		if(checkWifiNetwork()){
        			ApplicationInfo info = context.getApplicationContext().getApplicationInfo();
        			boolean isSystemApp = GnUtils.isSystemApp(info);
        			if(isSystemApp){
        				showFluxDialog(context);
        			}else{
        				if (!isShowCheckNewVersionDialog()) {
        					showCheckNewVersionDialog(context);
        					checkNewVersion();
        				}
        			}
        		}else{
        			noWifiNetworkOperate(context);
        		}
        	}else{
        		showCheckNewVersionDialog(context);
    			checkNewVersion();
        	}
    	}   	
    }
    
    /**
     * Any earlier check is cancelled first, so only one is outstanding; if the library or request
     * is missing, the waiting dialog is simply closed.
     */
    public void checkNewVersion() {      
        if (mAppUpgrade != null && mCheckRequest != null) {
        	cancelCheckNewVersion();
        	mCheckManager = mAppUpgrade.checkAppVersion(mCheckRequest);            
        } else {
            dismissCheckNewVersionDialog();
        }        
    } 
    
    public void cancelCheckNewVersion() {
        if (mCheckManager != null) {
            mCheckManager.cancel();
        }
    }
    
    /**
     * Installs from whatever path the shared request last held, which is the path set by the
     * one-argument form.
     */
    public void installNewVersionApk() {
        if (mInstallRequest != null && mAppUpgrade != null) {
            mAppUpgrade.installApk(mInstallRequest);
        }        
    }
    
    public void installNewVersionApk(String path) {
        if (mInstallRequest != null && mAppUpgrade != null) {
            mInstallRequest.setInstallApkPath(path);
            mAppUpgrade.installApk(mInstallRequest);
        }        
    } 
    
    /**
     * Only changes the ticker field; the change appears the next time the notification is posted.
     */
    public void updateNotificationTickname() {
        if (mDownloadNotifition != null && mNotifyManager != null) {  
            mDownloadNotifition.tickerText = mContext.getString(R.string.application_name)+mContext.getString(R.string.upgrade);
        }
    }
    
    public void updateNotificationProgress(int progress) {
        if (mDownloadNotifition != null && mNotifyManager != null) {  
            // Flags are assigned, not combined, so this and updateNotificationState each replace
            // the other's flag: no-clear while progress shows, auto-cancel once a final state
            // shows.
            mDownloadNotifition.flags = Notification.FLAG_NO_CLEAR;           
            RemoteViews contentView = mDownloadNotifition.contentView;
            contentView.setViewVisibility(R.id.upgrade_notificationProgress, View.VISIBLE);
            // Maximum 100 matches the percentage scale computed in onDownloading.
            contentView.setProgressBar(R.id.upgrade_notificationProgress, 100, progress, false);
            contentView.setTextViewText(R.id.upgrade_notificationPercent, progress+PERCENT);                
            mNotifyManager.notify(DOWNLOAD_NOTIFITION, mDownloadNotifition);
        }        
    }
    
    private void updateNotificationState(CharSequence state) {
        if (mDownloadNotifition != null && mNotifyManager != null) {
            mDownloadNotifition.flags = Notification.FLAG_AUTO_CANCEL;           
            RemoteViews contentView = mDownloadNotifition.contentView;      
            // The progress bar is hidden and the percent text view is reused to show the state
            // message.
            contentView.setViewVisibility(R.id.upgrade_notificationProgress, View.GONE);
            contentView.setTextViewText(R.id.upgrade_notificationPercent, state);                
            mNotifyManager.notify(DOWNLOAD_NOTIFITION, mDownloadNotifition);
        }
    } 
    
    public void cancelNotification() {
        if (mNotifyManager != null) {
            mNotifyManager.cancel(DOWNLOAD_NOTIFITION);
        }
    }   
   
    public String getReleaseNote() {
        return mDownloadedReleaseNote;
    } 
        
    public String getReleaseNoteForHtml() {
        return mDownloadedReleaseNoteForHtml;
    }
    
    public String getDownloadVersion() {
        return mDownloadedVersion;
    } 
    
    public int getDownloadProgress() {
        return mCurrentDownloadProgress;
    }    
    
    public boolean checkWifiNetwork() {
        return Utilities.checkWifiInfo(mContext);
    }

    /**
     * With no network at all a toast appears; on mobile data the traffic dialog is shown; in any
     * other case nothing happens.
     */
    public void noWifiNetworkOperate(Context context) {
        if (!Utilities.hasNetworkInfo(context)) {
            GnUtils.showToast(context, R.string.network_error);
        } else if(Utilities.checkMobileNetworkInfo(context)){
            showFluxDialog(context);
        }
    }
    
    public void showFluxDialog(Context context) {
    	boolean is2gNetworkDisplay = Utilities.getAllowShowTrafficTipState(context);
		// When the traffic tip is turned off, no dialog is built and the listener is told to go
		// ahead at once.
		if(!is2gNetworkDisplay){  	
        		DebugLog.d(TAG, "showFluxDialog : mClickNetworkDialogListener = "+mClickNetworkDialogListener);    		
    			if(mClickNetworkDialogListener != null){
					mClickNetworkDialogListener.onConfirmNetworkDialog();
				}   		
    		
            return;
		}
        AmigoAlertDialog.Builder builder = new AmigoAlertDialog.Builder(context);
        builder.setTitle(R.string.g_title);
        LayoutInflater factory = LayoutInflater.from(context);
        View myView = factory.inflate(R.layout.gn_2gdialog, null);
        builder.setView(myView);
        TextView nowVersionView = (TextView)myView.findViewById(R.id.now_version);
        nowVersionView.setTextColor(Color.BLACK);
        nowVersionView.setText(context.getResources().getString(R.string.launcher_upgrade_message));
        // The tip is always true on this path, so the checkbox starts checked; confirming without
        // touching it saves false and turns the tip off for later.
        boolean showTrafficTip = Utilities.getAllowShowTrafficTipState(context);
        final CheckBox checkbox = (CheckBox)myView.findViewById(R.id.CheckBox);
        checkbox.setChecked(showTrafficTip);
        LinearLayout rlCheckBox = (LinearLayout) myView.findViewById(R.id.rlCheckBox);			
		// Tapping anywhere on the row toggles the checkbox, not only the box itself.
		rlCheckBox.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				if(checkbox.isChecked()){
    				checkbox.setChecked(false);	
    		    }else{
    		    	checkbox.setChecked(true);	
    		    }				
			}
		});	
        builder.setPositiveButton(R.string.mini_del_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            	// A checked box means the tip should no longer be shown, so the saved state is the
            	// opposite of the checkbox.
            	if(checkbox.isChecked()){
            		Utilities.saveAllowShowTrafficTipState(context, false);	
    		    }else{
    		    	Utilities.saveAllowShowTrafficTipState(context, true);
    		    }
				dialog.dismiss();
				if (mClickNetworkDialogListener != null) {
					mClickNetworkDialogListener.onConfirmNetworkDialog();
				}
            }
        });
        builder.setNegativeButton(R.string.mini_del_no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Declining keeps the tip on and does not notify the confirm listener.
                Utilities.saveAllowShowTrafficTipState(context, true);
			}
		});
        mNetworkFluxDialog = builder.create();
        mNetworkFluxDialog.show();
    }
    
    public void dismissFluxDialog() {
        // Only the most recent dialog built by showFluxDialog is closed, and only if it is
        // showing.
        if (mNetworkFluxDialog != null && mNetworkFluxDialog.isShowing()) {
            mNetworkFluxDialog.dismiss();
     }
    }
       
    /**
     * These predicates only compare the last event; none of them queries the library.
     */
    protected boolean isDownloading() {
        return mEventType == DownloadManager.EventType.DOWNLOADING;
    }  
    
    public boolean isDownloadComplete() {
        return mEventType == DownloadManager.EventType.DOWNLOAD_COMPLETE;
    } 
    
    public boolean isDownloadPause() {
        return mEventType == DownloadManager.EventType.DOWNLOAD_PAUSED;
    }
    
    public boolean isDownloadCancel() {
        return mEventType == DownloadManager.EventType.DOWNLOAD_CANCEL;
    }
    
    public boolean isDownloadInterrupt() {
        return mEventType == DownloadManager.EventType.DOWNLOAD_INTERRUPT;
    } 
    
    public DownloadManager.EventType getDownloadEventType() {
        return mEventType;
    }
    
    public String getDownloadPath() {
        return mDownloadedPath;
    }

    public void showCheckNewVersionDialog(Context context) {
        // A fresh dialog is built with the given context whenever the previous one was dismissed
        // and set to null.
        if (mCheckNewVersionDialog == null) {
            initCheckNewVersionDialog(context);
        }
        mCheckNewVersionDialog.show();
        mShowCheckNewVersionDialog = true;
    }

    public void dismissCheckNewVersionDialog() {
        // Setting the field to null here means the next show builds a new dialog; if the dialog is
        // not showing, the flag is left unchanged.
        if (mCheckNewVersionDialog != null && mCheckNewVersionDialog.isShowing()) {
            mCheckNewVersionDialog.dismiss();
            mCheckNewVersionDialog = null;
            mShowCheckNewVersionDialog = false;
        }
    }

    public boolean isShowCheckNewVersionDialog() {
        return mShowCheckNewVersionDialog;
    }
    
    private void registerWifiBroadcast(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        // Registered on the context passed to the constructor, so it stays active for as long as
        // that context lives.
        context.registerReceiver(mWifiBroadcastReceiver, intentFilter);
    }
    
    private void unRegisterWifiBroadcast(Context context) {
        if (mWifiBroadcastReceiver != null) {
            context.unregisterReceiver(mWifiBroadcastReceiver);
        }
    }
    
    // Pauses a running download when Wi-Fi is going away
    private BroadcastReceiver mWifiBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
                int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1);
                DebugLog.d(TAG, "wifiState = "+wifiState);
                // Disabling, disabled and unknown states pause the download; enabled and enabling
                // states are ignored, and pauseDownload itself does nothing unless a download is
                // running or interrupted.
                switch (wifiState) {
                    case WifiManager.WIFI_STATE_DISABLING:
                    case WifiManager.WIFI_STATE_DISABLED:
                    case WifiManager.WIFI_STATE_UNKNOWN:
                        pauseDownload();
                        break;
                    default:
                        break;
                }
            }
        }
    };
    
    protected void startupUpgradeActivity(Context context) {
    	// Opens LauncherUpgradeActivity through the caller's context rather than the stored one.
    	context.startActivity(new Intent(context,LauncherUpgradeActivity.class));
	}        
}
