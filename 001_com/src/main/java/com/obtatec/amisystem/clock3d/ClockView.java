/*
 * Wraps a clock plugin built by ClockFactory and forwards every lifecycle, touch, size and edit
 * call to it, so the host keeps one stable object while the inner clock can be swapped. The
 * constructor sets the resource path and then builds the first inner clock. onAttachedToWindow
 * registers a receiver whose broadcast calls changeClock3dView, which tears down the inner clock
 * and builds a new one in the same drag-widget layer. onDetachedFromWindow unregisters that
 * receiver. The last screen size is kept here so that a swapped-in clock can be given it again.
 */
package com.obtatec.amisystem.clock3d;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.obtatec.amisystem.clock3d.utils.ClockUtils;
import com.obtatec.amisystem.clock3d.utils.Configs;
import com.obtatec.amisystem.helper.LogHelper;
import com.obtatec.amisystem.helper.ObjectHelper;
import com.obtatec.amisystem.plugin3d.IGioneePlugin3D;
import com.obtatec.amisystem.plugin3d.IPlugin3DExtraInterface;
import com.mediatek.ngin3d.Container;

public class ClockView implements IGioneePlugin3D , IPlugin3DExtraInterface{
	private static final String TAG = "ClockView";
	private Clock3dDragWidgetLayer mDragwidgetlayer;
	/**
	 * Last height passed to setScreenSize, reapplied to each new inner clock in changeClock3dView;
	 * zero until the host sets a size.
	 */
	private int mHeight;
	private int mWidth;
	/**
	 * The inner clock that all calls are forwarded to; it is replaced on each view change and set
	 * to null by onDestroy.
	 */
	private IGioneePlugin3D mClockView;
	private ChangeClock3dViewReceiver mChangeClock3dViewReceiver;
	/**
	 * When true, onTouchEvent drops touches instead of forwarding them.
	 */
	private boolean mIsEditModeOn = false;

	public ClockView(Context context, Clock3dDragWidgetLayer dragwidgetlayer) {
		LogHelper.d(TAG, LogHelper.getThreadName());
		mDragwidgetlayer = dragwidgetlayer;
		// Sets the path in Configs first, so it is already in place when the factory builds the
		// clock on the next line.
		initResPathDir(context);
		initClockView(context);
	}

	private void initClockView(Context context) {
		// Only drops the reference and does not destroy the old clock, which is why
		// changeClock3dView calls onDestroy on it first.
		if (mClockView != null) {
			LogHelper.d(TAG, "mClockView is not null");
			mClockView = null;
		}
		mClockView = ClockFactory.getClockViewInstance(context,
				mDragwidgetlayer);
	}

	private void initResPathDir(Context context) {
		// In preview the path is left as it is, for example as set through ClockUtils.setResPath;
		// otherwise it points at the cache directory under the current app's data folder.
		if (!ClockUtils.isPreview()) {
			Configs.setResFilePath(ClockUtils.getCurrentAppResFilePathDir(context));
		}
	}

	private void registBroadcastReciver(Context context) {
		LogHelper.d(TAG, LogHelper.getThreadName());
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Configs.ACTION_CLOCK3D_CHANGE_VIEW);
		mChangeClock3dViewReceiver = new ChangeClock3dViewReceiver(this);
		// The field keeps the receiver so that onDetachedFromWindow can unregister it, and can
		// skip unregistering when nothing was registered, as in preview.
		context.registerReceiver(mChangeClock3dViewReceiver, intentFilter);
	}

	private void setClockClientPackageName(Intent intent){
		// A null intent and a missing extra both fall back to the default client package, so a
		// broadcast without the extra resets any package that was set earlier.
		if(ObjectHelper.isNull(intent)){
			ClockUtils.setClockClientPackageName(Configs.CLOCK_CLIENT_PACKAGE_NAME);
		}else{
			String packagename = intent.getStringExtra(Configs.EXTRA_KEY_CLOCK_CLIENT_PACKAGE_NAME);
			if(ObjectHelper.isNotNull(packagename)){
				ClockUtils.setClockClientPackageName(packagename);
			}else{
				ClockUtils.setClockClientPackageName(Configs.CLOCK_CLIENT_PACKAGE_NAME);
			}
		}
	}

	/*
	 * 广播接收者，用于切换时钟的样式
	 */
	static class ChangeClock3dViewReceiver extends BroadcastReceiver {
		private static final String SUB_TAG = "ClockView.BroadcastReciever";
		/**
		 * The receiver is static and reaches the owning view only through this field, which
		 * onReceive uses to trigger the view change.
		 */
		final ClockView clockView;

		ChangeClock3dViewReceiver(ClockView view) {
			super();
			clockView = view;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			LogHelper.d(SUB_TAG, LogHelper.getThreadName());
			clockView.changeClock3dView(intent);
		}
	}

	@Override
	public void changeClock3dView(Intent intent) {
		// The package name is stored first. The old clock is destroyed and its nodes are removed
		// from the layer before the factory builds the new one. Then the root container is added
		// back, the stored size is reapplied and the layer is refreshed.
		setClockClientPackageName(intent);
		mClockView.onDestroy();
		mDragwidgetlayer.removeAllOfTheRootContainer();
		initClockView(mDragwidgetlayer.getContext());
		mDragwidgetlayer.addRootContainer();
		// The new clock has not received a size yet, so it gets the one from the last
		// setScreenSize call, or zero if none was set.
		mClockView.setScreenSize(mWidth, mHeight);
		mDragwidgetlayer.refresh();
	}

	@Override
	public Container getContainer() {
		LogHelper.d(TAG, LogHelper.getThreadName());
		return mClockView.getContainer();
	}

	@Override
	public GestureDetector.SimpleOnGestureListener getGestureListenner() {
		LogHelper.d(TAG, LogHelper.getThreadName());
		return mClockView.getGestureListenner();
	}

	/**
	 * Returns this object as the plugin interface.
	 * 
	 * @return IGioneePlugin3D this view
	 */
	public IGioneePlugin3D getGioneePlugin3D() {
		return this;
	}

	public IPlugin3DExtraInterface getIPlugin3DExtraInterface() {
		return this;
	}

	/**
	 * Registers the receiver for changing the clock view, unless in preview.
	 * Its partner method is onDetachedFromWindow().
	 */
	@Override
	public void onAttachedToWindow(Context context) {
		LogHelper.d(TAG, LogHelper.getThreadName());
		if (!ClockUtils.isPreview()) {
			registBroadcastReciver(context);
		}
	}

	@Override
	public void onDestroy() {
		LogHelper.d(TAG, LogHelper.getThreadName());
		// Only setScreenSize checks mClockView for null, so no other forwarding call may follow
		// this one.
		mClockView.onDestroy();
		mClockView = null;
	}

	/**
	 * Unregisters the receiver and leaves preview mode.
	 */
	@Override
	public void onDetachedFromWindow(Context context) {
		LogHelper.d(TAG, LogHelper.getThreadName());
		if (mChangeClock3dViewReceiver != null) {
			context.unregisterReceiver(mChangeClock3dViewReceiver);
			mChangeClock3dViewReceiver = null;
		}
		// Clearing preview through ClockUtils.setPreview also lets the flashlight be used again.
		if(ClockUtils.isPreview()){
			ClockUtils.setPreview(false);
		}
	}

	@Override
	public void onPause() {
		LogHelper.d(TAG, LogHelper.getThreadName());
		mClockView.onPause();
	}

	@Override
	public void onPauseWhenShown() {
		mClockView.onPauseWhenShown();
	}

	@Override
	public void onResume() {
		LogHelper.d(TAG, LogHelper.getThreadName());
		mClockView.onResume();
	}

	@Override
	public void onResumeWhenShown() {
		mClockView.onResumeWhenShown();
	}

	/**
	 * Passes the touch event to the clock unless edit mode is on.
	 * 
	 * @param event
	 *            The touch event that user triggered.
	 */
	@Override
	public void onTouchEvent(MotionEvent event) {
		LogHelper.d(TAG, LogHelper.getThreadName());
		if(!mIsEditModeOn){
			mClockView.onTouchEvent(event);
		}
	}

	/**
	 * Stores the screen size and passes it to the clock.
	 * 
	 * @param width
	 *            Screen's width.
	 * @param height
	 *            Screen's height.
	 */
	@Override
	public void setScreenSize(int width, int height) {
		LogHelper.d(TAG, LogHelper.getThreadName());
		mWidth = width;
		mHeight = height;
		// Guarded because mClockView is null after onDestroy; the size is stored either way.
		if (ObjectHelper.isNotNull(mClockView)) {
			mClockView.setScreenSize(width, height);
		}
	}

	@Override
	public void setEditImgInfo(boolean isEditModeOn) {
		// The flag is also kept here, so onTouchEvent can block touches without asking the inner
		// clock.
		mIsEditModeOn = isEditModeOn;
		mClockView.setEditImgInfo(isEditModeOn);
	}
}
