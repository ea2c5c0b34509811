/*
 * Checks for, downloads and installs an upgrade of this app's package as a singleton over an
 * upgrade library instance. setContext must receive the Application, and shouldSkipCheck then
 * initialises the library once and submits a version check to a single-thread executor. The
 * library reports back through UpgradeCallback, and each step posts a message to MessageCenter.
 * showDialog offers the version that was found, the dialog buttons start the download, progress
 * drives an ongoing notification, and installApk hands the file to the library along with the
 * activity from setActivity. cancel silences the check-success and download-done messages until
 * the next check.
 */
package com.obtatec.change.business.manager;

import lorrotia.app.AmigoAlertDialog;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obtatec.appupgrade.common.FactoryAppUpgrade;
import com.obtatec.appupgrade.common.IGnAppUpgrade;
import com.obtatec.change.R;
import com.obtatec.change.framework.MessageCenter;
import com.obtatec.change.framework.MessageConstants;
import com.obtatec.change.framework.MessageHelper;
import com.obtatec.change.framework.network.NetworkUtils;
import com.obtatec.change.framework.util.LogUtil2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UpgradeManager {

	private static final String TAG = "UpgradeManager";
	private static final int NOTIFICATION_ID_UPGRADE = 1235;
	public static final int DELAY_MS = 1000;
	private static final long ONE_DAY_MS = 24 * 3600 * 1000L;
	private static final int NOTIFICATION_ID_DOWNLOAD = 1234;
	private NotificationManager notificationManager;
	/**
	 * A single thread, so check, download and install tasks run in the order they are submitted.
	 */
	private ExecutorService executor = Executors.newSingleThreadExecutor();
	private IGnAppUpgrade appUpgrade;
	private SharedPreferences mSharedPreferences;
	/**
	 * Becomes true in installApk and is never reset in this class, so no dialog is shown after
	 * that.
	 */
	private boolean installing = false;
	private boolean cancelled = false;
	private boolean downloading = false;
	private Activity activity;
	private IGnAppUpgrade.CallBack callback = new UpgradeCallback( this );

	UpgradeInfo upgradeInfo;
	Context mContext;
	/**
	 * Package-private so the dialog listeners can set it; once it is true, showUpgradeDialog
	 * returns early.
	 */
	boolean dialogDismissed;

	UpgradeManager() {
	}

	public static UpgradeManager getInstance() {
		return UpgradeManagerHolder.instance;
	}

	/** 在检查成功的回调中填充升级信息，然后发消息出去**/
	final void onCheckSuccess() {
		// After cancel, a late check result is dropped without filling upgradeInfo.
		if (!cancelled) {
			fillUpgradeInfo();
			Message message = MessageHelper.obtainMessage(MessageConstants.MSG_UPGRADE_HAS_NEW_VERSION, null, 0, 0);
			MessageCenter.getInstance().sendDelayed(message, DELAY_MS);
		}
	}
	
	private void sendNoNetworkMessage() {
		Message message = MessageHelper.obtainMessage(MessageConstants.MSG_NET_ERROR, null, 0, 0);
		MessageCenter.getInstance().sendDelayed(message, DELAY_MS);
	}
	
	private void fillUpgradeInfo() {
		upgradeInfo = new UpgradeInfo();
		upgradeInfo.newVersionNum = appUpgrade.getNewVersionNum();
		upgradeInfo.releaseNote = appUpgrade.getReleaseNote();
		upgradeInfo.forceMode = appUpgrade.isForceMode();
		upgradeInfo.totalFileSize = appUpgrade.getTotalFileSize();
		LogUtil2.logDebug(TAG, "fillUpgradeInfo " + upgradeInfo);
	}

	final void onDownloadDone() {
		if (!cancelled) {
			Message message = MessageHelper.obtainMessage(MessageConstants.MSG_UPGRADE_NEWEST_VERSION, null, 0, 0);
			MessageCenter.getInstance().sendDelayed(message, DELAY_MS);
		}
	}

	final void onDownloadError() {
		// Unlike the success paths, errors are reported even after cancel.
		downloading = false;
		cancelNotification();
		Message message = MessageHelper.obtainMessage(MessageConstants.MSG_UPGRADE_ERROR, null, 0, 0);
		MessageCenter.getInstance().send(message);
	}

	private void showUpgradeDialog() {
		if ( upgradeInfo == null || dialogDismissed || installing ) {
			return;
		}
    	
    	// The default true means a version never ticked in the dialog is offered;
    	// UpgradeCheckedListener writes false for a ticked one.
    	boolean checkNotUpgrade = mSharedPreferences.getBoolean ( upgradeInfo.newVersionNum, true);
    	
    	if( !checkNotUpgrade ) {
    		return;
    	}

		LayoutInflater inflater = LayoutInflater.from( mContext );
		View view = inflater.inflate( R.layout.up_dialog, null, false );
		TextView tv = (TextView) view.findViewById( R.id.up_dialog_tips );
		CheckBox cb = (CheckBox) view.findViewById( R.id.up_dialog_check );
		String formatMessage = mContext.getResources().getString( R.string.up_dialog_message );
		LogUtil2.logDebug( TAG, "showUpgradeDialog formatMessage " + formatMessage
				+ " mUpgradeVersion " + upgradeInfo.newVersionNum + " mUpgradeNote " + upgradeInfo.releaseNote);
		String message = String.format(formatMessage, upgradeInfo.newVersionNum, upgradeInfo.releaseNote);
		// 使用自定义view
		AmigoAlertDialog.Builder builder = new AmigoAlertDialog.Builder( activity );
		builder.setTitle( mContext.getResources().getString( R.string.up_dialog_title ) );
		tv.setText( message );
		builder.setView( view );
		cb.setOnCheckedChangeListener( new UpgradeCheckedListener(this) );
		builder.setNegativeButton( R.string.up_dialog_later, new UpgradeLaterListener(this) );
		builder.setPositiveButton( R.string.up_dialog_now, new UpgradeNowListener(this) );
		AmigoAlertDialog dialog = builder.create();
		// 点击对话框外部不关闭
		dialog.setCanceledOnTouchOutside( false );
		dialog.show();
	}

	final void updateDownloadProgress(int max, int progress) {
		String ticker = mContext.getString( R.string.up_dialog_downloading );
		String contentInfo = String.format( mContext.getString( R.string.up_dialog_downloading_tips ), upgradeInfo.newVersionNum );
		Notification.Builder builder = new Notification.Builder( mContext );
		builder.setAutoCancel( false ); // 单击时是否取消通知
		builder.setOngoing( true ); // 是否在通知栏栏持续显示，下载中不应被取消
		builder.setSmallIcon( R.drawable.ic_launcher_changecenter );
		builder.setTicker( ticker );
		builder.setContentInfo( contentInfo );
		// Shows determinate progress under the download notification id, which onDownloadError and
		// installApk cancel.
		builder.setProgress(max,progress, false);
		notificationManager.notify(NOTIFICATION_ID_DOWNLOAD, builder.getNotification() );
	}

	private boolean checkUpgrade(boolean noUI) {
		boolean checkApkVerb = false;
		if (!NetworkUtils.isNetworkAvailable(mContext, false)) {
			LogUtil2.logDebug(TAG, "NoAvailableNetwork");
			sendNoNetworkMessage();
			checkApkVerb = false;
			return checkApkVerb;
		}
		if (!noUI) {
			// 未允许联网则不检查
			if (!mSharedPreferences.getBoolean( "connect_permit", false )) {
				LogUtil2.logDebug(TAG, "CONNECT_PERMIT False");
				checkApkVerb = false;
				return checkApkVerb;
			}
			// Example: a last request 23 hours ago gives 82,800,000 ms, which is not over
			// ONE_DAY_MS (86,400,000), so there is no check; 25 hours gives 90,000,000 and the
			// check runs. With no stored time, the default 0 lets the first check pass.
			long lastProviderRequestTime = mSharedPreferences.getLong( "upgrade_request_time", 0 );
			long currentTimeLong = System.currentTimeMillis();
			boolean exceedOneDay = ((currentTimeLong - lastProviderRequestTime) > ONE_DAY_MS );
			if ( !exceedOneDay ) {
				checkApkVerb = false;
				return checkApkVerb;
			}
		}
		LogUtil2.logDebug(TAG, "checkApkVersion");
		// A new check clears an earlier cancel so that its result is delivered.
		cancelled = false;
		// 开始检查
		Runnable checkApkVersionTask = appUpgrade.checkApkVersion(false, false);
		// 提交任务到线程池
		executor.submit(checkApkVersionTask);
		// The time is stored when the task is submitted, not when it succeeds, so a failed check
		// still holds off the next unforced check for a day.
		mSharedPreferences.edit().putLong("upgrade_request_time",
				System.currentTimeMillis()).commit();
		checkApkVerb = true;
		return checkApkVerb;
	}

	private void init() {
		LogUtil2.logDebug(TAG, "init IGnAppUpgrade " + appUpgrade);
		// Only the first call, or the first call after destroy cleared appUpgrade, creates and
		// initialises the library; notificationManager and the preferences are fetched at the same
		// time.
		if (appUpgrade == null) {
			appUpgrade = FactoryAppUpgrade.getGnAppUpgrade();
			appUpgrade.setIncUpgradeEnabled(false);
			appUpgrade.initial(callback, mContext, mContext.getPackageName());
			notificationManager = (NotificationManager) mContext.getSystemService( Context.NOTIFICATION_SERVICE );
			mSharedPreferences = PreferenceManager.getDefaultSharedPreferences( mContext );
		}
	}

	private void cancelNotification() {
		notificationManager.cancel(NOTIFICATION_ID_DOWNLOAD);
	}

	public boolean isDownloading() {
		return downloading;
	}

	public void showDialog() {
		LogUtil2.logDebug(TAG, "invokeDialog");
		showUpgradeDialog();
	}

	public void startDownload() {
		downloading = true;
		// No task is submitted when the library returns null.
		Runnable downloadTask = appUpgrade.downLoadApk();
		if (downloadTask != null) {
			executor.submit(downloadTask);
		}
	}

	public String getReleaseNote() {
		return upgradeInfo.releaseNote;
	}

	public void installApk() {
		LogUtil2.logDebug(TAG, "installApk " + activity);
		downloading = false;
		cancelNotification();
		Message msg = MessageHelper.obtainMessage(MessageConstants.MSG_UPGRADE_DOWNLOAD_COMPLETE, null, 0, 0);
		MessageCenter.getInstance().send(msg);
		// The activity is passed to the library before this field is cleared, so setActivity must
		// be called again before a later dialog or install.
		Runnable installTask = appUpgrade.installApk(activity, 1000);
		activity = null;
		if (installTask != null) {
			executor.submit(installTask); 
		}
		installing = true;
	}

	/**
	 * Starts an upgrade check; force checks without the connect permit and the one-day wait.
	 * Returns true when no check was started, as when setContext was never called.
	 */
	public boolean shouldSkipCheck(boolean force) {
		if (mContext == null) {
			return true;
		}
		// init must run first, because checkUpgrade reads the preferences and the library that
		// init sets up.
		init();
		return !checkUpgrade(force);
	}

	public void cancel() {
		cancelled = true;
	}

	public void destroy() {
		LogUtil2.logDebug(TAG, "destroy");
		// Clearing appUpgrade makes the next init fetch and initialise a new library instance.
		appUpgrade = null;
		activity = null;
		FactoryAppUpgrade.destoryGnAppUpgrade();
	}

	/** 设置需要升级的当前 activity，接受 activity 为参数的功能**/
	public void setActivity(Activity activity) {
		LogUtil2.logDebug(TAG, "setActivity");
		this.activity = activity;
	}
	
	/** 必须传入 Application**/
	public void setContext(Context context) {
		// Anything but an Application throws IllegalArgumentException and leaves mContext
		// unchanged.
		if(!(context instanceof Application))
			throw new IllegalArgumentException("Context must be Application!");
		mContext = context;
	}
}
