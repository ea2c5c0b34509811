/*
 * Acts as a plugin that only shows a fixed error message inside a root container. Every lifecycle,
 * size and edit call only logs, touches are ignored, and getGestureListenner returns a fresh
 * listener that reacts to nothing.
 */
package com.obtatec.amisystem.clock3d;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.obtatec.amisystem.helper.LogHelper;
import com.obtatec.amisystem.plugin3d.IGioneePlugin3D;
import com.mediatek.ngin3d.Container;
import com.mediatek.ngin3d.Point;
import com.mediatek.ngin3d.Text;

/**
 * 异常时钟，只显示一段异常提示文字
 */
public class ExceptionClock implements IGioneePlugin3D{
	private static final String TAG = "ExceptionClock";
	private Container mRootContainer;
	public ExceptionClock(Context context, Clock3dDragWidgetLayer dragwidgetlayer){
		LogHelper.d(TAG, LogHelper.getThreadName());
		
		// The container and its single text node are built once, here, and every getContainer call
		// returns the same container.
		mRootContainer = new Container();
		mRootContainer.setPosition(new Point(0.5f,0.5f,0f,true));
		mRootContainer.add(new com.mediatek.ngin3d.Text("程序报异常，请确认时钟资源正确"));
	}

	@Override
	public Container getContainer() {
		LogHelper.d(TAG, LogHelper.getThreadName());
		return mRootContainer;
	}

	@Override
	public GestureDetector.SimpleOnGestureListener getGestureListenner() {
		// Returns a new instance on each call; the base listener's default methods handle no
		// gesture.
		return new GestureDetector.SimpleOnGestureListener();
	}

	@Override
	public void onDestroy() {
		LogHelper.d(TAG, LogHelper.getThreadName());
	}

	@Override
	public void onPause() {
		LogHelper.d(TAG, LogHelper.getThreadName());		
	}
	
	@Override
	public void onPauseWhenShown() {
		LogHelper.d(TAG, LogHelper.getThreadName());
	}

	@Override
	public void onResume() {
		LogHelper.d(TAG, LogHelper.getThreadName());
	}

	@Override
	public void onResumeWhenShown() {
		LogHelper.d(TAG, LogHelper.getThreadName());
	}

	@Override
	public void onTouchEvent(MotionEvent event) {
		
	}

	@Override
	public void setScreenSize(int width, int height) {
		LogHelper.d(TAG, LogHelper.getThreadName());
	}

	@Override
	public void setEditImgInfo(boolean isEditModeOn) {
		LogHelper.d(TAG, LogHelper.getThreadName());
	}
	
}
