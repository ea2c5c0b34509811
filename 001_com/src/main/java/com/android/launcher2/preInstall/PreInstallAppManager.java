/*
 * Manages launcher shortcuts for apps that are not yet installed, from the first click through
 * download and install. Each shortcut's attribute map is turned into DownloadArgs and handed to
 * the DownloadAppImpl singleton. The engine's events come back through PreInstallCallBack, which
 * relays them as State changes to the registered listener. Two maps keyed by package name are the
 * shared state: mDownloadListeners receives state and progress callbacks, and mDownloadItems holds
 * items with a download under way and caps how many can start. init must run before any download
 * so the callback is registered, and a static list of launcher activities answers isAppInstalled.
 */
package com.android.launcher2.preInstall;

import lorrotia.app.AmigoAlertDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renrilin.launcher.R;
import com.android.launcher2.DeferredHandler;
import com.android.launcher2.GnUtils;
import com.android.launcher2.ItemInfo;
import com.android.launcher2.LauncherAppState;
import com.android.launcher2.DebugLog;
import com.android.launcher2.LauncherSettings;
import com.android.launcher2.PreInstallShortcut;
import com.android.launcher2.PreInstallShortcut.State;
import com.android.launcher2.ShortcutInfo;
import com.android.launcher2.Utilities;
import com.android.launcher2.download.DownloadApp;
import com.android.launcher2.download.DownloadAppImpl;
import com.android.launcher2.download.DownloadArgs;
import com.android.launcher2.download.DownloadHelper;
import com.android.launcher2.download.DownloadInfo;
import com.obtatec.module.statistics.IStatistics;
import com.obtatec.module.statistics.StatisticsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PreInstallAppManager {
	
	private static final String TAG = "PreInstallAppManager";	

	public static final boolean SHOW_PREINSTALL_FOLDER =  false;		//桌面显示预装应用是否文件夹显示
	
	public static final int PREINSTALL_WIDGET_STATISTICS_ID = -1;
	public static final boolean SURPPOT_PREINSTALL =  true;
	public static final boolean IS_LAUNCHER_INTEGRATE_ON_SYSTEM =  true;
	public static final String INVENTED_CALSS_NAME = "com.invented.InventedActivity";

	public static final String KEY_DOWNDLOAD_APP_ICON_URL = "appIconUrl";
	public static final String KEY_DOWNDLOAD_APP_ID = "appId";
	public static final String KEY_DOWNDLOAD_APP_NAME = "appName";
	public static final String KEY_DOWNDLOAD_APP_SIZE = "appSize";
	public static final String KEY_DOWNDLOAD_APP_URL = "appUrl";
	public static final String KEY_DOWNDLOAD_PACKAGE_NAME = "packageName";
	public static final String KEY_DOWNLOAD_STATE = "downloadState";
	public static final String KEY_LOCAL_ICON_PATH = "localIconPath";
	
	/**
	 * Resolved once, when the class loads, from the external storage directory.
	 */
	private static final String APK_ROOT_PATH = Environment.getExternalStorageDirectory().toString() + "/preinstallation/";
	
    /**
     * Lazily created singleton; destroy nulls it so the next getPreInstallAppManager call builds a
     * fresh instance.
     */
    private static  PreInstallAppManager sInstance;
    private Context mContext;
    private static final Object LOCK = new Object();

    private DeferredHandler mHandler = new DeferredHandler();
    
	private static final int CHECK_DATA_PERIOD = 1; 
    
	/**
	 * Static, so it survives destroy; createBitmap sets it and nothing here resets it.
	 */
	private static boolean isBitmapCreated = false;
	/**
	 * Values are typed Object; readers cast them to DownloadListener, and removeListener casts
	 * them to PreInstallShortcut.
	 */
	private HashMap<String, Object> mDownloadListeners;
	/**
	 * Holds items whose download has been started and not yet finished; its size is checked
	 * against SYN_DOWNLOAD_MAX_COUNT in execute.
	 */
	private HashMap<String, ItemInfo> mDownloadItems;
	
	private static final int SYN_DOWNLOAD_MAX_COUNT = 5;
	
    /**
     * Time of the last accepted click, used by execute to drop repeats within 500 ms.
     */
    private long mLastPreInstallShortcutClickTime = 0;
    
    /**
     * Not assigned in this class; closeOpenDialog only cancels it when it is non-null.
     */
    public AmigoAlertDialog mPreinstallClickDialog = null;

	public interface ServerDataListener {
		void onDataChange(ArrayList<DownloadArgs> newData);
	}
	
	public interface UpdateFolderIconListener {
		void onUpdate();
	}

    
    private PreInstallAppManager(Context context) {
    	mContext = context;
    	mDownloadListeners = new HashMap<String, Object>();
    	mDownloadItems = new HashMap<String, ItemInfo>();
    }
    
    /**
     * The context passed on the first call is kept for the instance's lifetime; contexts passed on
     * later calls are ignored until destroy clears sInstance.
     */
    public static PreInstallAppManager getPreInstallAppManager(Context context) {
    	if (sInstance == null) {
    		sInstance = new PreInstallAppManager(context);
    	}
    	return sInstance;
    }
    
    public boolean isBitmapCreated() {
    	return isBitmapCreated;
    }
    
    /**
     * Builds the wave and bubble frame bitmaps first and only then raises the flag, so
     * isBitmapCreated never reports true before both are ready.
     */
    public static void createBitmap(Context context) {
    	GIFUtils.createWaveFramesBitmap(context);
    	GIFUtils.createBubbleFramesBitmap(context);
    	isBitmapCreated = true;
    }
    
    /**
     * Reads six String entries from the shortcut's attribute map; a missing key just gives a null
     * field, while a value stored as a non-String would throw ClassCastException at the cast.
     */
    private DownloadArgs getPreinstallationArgs(HashMap<String, Object> preInstallDatas){
    	if (preInstallDatas == null) {
    		return null;
    	}
      	 
    	String appId = (String) preInstallDatas.get(KEY_DOWNDLOAD_APP_ID);
    	String packageName = (String) preInstallDatas.get(KEY_DOWNDLOAD_PACKAGE_NAME);
    	String appName = (String) preInstallDatas.get(KEY_DOWNDLOAD_APP_NAME);
    	String appUrl = (String) preInstallDatas.get(KEY_DOWNDLOAD_APP_URL);
    	String appSize = (String) preInstallDatas.get(KEY_DOWNDLOAD_APP_SIZE);
    	String appIconUrl = (String) preInstallDatas.get(KEY_DOWNDLOAD_APP_ICON_URL);

    	DownloadArgs args = new DownloadArgs(appId, packageName, appName, appUrl, appSize, appIconUrl, null);
     	return args;
    }
    
    
	/**
	 * DownloadHelper.isTestEnv picks the test or the production host, and the package name becomes
	 * the key parameter before setOtherData appends device fields.
	 */
	private static String formatDownloadUrl(String packagename) {
		String downloadUrl;
		if( DownloadHelper.isTestEnv("carefreelauncher1234567890") ) {
			downloadUrl = "https://test1.preload.example/synth/open/preload.do?key=" + packagename;
		} else {
			downloadUrl = "https://update.preload.example/synth/open/preload.do?key=" + packagename;
		}
		return setOtherData(downloadUrl);
	}
	
	/**
	 * Appends with "&", so urlData must already carry a query string; for example
	 * "...preload.do?key=com.a" becomes "...preload.do?key=com.a&imei=<imei>&model=<model>".
	 */
	public static String setOtherData(String urlData) {
		// IMEI
		String fIMEI = "imei=" + DownloadAppImpl.getImei();
		
		// MODEL
		String fMODEL = "model=" + DownloadHelper.getDeviceModel();

		return urlData + "&" + fIMEI + "&" + fMODEL;

	}   
	
    	
	/**
	 * Registers PreInstallCallBack with the download engine; without this call no download event
	 * reaches the listeners in mDownloadListeners.
	 */
	public void init(){
		DownloadAppImpl.getInstance().setCallBack(new PreInstallCallBack());
	}
	
	/**
	 * Both maps are filled before download() is called, so that callbacks fired during the call
	 * can already find the listener and item.
	 */
	public void startDownload(ItemInfo info, DownloadListener listener){
		HashMap<String, Object> preInstallDatas = info.getPreInstallDatas();
		String packageName = (String) preInstallDatas.get(KEY_DOWNDLOAD_PACKAGE_NAME);
		setListener(packageName, listener);
		setInfoDownloadListener(packageName, info);
		try {
			DebugLog.i(TAG, "start download preinstall item --> " + packageName);
			DownloadAppImpl.getInstance().download(getPreinstallationArgs(preInstallDatas));
		} catch (IllegalArgumentException e) {
			DebugLog.i(TAG, "start download preinstall item, throw exception --> " + e);
			removeListener(packageName);
			removeInfoDownloadListener(packageName);
			return;
		} catch(Exception ex) {
			DebugLog.i(TAG, "start download preinstall item, throw exception --> " + ex);
			return;
		}
		// The listener is told ON_DWONLOAD only after download() has returned normally.
		listener.onDownloadstateChanged(State.ON_DWONLOAD);
	}
	public void setListener(String packageName, DownloadListener listener){
		mDownloadListeners.put(packageName, listener);
	}
	
	/**
	 * Returns null when nothing is registered under the name.
	 */
	private PreInstallShortcut removeListener(String packageNmae) {
		PreInstallShortcut lis = (PreInstallShortcut)mDownloadListeners.remove(packageNmae);
		return lis;
	}
	
	/**
	 * Also flags the item as downloading; onDownloadSucc clears that flag.
	 */
	public void setInfoDownloadListener(String packageName, ItemInfo info) {
		mDownloadItems.put(packageName, info);
		info.isOnDownload =  true;
	}
	
	private ItemInfo removeInfoDownloadListener(String packageNmae) {
		ItemInfo info = mDownloadItems.remove(packageNmae);
		return info;
	}
	
	/**
	 * Clears the static installed-apps cache before dropping the singleton.
	 */
	public static void destroy(){
		clearAllInstalledAppsCache();
		if (sInstance != null) {
			sInstance = null;
		}
	}
	
	/**
	 * Picks an action from the shortcut's current State, and ignores clicks that come within 500
	 * ms of the last accepted one.
	 */
	public void execute(PreInstallShortcut preShortCut, Context context) {
        long currentTime = System.currentTimeMillis();
        long time = currentTime - mLastPreInstallShortcutClickTime;
        DebugLog.d(TAG, "shortcut.getPreAppState(): " + preShortCut.getPreAppState() + ", delta: " + time);
        // ignore clicks that follow the previous one within 500 ms
        if (time > 500) {
        	ItemInfo itemInfo = (ItemInfo) preShortCut.getTag();
	        // While a download or install is running, or once installed, a click does nothing but
	        // still refreshes the click timestamp.
	        if (preShortCut.getPreAppState() == State.ON_DWONLOAD || preShortCut.getPreAppState() == State.ON_INSTALL
	                || preShortCut.getPreAppState() == State.INSTALLED) {
	        
	        } else if (preShortCut.getPreAppState() == State.DWONLOADED_NOT_INSTALL) {
	            HashMap<String, Object> preInstallDatas = itemInfo.getPreInstallDatas();
	            String packageName = (String) preInstallDatas.get(KEY_DOWNDLOAD_PACKAGE_NAME);
	            // Registers the shortcut only if no listener exists, so a listener kept from the
	            // download phase is not replaced.
	            if (mDownloadListeners.get(packageName) == null) {
	        	    setListener(packageName, preShortCut);
	            }
	            DownloadAppImpl.getInstance().sysInstall(getPreinstallationArgs(preInstallDatas));
	        } else if (preShortCut.getPreAppState() == State.NONE && mDownloadItems.size() < SYN_DOWNLOAD_MAX_COUNT) {
	        	executePreInstallStatistics(itemInfo, "click");
	        	context.getApplicationContext().getApplicationInfo();
	        	boolean isConnectWifi  = false;
	        	// Wi-Fi counts toward showing the traffic dialog only when
	        	// GnUtils.isLegacyThemeSupported is also true.
	        	if(Utilities.checkWifiInfo(context) && GnUtils.isLegacyThemeSupported()) {
	        		isConnectWifi = true;
	        	}
	        	// With no network a toast is shown; on mobile data, or Wi-Fi as defined above, the
	        	// traffic warning comes first; otherwise the confirm dialog opens directly.
	        	if (!Utilities.hasNetworkInfo(context)) {
	        		this.showToast(R.string.no_network_connection);
	        	} else if (Utilities.checkMobileNetworkInfo(context) ||  isConnectWifi) {
	        		showPreInstallFluxDialog(itemInfo, preShortCut, context);
	        	} else {
	        		clickPreInstallShortcut(itemInfo, preShortCut, context, true);
	        	}
	        }
            // Updated after every accepted click, whichever branch ran.
            mLastPreInstallShortcutClickTime = System.currentTimeMillis();
        }
	}
	
	/**
	 * isFirstClick picks the message: true gives the normal download text, false the
	 * download-again text used after a file error.
	 */
	private void clickPreInstallShortcut(final ItemInfo info, final PreInstallShortcut view,
			final Context context, boolean isFirstClick) {     
		HashMap<String, Object> preInstallDatas = info.getPreInstallDatas();
		if (GnUtils.isNull(preInstallDatas)) {
			return;
		}
		final String appName = (String) preInstallDatas.get(KEY_DOWNDLOAD_APP_NAME);
		try {
			// Kept in a field so closeOpenDialog can cancel it later.
			mDownloadDialog = new AmigoAlertDialog.Builder(context)
			.setTitle(appName)
			.setMessage(getDownloadDialogMessage(appName,isFirstClick))
			.setNegativeButton(mContext.getString(R.string.mini_del_no),
			new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					StatisticsUtil.statistic_Desktop_Pre_Install_Download_Dialog_Times(mContext, "cancel");
				}
			}).setPositiveButton(mContext.getString(R.string.mini_del_yes),
			new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog,
						int which) {
					// Network is checked again at the time of the press, because it may have
					// dropped since the dialog opened.
					if (Utilities.hasNetworkInfo(context)) {
						startDownload(info, view);
						StatisticsUtil.statistic_Desktop_Pre_Install_Download_Dialog_Times(mContext, "confirm");
					} else {
						showToast(R.string.no_network_connection);
					}

				}
			}).setOnKeyListener(new OnKeyListener() {

				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					if (event.getAction()==KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
						StatisticsUtil.statistic_Desktop_Pre_Install_Download_Dialog_Times(mContext, "back");
					}
					// Returning false leaves default back-key handling in place, so the dialog
					// still closes after the event is counted.
					return false;
				}
			}).create();
			mDownloadDialog.show();							
		}							
		catch(Exception e) {
			DebugLog.i(TAG, "clickPreInstallShortcut E = "+e);	
			e.getCause();
			e.printStackTrace();
		}
	}
	
	/**
	 * If the user has turned the traffic tip off, this goes straight to the confirm dialog.
	 */
	private void showPreInstallFluxDialog(final ItemInfo info, final PreInstallShortcut view, final Context context) {
		if(!Utilities.getAllowShowTrafficTipState(context)){
			clickPreInstallShortcut(info, view, context, true);
		}else{
			AmigoAlertDialog.Builder builder = new AmigoAlertDialog.Builder(context);
			builder.setTitle(R.string.g_title);
			View myView = LayoutInflater.from(context).inflate(
				    R.layout.gn_2gdialog, null);
			builder.setView(myView);
		    TextView nowVersionView = (TextView) myView.findViewById(R.id.now_version);
		    nowVersionView.setTextColor(Color.BLACK);
		    StringBuilder builderSting = new StringBuilder();
		    builderSting.append(context.getResources().getString(R.string.g_message));
		    nowVersionView.setText( builderSting.toString());
		    // Reads the same setting tested just above, so in this branch it is normally true and
		    // the box starts checked.
		    final boolean isRom = Utilities.getAllowShowTrafficTipState(context);
		    final CheckBox checkbox = (CheckBox) myView.findViewById(R.id.CheckBox);
		    checkbox.setChecked(isRom);
			final LinearLayout rlCheckBox = (LinearLayout)myView.findViewById(R.id.rlCheckBox);
			// Tapping anywhere on the row toggles the checkbox, not only the box itself.
			rlCheckBox.setOnClickListener(new View.OnClickListener() {
			
					@Override
					public void onClick(View v) {
						if (checkbox.isChecked()) {
							checkbox.setChecked(false);
						} else {
							checkbox.setChecked(true);
						}
			
					}
				});
		    builder.setPositiveButton(R.string.mini_del_yes, new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int whichButton) {
		        	// A checked box saves false, which turns the tip off, so next time
		        	// showPreInstallFluxDialog skips straight to clickPreInstallShortcut.
		        	if(checkbox.isChecked()){
		        		Utilities.saveAllowShowTrafficTipState(context, false);
		        	}else{
		        		Utilities.saveAllowShowTrafficTipState(context, true);
		        	}
		        	dialog.dismiss();
		        	clickPreInstallShortcut(info, view, context, true);

					StatisticsUtil.statistic_Desktop_Pre_Install_Traffic_Dialog_Times(mContext, "confirm");
		        }
		    });
		    builder.setNegativeButton(R.string.mini_del_no, new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int whichButton) {
		           // Cancel writes back the value read when the dialog opened, so the checkbox has
		           // no effect unless the user confirms.
		           Utilities.saveAllowShowTrafficTipState(context, isRom);
				   StatisticsUtil.statistic_Desktop_Pre_Install_Traffic_Dialog_Times(mContext, "cancel");
		        }
		    });
		    builder.setOnKeyListener(new OnKeyListener() {

				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					if (event.getAction()==KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
						StatisticsUtil.statistic_Desktop_Pre_Install_Traffic_Dialog_Times(mContext, "back");
					}
					return false;
				}
			});
			// The result of create() is not used; show() builds and shows the dialog, and its
			// return value is stored for closeOpenDialog.
			builder.create();
			mNetworkFluxDialog = builder.show();
		}
	}
	public Dialog mDownloadDialog;
	public  Dialog mNetworkFluxDialog;
	
	/**
	 * Cancels whichever dialogs exist; the fields keep their references afterwards.
	 */
	public void closeOpenDialog() {
		if (mNetworkFluxDialog != null) {
			mNetworkFluxDialog.cancel();
		}
		if (mDownloadDialog != null) {
			mDownloadDialog.cancel();
		}
		if(mPreinstallClickDialog!=null){
			mPreinstallClickDialog.cancel();
		}
		
	}
	private IStatistics mStatisticsServer;
	/**
	 * Relies on setStatisticsServer having supplied mStatisticsServer before any click or download
	 * event arrives.
	 */
	public void executePreInstallStatistics(ItemInfo itemInfo, String event) {
		mStatisticsServer.onEventForStatistics(mContext, event,  "preinstall", itemInfo.mPreInstallId);
	}	
	
    /**
     * Some engine events carry both an old and a new package name; the old one is the key the
     * listener was registered under, and the new one is stored in mMapPackageName.
     */
    private class PreInstallCallBack implements DownloadApp.Callback{

		
		/**
		 * Resets the shortcut to NONE and drops both registrations, so the next click starts over.
		 */
		public void onDownloadFailed(String packageName, int errorCode) {
			DebugLog.i(TAG, "download failed, packageName = " + packageName + ", erroCode = " + errorCode);
			DownloadListener lis = (DownloadListener) mDownloadListeners.get(packageName);
			if (lis != null) {
				lis.onDownloadstateChanged(State.NONE);
			}
			 removeInfoDownloadListener(packageName);
			 removeListener(packageName);
			 showToast(R.string.dowanload_faile);
			
		}

		
		/**
		 * Returns early when nothing is listening; null entries are skipped, and a download with
		 * no registered listener is ignored.
		 */
		public void onDownloadProgress(ArrayList<DownloadInfo> infos) {
			if(mDownloadListeners.size() == 0){
				return;
			}
			for(DownloadInfo info : infos) {
				if (info == null) {
					continue;
				}
				int progress = info.getProgress();
				int total = info.getTotal();
				String packageName = info.getPackageName();
				DownloadListener lis = (DownloadListener) mDownloadListeners.get(packageName);
				if (lis != null) {
					lis.onDownloadProgress(progress, total);
				}
			}
		}

		
		/**
		 * The item entry is removed, but the listener is kept so the later install callbacks can
		 * still reach the shortcut.
		 */
		public void onDownloadSucc(String oldPackageName, String packageName) {
			DebugLog.i(TAG, "download success ---> " + oldPackageName);
			DownloadListener lis = (DownloadListener) mDownloadListeners.get(oldPackageName);
			if (lis != null) {
				lis.onDownloadstateChanged(State.DOWNLOAD_FINISH);
			}
			ItemInfo info = removeInfoDownloadListener(oldPackageName);
			if(info!=null){
				info.mMapPackageName = packageName;
				executePreInstallStatistics(info, "download-success");
				info.isOnDownload = false;
			} else{
				DebugLog.e(TAG, "callback for download success, but has excepstion --> " + oldPackageName);
			}
			
		}

		
		/**
		 * The item entry is removed here only when a listener exists, and the new package name is
		 * recorded before the state changes to ON_INSTALL.
		 */
		public void onSilentInstallStart(String oldPackageName, String packageName) {
			DebugLog.i(TAG, "silent install start ---> " + oldPackageName);
			DownloadListener lis = (DownloadListener) mDownloadListeners.get(oldPackageName);
			if (lis != null) {
				ItemInfo info = removeInfoDownloadListener(oldPackageName);
				if(info != null){
					info.mMapPackageName = packageName;
				}
				lis.onInstallStateChanged(State.ON_INSTALL);
			}
		}

		
		/**
		 * This is where the listener's lifecycle ends after a silent install.
		 */
		public void onSilentInstallSucc(String packageName) {
			DebugLog.i(TAG, "silent install sucess ---> " + packageName);
			DownloadListener lis = (DownloadListener) mDownloadListeners.get(packageName);
			if (lis != null) {
				lis.onInstallStateChanged(State.INSTALLED);
				removeListener(packageName);
			}
		}

		
		/**
		 * DWONLOADED_NOT_INSTALL makes the next click in execute take the sysInstall path.
		 */
		public void onSilentInstallFailed(String packageName) {
			DebugLog.i(TAG, "silent install failed : " + packageName);
			DownloadListener lis = (DownloadListener) mDownloadListeners.get(packageName);
			if (lis != null) {
				lis.onInstallStateChanged(State.DWONLOADED_NOT_INSTALL);
				removeListener(packageName);
			}
		}

		
		/**
		 * The listener is kept, because onSysInstallSucc still needs it.
		 */
		public void onStartSysInstall(String oldPackageName, String packageName) {
			DebugLog.i(TAG, "start system install ---> " + oldPackageName);
			DownloadListener lis = (DownloadListener) mDownloadListeners.get(oldPackageName);
			if (lis != null) {
				ItemInfo info = removeInfoDownloadListener(oldPackageName);
				if(info != null){
					info.mMapPackageName = packageName;
				}
				lis.onInstallStateChanged(State.DWONLOADED_NOT_INSTALL);
			}
		}

		
		/**
		 * removeListener returns the shortcut, whose tag is the ItemInfo used for the install
		 * statistic.
		 */
		public void onSysInstallSucc(String packageName) {
			DebugLog.i(TAG, "system install success---> " + packageName);
			DownloadListener lis = (DownloadListener) mDownloadListeners.get(packageName);
			if (lis != null) {
				lis.onInstallStateChanged(State.INSTALLED);
			}			
			PreInstallShortcut shortcut = removeListener(packageName);
	        if (shortcut != null) {
	        	ItemInfo info = (ItemInfo)shortcut.getTag();
	        	executePreInstallStatistics(info, "install");
			}
			
		}

		
		/**
		 * Resets the shortcut to NONE, then reopens the confirm dialog with isFirstClick false, so
		 * the user is asked to download again.
		 */
		public void onFileError(String packageName) {
			DebugLog.i(TAG, "the file is broken or loss ---> " + packageName);
			DownloadListener lis = (DownloadListener) mDownloadListeners.get(packageName);
			if (lis != null) {
				lis.onDownloadstateChanged(State.NONE);
				PreInstallShortcut shortcut = removeListener(packageName);
	            ItemInfo info = (ItemInfo)shortcut.getTag();
	            clickPreInstallShortcut(info , shortcut, shortcut.getContext(), false);
			}
			
		}

		
		/**
		 * The app name is appended directly after the localized prefix.
		 */
		public void onDownloadStart(String appName) {
			Toast.makeText(mContext, mContext.getResources().getString(R.string.begin_download) + appName,
					Toast.LENGTH_SHORT).show();			
		}		
  	
    }
    
    
    /**
     * Linear scan under S_LOCK of the cached launcher activities; needs initAllInstalledAppsCache
     * to have filled the cache first.
     */
    public static boolean isAppInstalled(String packagename) {
		synchronized(S_LOCK) {
	    	for(ResolveInfo ri : sAllInstallApps) {
	        	if (ri.activityInfo.packageName.equals(packagename)) {
	        		return true;
	            }        	
			}
			return false;
		}		
    }

  	/**
  	 * Only activities matching ACTION_MAIN with CATEGORY_LAUNCHER are cached, so packages without
  	 * a launcher entry are not found.
  	 */
  	public void initAllInstalledAppsCache() {
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
  	  	synchronized (S_LOCK) {
  	  	  queryIntentActivities(mContext, mainIntent);
  	  	}
	}
	/**
	 * Replaces the static list; callers hold S_LOCK.
	 */
	private static void queryIntentActivities(final Context context, final Intent mainIntent) {
		PackageManager pm = context.getPackageManager();
		sAllInstallApps = pm.queryIntentActivities(mainIntent, 0);
    }
	
	
	private static List<ResolveInfo> sAllInstallApps;
	/**
	 * Guards sAllInstallApps for the fill, scan and clear paths.
	 */
	static final Object S_LOCK = new Object();
	/**
	 * Empties the list before dropping the reference.
	 */
	public static void clearAllInstalledAppsCache() {
		synchronized (S_LOCK) {
			if (sAllInstallApps != null) {
				sAllInstallApps.clear();
				sAllInstallApps = null;
			}
		}
	}
	
	/**
	 * Implemented by the shortcut view; download and install changes arrive through separate
	 * methods.
	 */
	public interface DownloadListener {
		void onDownloadstateChanged(State state);
		void onInstallStateChanged(State state);
		void onDownloadProgress(int progress,int total);
	}
	
	public ArrayList<DownloadInfo> getDownloadInfo(){
		ArrayList<DownloadInfo> infos = DownloadAppImpl.getInstance().queryDownloadItems();
		return infos;
	}
	
	/**
	 * Returns the first entry whose package name matches; a null list or no match gives null.
	 */
	public static DownloadInfo findItemOnDownload(String packageName, ArrayList<DownloadInfo> downloadinfos){
		if (downloadinfos != null) {
			for(DownloadInfo info : downloadinfos){
				if(packageName.equals(info.getPackageName())){
					return info;
				}
			}
		}
		return null;
	}
	
	public static DownloadInfo findItemOnDownload(Context context, String packageName){
		PreInstallAppManager ips = PreInstallAppManager.getPreInstallAppManager(context);
		ArrayList<DownloadInfo> downloadinfos = ips.getDownloadInfo();
		DownloadInfo info = findItemOnDownload(packageName, downloadinfos);
		return info;
	}
	
	private void showToast(int stringId){
		Toast.makeText(mContext, mContext.getResources().getString(stringId), Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * The registrations are removed by info.packageName before the engine is asked to delete the
	 * task.
	 */
	public void deleteDownloadTask(ItemInfo info){
		DownloadArgs args = getPreinstallationArgs(info.getPreInstallDatas());
		removeInfoDownloadListener(info.packageName);
		removeListener(info.packageName);
		DownloadAppImpl.getInstance().deleteDownloadTask(args);
	}
	public void setStatisticsServer(IStatistics statisticsServer) {
		mStatisticsServer = statisticsServer;
	}
	
	/**
	 * The app name is formatted into either the first-click template or the download-again
	 * template.
	 */
	private String  getDownloadDialogMessage(String appName,boolean isFirstClick){
	       String message = null;
	       if(isFirstClick){
	    	   String template = mContext.getString(R.string.pre_install_download);
	    	   message = String.format(template, appName);
	       }else{
	    	   String template = mContext.getString(R.string.pre_install_download_again);
               message = String.format(template, appName);
	       }
	       return message;
	}
	
	/**
	 * Looks up the provider row keyed by the shortcut's package name and rebuilds its cached
	 * state; returns true only when a row was found.
	 */
	public static boolean setOtherInfosForPreInstallApp(LauncherAppState appState, ShortcutInfo info, DownloadInfo downloadInfo) {
		boolean result = false;
		
		Cursor c = null;
		String key = info.packageName;
		String [ ] whereArgs = new String [] {key};
		
		try{
			c = appState.getLauncherProvider().query(
							LauncherSettings.PreInstallApps.CONTENT_URI, null,
							"key=?", whereArgs,
		                    null);
			if(c!=null && c.moveToFirst()) {
				// getColumnIndexOrThrow fails with IllegalArgumentException if the column is
				// absent, and State.valueOf fails likewise for a name that is not a State.
				int logDownloadState = c.getColumnIndexOrThrow("downloadState");
				int mapKey = c.getColumnIndexOrThrow("mapKey");
				info.mMapPackageName = c.getString(mapKey);

				info.mPreInstallCache = new PreInstallCache();
				// A row saved as ON_DWONLOAD while the engine reports no live task is shown as
				// DWONLOADED_NOT_INSTALL; for example, "ON_DWONLOAD" with a null downloadInfo
				// yields DWONLOADED_NOT_INSTALL, and any other stored state is kept as is.
				boolean isReloadDownloadingTask =  downloadInfo==null && PreInstallShortcut.State.valueOf(c.getString(logDownloadState)) == PreInstallShortcut.State.ON_DWONLOAD;
				State state = isReloadDownloadingTask ? PreInstallShortcut.State.DWONLOADED_NOT_INSTALL : PreInstallShortcut.State.valueOf(c.getString(logDownloadState));
				info.mPreInstallCache.setDownloadState(state);
				
				// add for reload cache download info
				if (downloadInfo != null) {
					info.mPreInstallCache.setProgress(downloadInfo.getProgress());
					info.mPreInstallCache.setDownloadFileSize(downloadInfo.getTotal());
				}

				// These attributes let getPreinstallationArgs rebuild DownloadArgs on a later
				// click; a null title becomes the text "null" through the concatenation.
				info.setPreInstallAttr(KEY_DOWNDLOAD_APP_URL, PreInstallAppManager.formatDownloadUrl(info.packageName));
				info.setPreInstallAttr(KEY_DOWNDLOAD_APP_NAME, "" + info.title);
				info.setPreInstallAttr(KEY_DOWNDLOAD_PACKAGE_NAME, info.packageName);
				result = true;
			} 
		}finally{
			// Closed in finally so the cursor is released even when a column lookup or
			// State.valueOf throws.
			if (c != null && !c.isClosed()) {
				c.close();
			}
		}
		return result;
	}
}
