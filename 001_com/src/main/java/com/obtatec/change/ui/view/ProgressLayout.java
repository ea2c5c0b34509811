/*
 * Layout that relays download-progress and local-content messages to mUpdateListener. The view's
 * tag, read in onShow, picks the pair of messages to observe: wallpaper, live wallpaper, or theme
 * for any other tag. onHide removes the same pair, so onShow must come first. update ignores the
 * message and only calls updateUI.
 */
package com.obtatec.change.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.obtatec.change.framework.MessageCenter;
import com.obtatec.change.framework.MessageConstants;
import com.obtatec.change.framework.util.LogUtil2;

import java.util.Observable;

public class ProgressLayout extends BaseRelatetiveLayout {
	
	private static final String TAG = "ProgressLayout";
	private static final String TYPE_WALLPAPER = "is_wallpaper";
	private static final String TYPE_LIVE_WALLPAPER = "is_live_wp";
	/**
	 * Public and may be null; updates then do nothing but log.
	 */
	public UiUpdateListener mUpdateListener;
	private String mType = null;
	
	public ProgressLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public ProgressLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ProgressLayout(Context context) {
		super(context);
	}
	
	@Override
	public void onShow() {
		LogUtil2.logDebug(TAG, "addObserver");
		// The tag must be a String or null; null and unknown tags fall to the theme branch.
		mType = (String) getTag();
		if (TYPE_WALLPAPER.equals(mType)) {
			MessageCenter.getInstance().addObserver(MessageConstants.MSG_WP_DOWNLOAD_PROGRESS, this);
			// MESSAGE_WALLPAPER_LOCAL is shared by both wallpaper types.
			MessageCenter.getInstance().addObserver(MessageConstants.MESSAGE_WALLPAPER_LOCAL, this);
		} else if (TYPE_LIVE_WALLPAPER.equals(mType)) {
			MessageCenter.getInstance().addObserver(MessageConstants.MSG_LIVEWP_DOWNLOAD_PROGRESS, this);
			MessageCenter.getInstance().addObserver(MessageConstants.MESSAGE_WALLPAPER_LOCAL, this);
		} else {
			MessageCenter.getInstance().addObserver(MessageConstants.MSG_THEME_DOWNLOAD_PROGRESS, this);
			MessageCenter.getInstance().addObserver(MessageConstants.MESSAGE_THEME_LOCAL, this);
		}
	}

	@Override
	public void onHide() {
		// Uses the type saved by onShow, so a tag changed in between cannot unbalance the
		// observers; before any onShow, mType is null and the theme pair is removed.
		if (TYPE_WALLPAPER.equals(mType)) {
			MessageCenter.getInstance().removeObserver(MessageConstants.MSG_WP_DOWNLOAD_PROGRESS, this);
			MessageCenter.getInstance().removeObserver(MessageConstants.MESSAGE_WALLPAPER_LOCAL,
					this);
			
		} else if (TYPE_LIVE_WALLPAPER.equals(mType)) {
			MessageCenter.getInstance().removeObserver(MessageConstants.MSG_LIVEWP_DOWNLOAD_PROGRESS, this);
			MessageCenter.getInstance().removeObserver(MessageConstants.MESSAGE_WALLPAPER_LOCAL,
					this);
		} else {
			MessageCenter.getInstance().removeObserver(MessageConstants.MSG_THEME_DOWNLOAD_PROGRESS, this);
			MessageCenter.getInstance().removeObserver(MessageConstants.MESSAGE_THEME_LOCAL,
					this);
		}
	}

	@Override
	public void update(Observable observable, Object data) {
		LogUtil2.logWarn(TAG, "speical--update");
		// The observable and data are not inspected.
		if (mUpdateListener != null) {
			mUpdateListener.updateUI();
		}
	}
	
}
