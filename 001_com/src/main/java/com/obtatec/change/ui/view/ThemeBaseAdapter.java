package com.obtatec.change.ui.view;

import lorrotia.app.AmigoAlertDialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obtatec.change.R;
import com.obtatec.change.business.download.DownloadDataCacheManager;
import com.obtatec.change.business.manager.TaskManager;
import com.obtatec.change.business.manager.YouJuManager;
import com.obtatec.change.business.model.DownloadItem;
import com.obtatec.change.business.task.ThemeAliveTimeStaTask;
import com.obtatec.change.business.theme.model.LocalThemeItemInfo;
import com.obtatec.change.business.theme.model.OnLineThemeItemInfo;
import com.obtatec.change.delegator.Delegator;
import com.obtatec.change.framework.network.BiDataWrapper;
import com.obtatec.change.framework.network.IGetRequestParams;
import com.obtatec.change.framework.network.RequestParamsFactory;
import com.obtatec.change.framework.util.CommonUtils;
import com.obtatec.change.framework.util.LogUtil2;

import java.io.File;

public abstract class ThemeBaseAdapter extends BaseAdapter {
	private String TAG = ThemeBaseAdapter.class.getSimpleName();
	/**
	 * Bound to the looper of the thread that constructs the adapter; the apply worker thread posts
	 * its UI work through it.
	 */
	private Handler mHandler = new Handler();
	protected Context mContext = null;
	private String mBiType = null;
	/**
	 * Poll counter for the apply dialog, reset by each showApplyDialog call and shared by all of
	 * them.
	 */
	private int mCount = 0;
	protected String mLanguage = "";
	private IGetRequestParams mIGetRequestParams;
	
	public ThemeBaseAdapter(Context c) {
		mContext = c;
		Resources resource = c.getResources();
		// Language code of the locale at construction time; it is not refreshed later.
		mLanguage = resource.getConfiguration().locale.getLanguage();
		
		mIGetRequestParams = RequestParamsFactory.buildParamsRequester(mContext);
		
	}
	
	/**
	 * True only when gnzVersion is exactly "V2" or "V1"; gnzVersion must be non-null.
	 */
	protected boolean isSuibianToNavi(LocalThemeItemInfo localItem) {
		return localItem.gnzVersion.equals("V2") || localItem.gnzVersion.equals("V1");
	}
	
	protected void showDownloadView (ChangeProgressBar progress, DownloadItem downItem) {
		// Statuses 1 and 2 show progress, 4 shows paused, and 5 and 16 show the download icon;
		// each of these returns early.
		switch (downItem.mStatus) {
		case 1:
		case 2:
			showDownProgress(progress, downItem);
			return;
		case 4:
			showDownloadPaused(progress, downItem);
			return;
		case 5:
		case 16:
			showOnlineView(progress);
			return;
		case 8:
			// For status 8 the local file decides: if it exists, the button shows progress and the
			// path is registered as a theme item, otherwise the plain download icon is shown.
			if(downItem.mLocalPath != null) {
				File file = new File(downItem.mLocalPath);
				if(!file.exists()) {
					showOnlineView(progress);
				} else {
					showDownProgress(progress, downItem);
					Delegator.getInstance().addThemeItem(downItem.mLocalPath);
				}
			} else {
				showOnlineView(progress);
			}
			break;
		default:
			break;
		}
		// Reached only for status 8 and unlisted statuses, so status 8 also logs this line;
		// unlisted statuses leave the state tag unset.
		LogUtil2.logDebug(TAG, "showDownloadView unprocess state=" + downItem.mStatus);
	}

	protected  View.OnClickListener mDownloadClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			LogUtil2.logDebug(TAG, "onClick needPauseDownload(btn) = " + isDownloadRunning(v) + " isDownloadPaused(v)=" + isDownloadPaused(v) + " needStartDownload(v)=" + needStartDownload(v));
			OnLineThemeItemInfo info = (OnLineThemeItemInfo) v.getTag();
			// themeId must be numeric, or parseInt throws before any branch runs.
			int id = Integer.parseInt(info.themeId); 
			DownloadItem downItem = Delegator.getInstance().getDownload(id, DownloadDataCacheManager.IS_THEME);
			if (v instanceof ChangeProgressBar) {
				ChangeProgressBar progress = (ChangeProgressBar) v;
				// Clicking the applied theme does nothing; a theme that exists locally is applied
				// and never downloaded again.
				if (isCurrentTheme(v)) {
					return;
				}
				
				if (isLocalItem(v)) {
					LocalThemeItemInfo localItem= Delegator.getInstance().getThemeItem(info.since);
			        if (needShowSwitchNotice(localItem)) {
			        	// Unless a subclass overrides needShowSwitchNotice, this branch is skipped
			        	// and the theme goes straight to showApplyDialog.
			        	int res = 0;
			        	if (isSuibianToNavi(localItem)) {
			        		res = R.string.suibian_to_navi;
			        	} else {
			        		res = R.string.navi_to_suibian;
			        	}
			        	showSwitchDialog(res,localItem);
			        	return;
			        }
					showApplyDialog(localItem);
					
					return;
				}
				
				// The branches exclude each other because the tag holds one id. Example: a
				// down_pause tag cancels the download and resets the button to the download icon.
				// A null tag matches no branch, so the click is ignored.
				if (isDownloadRunning(v)) {
					Delegator.getInstance().cancelDownload(downItem);
					showDownloadRemoved(progress);
				} else if (isDownloadPaused(v)) {
					Delegator.getInstance().restartDownload(downItem);
					showDownloadRestart(progress);
				} else if(needStartDownload(v)) {
					downloadItem(progress, info);
				}
			}
		}
	};
	
	protected Runnable mToastSuccessRunnable = new Runnable() {
		
		@Override
		public void run() {
			CommonUtils.makeToast(mContext, R.string.apply_theme_success);
		}
	};
	
	/**
	 * Posted by the apply worker thread when applyThemeItem fails.
	 */
	protected Runnable mToastFailRunnable = new Runnable() {
		
		@Override
		public void run() {
			Toast.makeText(mContext, R.string.apply_theme_fail,Toast.LENGTH_SHORT).show();			
		}
	};
	
	protected void showOnlineView (ChangeProgressBar progress) {
		progress.setProgress(0);
		progress.setBackgroundResource(R.drawable.download);
		// The download tag makes needStartDownload true, so the next click starts a download.
		progress.setTag(R.id.theme_download_tag, R.drawable.download);
	}
	
	protected void showApplyDialog(final LocalThemeItemInfo item) {
		// The dialog cannot be cancelled by the user; only the code paths below dismiss it.
		RelativeLayout view = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.progress_dialog, null);
		AmigoAlertDialog.Builder builder = new AmigoAlertDialog.Builder(mContext);
		TextView progressText = (TextView) view.findViewById(R.id.progress_text);
		progressText.setText(R.string.applying_theme);
		builder.setView(view);
		builder.setCancelable(false);
		final AmigoAlertDialog dialog = builder.create();
		dialog.show();
		mCount = 0;
		
		Thread thread =  new Thread() {
			
			@Override
			public void run() {
				// Runs on the worker thread. On success it queues an alive-time statistics task
				// and posts a return to the desktop, leaving the dialog for the poller below. On
				// failure it posts the toast and dismisses the dialog at once.
				boolean success = Delegator.getInstance().applyThemeItem(item);
				if (success) {
					TaskManager.getInstance().runTask(new ThemeAliveTimeStaTask(mContext, item.zhName, item.identifier));
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							CommonUtils.goToDeskTop(mContext);
						}
					});
				} else {
					mHandler.post(mToastFailRunnable);	
					if (dialog.isShowing()) {
						Log.d(TAG, "dialog dismiss1");
						try {
							// IllegalArgumentException is swallowed so a dialog whose window is
							// already gone does not crash the worker.
							dialog.dismiss();
						} catch (IllegalArgumentException e) {
						}
					}
				}
				// Poll until the activity is paused or about 5 seconds pass, then close the dialog
				mHandler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						// mContext must be an Activity, or this cast throws ClassCastException.
						boolean paused = !((Activity) mContext).isResumed();
						Log.d(TAG, "paused=" + paused + " mContext=" + mContext);
						if (paused) {
							if (dialog.isShowing()) {
								Log.d(TAG, "dialog dismiss1");
								try {
									dialog.dismiss();
								} catch (IllegalArgumentException e) {
								}
							}
						} else {
							// Each check that finds the activity still resumed reposts itself 100
							// ms later. After 50 such checks (about 100 ms plus 49 × 100 ms,
							// roughly 5 s) the dialog is dismissed anyway.
							mCount++;
							if (mCount <50) {
								mHandler.postDelayed(this, 100);
							} else {
								Log.d(TAG, "State Out of time mCount=" + mCount);
								if (dialog.isShowing()) {
									Log.d(TAG, "dialog dismiss2");
									try {
										dialog.dismiss();
									} catch (IllegalArgumentException e) {
									}
								}
							}
								
						}
					}
				}, 100);
				// The thread has no target Runnable, so this call adds nothing.
				super.run();
			}
		};
		thread.start();
	}

	protected void showLocalView(ChangeProgressBar progress, LocalThemeItemInfo localItem) {
		int res = R.drawable.apply;
		// tag 1 marks the applied theme, the same test isCurrentTheme uses.
		if (localItem.tag == 1) {
			res = R.drawable.applied;
		}
		progress.setProgress(0);
		progress.setBackgroundResource(res);
		progress.setTag(R.id.theme_download_tag, res);
	}
	
	protected void showDownProgress (ChangeProgressBar view, DownloadItem item) {
		// mPercent is passed straight through as the progress value.
		view.setProgress(item.mPercent);
		view.setBackgroundResource(R.drawable.down_pause);
		view.setTag(R.id.theme_download_tag, R.drawable.down_pause);
	}

	protected void showDownloadPaused(ChangeProgressBar progress,
			DownloadItem downItem) {
		LogUtil2.logDebug(TAG, "showDownloadPaused");
		progress.setProgress(downItem.mPercent);
		progress.setBackgroundResource(R.drawable.down_restart);
		progress.setTag(R.id.theme_download_tag, R.drawable.down_restart);		
	}
	
	protected void showDownloadRemoved(ChangeProgressBar progress) {
		LogUtil2.logDebug(TAG, "showDownloadRemoved");
		progress.setProgress(0);
		progress.setBackgroundResource(R.drawable.download);
		progress.setTag(R.id.theme_download_tag, R.drawable.download);		
	}
	
	protected void showDownloadRestart(ChangeProgressBar progress) {
		LogUtil2.logDebug(TAG, "showDownloadRestart");	
		// Progress is left unchanged; only the icon switches to pause, so the next click cancels.
		progress.setBackgroundResource(R.drawable.down_pause);
		progress.setTag(R.id.theme_download_tag, R.drawable.down_pause);		
	}

	protected boolean needStartDownload(View v) {
		Object obj = v.getTag(R.id.theme_download_tag);
		// The tag holds a boxed drawable id; a null tag yields false instead of an unboxing error.
		return obj != null && ((Integer)obj).intValue() == R.drawable.download;
	}

	protected boolean isDownloadPaused(View v) {
		Object obj = v.getTag(R.id.theme_download_tag);
		return obj != null && ((Integer)obj).intValue() == R.drawable.down_restart;
	}

	protected boolean isDownloadRunning(View v) {
		Object obj = v.getTag(R.id.theme_download_tag);
		return obj != null && ((Integer)obj).intValue() == R.drawable.down_pause;
	}
	protected boolean isCurrentTheme(View v) {
		// The plain tag must be an OnLineThemeItemInfo; its since value is the key for the local
		// theme lookup.
		OnLineThemeItemInfo info = (OnLineThemeItemInfo) v.getTag();
		LocalThemeItemInfo localItem= Delegator.getInstance().getThemeItem(info.since);
		LogUtil2.logDebug(TAG, "isCurrentTheme localItem="+localItem);
		return localItem != null && localItem.tag == 1;
	}
	protected boolean isLocalItem(View v) {
		OnLineThemeItemInfo info = (OnLineThemeItemInfo) v.getTag();
		LocalThemeItemInfo localItem= Delegator.getInstance().getThemeItem(info.since);
		LogUtil2.logDebug(TAG, "needApply localItem="+localItem);
		return localItem != null;
	}
	protected void downloadItem(ChangeProgressBar progress,
			OnLineThemeItemInfo info) {
		// The URL carries statistics parameters from getDownLoadBiData. The button switches to the
		// running state only if Delegator accepts the task; otherwise it stays unchanged.
		YouJuManager.onEvent(mContext,"theme_online_list_down");
		DownloadItem item = new DownloadItem();
		item.mType=DownloadDataCacheManager.IS_THEME;
		BiDataWrapper biData = getDownLoadBiData();
		String attachedUrl = mIGetRequestParams.attachBiDownInfo(info.downloadUrl,null,biData);
		item.mDownloadUrl=attachedUrl;
		item.mGNId=Integer.parseInt(info.themeId);
		item.mName=info.enName;
		item.mPercent=0;
		item.mCatIdentity=getYoujuType();

		boolean isSucced = Delegator.getInstance().addDownloadTask(item);
		if (isSucced) {
			progress.setTag(R.id.theme_download_tag, R.drawable.down_pause);
			progress.setBackgroundResource(R.drawable.down_pause);
			progress.setProgress(0);
		}
	}	
	protected void updateDownProgress(ChangeProgressBar progress) {
		// A view without an OnLineThemeItemInfo tag is left untouched.
		OnLineThemeItemInfo info = (OnLineThemeItemInfo) progress.getTag();
		if (info != null) {
			int themeID = Integer.parseInt(info.themeId);
			//先查询本地有没有info.mSince的数据
			LocalThemeItemInfo localItem = Delegator.getInstance().getThemeItem(info.since);
			DownloadItem downItem = Delegator.getInstance().getDownload(themeID, DownloadDataCacheManager.IS_THEME);
			// The state tag is cleared first, so a branch that sets none leaves the button
			// matching no click action. Priority order: local theme, then download record, then
			// plain online view.
			progress.setTag(R.id.theme_download_tag,null);
			if (localItem != null) {
				processLocalItem(progress, localItem, downItem);
			} else if (downItem != null) {
				showDownloadView(progress, downItem);
			} else {
				showOnlineView(progress);
			}
		}
	}

	private void processLocalItem(ChangeProgressBar progress,
			LocalThemeItemInfo localItem, DownloadItem downItem) {
		String path = localItem.mPath;
		// If the file is missing, the stale local entry is deleted and the theme becomes
		// downloadable again.
		if (new File(path).exists()) {
			showLocalView(progress, localItem);
		} else {
			showOnlineView(progress);
			Delegator.getInstance().deleteLocalTheme(path);
		}
		
		// Any cached download record is dropped once a local entry exists, whether or not its file
		// was found.
		if (downItem != null) {
			Delegator.getInstance().removeCachedDownItem(downItem);
		}
	}
	
	protected boolean needShowSwitchNotice(LocalThemeItemInfo item) {
            // Base behaviour shows no switch notice; subclasses may override.
            return false;
	}
	
	/**
	 * OK stores the checkbox state under "key_switch_notice_permit" in default preferences, then
	 * applies the theme; Cancel only closes the dialog.
	 */
	protected void showSwitchDialog(final int res, final LocalThemeItemInfo item) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.propertity_dialog, null);	
		final CheckBox box = (CheckBox) view.findViewById(R.id.checkbox);
		TextView tv = (TextView) view.findViewById(R.id.notice);
		tv.setText(res);
		AmigoAlertDialog.Builder builder = new AmigoAlertDialog.Builder(mContext);
		builder.setCancelable(false);
		builder.setView(view);
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				boolean checked = box.isChecked();
				SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
				SharedPreferences.Editor edt = preferences.edit();
				edt.putBoolean("key_switch_notice_permit", checked);
				edt.commit();
				showApplyDialog(item);				
			}
		});
		builder.setNegativeButton(R.string.cancel, null);
		builder.create().show();
	}
	
	/**********统计*****begin***********/
	private BiDataWrapper.BIRequestType getBiRequestType(String biType, String youjuType) {
		// A non-null biType gives category when it equals bi_type_cate and subject otherwise. A
		// null biType is matched against three youju strings, with type_none when none match;
		// youjuType must then be non-null.
		LogUtil2.logDebug(TAG, "getBiRequestType biType="+biType+" youjuType=" + youjuType);
		BiDataWrapper.BIRequestType biRequestType = BiDataWrapper.BIRequestType.type_none;
		if (biType != null) {
			if (biType.equals(mContext.getString(R.string.bi_type_cate))) {
				biRequestType = BiDataWrapper.BIRequestType.theme_category;
			} else {
				biRequestType = BiDataWrapper.BIRequestType.theme_subject;
			}
		} else {
			if (youjuType.equals(mContext.getString(R.string.youju_shouye))) {
				biRequestType = BiDataWrapper.BIRequestType.theme_new;
			} else if (youjuType.equals(mContext.getString(R.string.youju_jingpin))) {
				biRequestType = BiDataWrapper.BIRequestType.theme_super;
			} else if (youjuType.equals(mContext.getString(R.string.youju_remen))) {
				biRequestType = BiDataWrapper.BIRequestType.theme_hot;
			}
		}
		return biRequestType;
	}
	private BiDataWrapper getDownLoadBiData() {
		BiDataWrapper.BIRequestType mBiRequestType = getBiRequestType(getBiType(), getYoujuType());
		BiDataWrapper biDataWrapper = new BiDataWrapper(mBiRequestType, BiDataWrapper.BIRequestProduct.theme, BiDataWrapper.BIRequestAction.download, BiDataWrapper.BIRequestPage.list);
		// Only category and subject requests carry the youju type as their detail.
		if (mBiRequestType == BiDataWrapper.BIRequestType.theme_category || mBiRequestType == BiDataWrapper.BIRequestType.theme_subject) {
			biDataWrapper.setTypeDetail(getYoujuType());
		}
		return biDataWrapper;
	}
	/**
	 * mBiType starts as null, so without this call the request type comes from getYoujuType alone.
	 */
	protected void setBiType(String type) {
		mBiType = type;
	}
	protected String getBiType() {
		return mBiType;
	}
	/**********统计*****end***********/
	
	abstract protected String getYoujuType();
	
}
