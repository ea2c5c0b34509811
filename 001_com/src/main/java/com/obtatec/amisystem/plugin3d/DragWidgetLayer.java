/*
 * Hosts a plugin's 3D scene in a transparent texture-backed stage view, with an ImageView stacked
 * over it at the same full-size layout. Construction builds the stage view, whose constructor
 * calls the subclass's initData; init then adds the plugin's container to the stage and builds a
 * gesture detector from the plugin's listener, so mIGioneePlugin3D must be set by then. On drag
 * start or thumbnail open, rendering pauses and the ImageView shows a snapshot of the stage; drag
 * stop, thumbnail close and onResume switch back. A screen-off broadcast, registered while the
 * stage view is attached, pauses the plugin and arms a one-time resume in onResumeWhenShown.
 */
package com.obtatec.amisystem.plugin3d;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obtatec.amisystem.helper.ImageHelper;
import com.obtatec.amisystem.helper.LogHelper;
import com.obtatec.amisystem.helper.ObjectHelper;
import com.mediatek.ngin3d.Color;
import com.mediatek.ngin3d.Stage;
import com.mediatek.ngin3d.android.StageTextureView;
import com.mediatek.ngin3d.animation.AnimationLoader;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public abstract class DragWidgetLayer extends RelativeLayout implements IGionee3DWidget,
		IGioneePlugin3DExtraInterface {
	private static final String TAG = "DragWidgetLayer";
	/**
	 * Frames drawn since the stage view last reset it; incremented on the GL thread in onDrawFrame
	 * and reset to 0 by the view's constructor and by its attach, detach and texture-available
	 * callbacks.
	 */
	int mFrameCount = 0;

	private ImageView mImageView;
	private MyStageTextureView mStageView;
	private Stage mLayerStage;

	private GestureDetector mGestureDetector;

	/**
	 * Static, so it reaches the layer only through the reference it is given. On screen off it
	 * pauses the plugin and sets mShowWelcome, so the next onResumeWhenShown resumes it once;
	 * screen on and user present are only logged.
	 */
	private static class ScreenBroadcastReceiver extends BroadcastReceiver {
		private static final String SUB_TAG = TAG + ".ScreenBroadcastReceiver";
		private String mAction = null;
		final DragWidgetLayer dragWidgetLayer;

		ScreenBroadcastReceiver(DragWidgetLayer dragWidget) {
			dragWidgetLayer = dragWidget;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			mAction = intent.getAction();
			if (Intent.ACTION_SCREEN_ON.equals(mAction)) {
				LogHelper.d(SUB_TAG, LogHelper.getThreadName() + " ACTION_SCREEN_ON");

			} else if (Intent.ACTION_SCREEN_OFF.equals(mAction)) {
				LogHelper.d(SUB_TAG, LogHelper.getThreadName() + " ACTION_SCREEN_OFF");
				dragWidgetLayer.mIGioneePlugin3D.onPauseWhenShown();
				dragWidgetLayer.mShowWelcome = true;

			} else if (Intent.ACTION_USER_PRESENT.equals(mAction)) {
				LogHelper.d(SUB_TAG, LogHelper.getThreadName() + " ACTION_USER_PRESENT");
			}

		}
	}

	/**
	 * Fades itself in: alpha stays at or near zero until the second frame has been drawn, and once
	 * onDestroy has marked it destroyed its surface callbacks stop reaching the plugin and scene
	 * setup.
	 */
	public class MyStageTextureView extends StageTextureView {
		private static final String TAG = "MyStageTextureView";
		public static final float ZNEAR = 2.0f;
		public static final float ZFAR  = 2000.0f;
		public static final float ZSTAGE = -1111;

		private static final int SHOW_FRAME_COUNT = 2;
		private boolean mIsDestroyed = false;

		public MyStageTextureView(Context context) {
			super(context);
		}

		/**
		 * Runs inside initStageView, so initData is called before init reads mIGioneePlugin3D; a
		 * subclass's own field initializers have not run yet at this point.
		 */
		public MyStageTextureView(Context context, Stage stage, boolean useTextureView) {
			super(context, stage, useTextureView);
			AnimationLoader.setCacheDir(context.getCacheDir());
			DragWidgetLayer.this.mFrameCount = 0;
			this.setAlpha(0.01f);
			mStage.setBackgroundColor(new Color(0, 0, 0, 0));
			DragWidgetLayer.this.setDragWidgetLayerStage(mStage);
			DragWidgetLayer.this.initData(context.getApplicationContext());
		}

		private void initSceneView() {
			LogHelper.d(TAG, LogHelper.getThreadName());
			// Called on each surface creation unless destroyed; sets the projection from ZNEAR,
			// ZFAR and ZSTAGE and keeps the background clear.
			this.mStage.setProjection(2, ZNEAR, ZFAR, ZSTAGE);
			mStage.setBackgroundColor(new Color(0, 0, 0, 0));
		}

		@Override
		protected void onAttachedToWindow() {
			LogHelper.d(TAG, LogHelper.getThreadName());
			DragWidgetLayer.this.mFrameCount = 0;
			this.setAlpha(0.01f);
			// Paired with unRegister in onDetachedFromWindow, so the shared receiver is registered
			// once per attach on the application context.
			DragWidgetLayer.this.registerScreen();
			super.onAttachedToWindow();
		}

		public void onDestroy() {
			LogHelper.d(TAG, LogHelper.getThreadName());
			mIsDestroyed = true;
		}

		@Override
		protected void onDetachedFromWindow() {
			LogHelper.d(TAG, LogHelper.getThreadName());
			DragWidgetLayer.this.mFrameCount = 0;
			this.setAlpha(0.01f);
			DragWidgetLayer.this.unRegister();
			super.onDetachedFromWindow();
		}

		@Override
		public void onDrawFrame(GL10 gl) {
			super.onDrawFrame(gl);
			// Trace from 0: the first frame makes it 1; the second makes it 2 and posts the alpha
			// change; the third makes it 3, after which the test fails and counting stops until a
			// reset.
			if (DragWidgetLayer.this.mFrameCount <= SHOW_FRAME_COUNT) {
				DragWidgetLayer.this.mFrameCount++;
				if (DragWidgetLayer.this.mFrameCount == SHOW_FRAME_COUNT) {
					LogHelper.d(TAG, "onDrawFrame");
					// onDrawFrame runs on the GL thread, but view alpha must be changed on the UI
					// thread.
					Stage.getUiHandler().post(new Runnable() {
						@Override
						public void run() {
							setAlpha(1.0f);
						}
					});
				}
			}
		}

		@Override
		public void onSurfaceChanged(GL10 gl, int width, int height) {
			super.onSurfaceChanged(gl, width, height);
			LogHelper.d(TAG, LogHelper.getThreadName() + " width:" + width + " height:" + height);
			// After onDestroy the plugin has already been destroyed, so a late size change is not
			// forwarded.
			if (!mIsDestroyed) {
				DragWidgetLayer.this.mIGioneePlugin3D.setScreenSize(width, height);
			}
		}

		@Override
		public void onSurfaceCreated(GL10 gl, EGLConfig config) {
			try {
				super.onSurfaceCreated(gl, config);
			} catch (UnsatisfiedLinkError e) {
				LogHelper.d(TAG, LogHelper.getThreadName() + "e=" + e.getMessage());

				DragWidgetLayer.this.mUiHandler.post(new Runnable() {

					@Override
					public void run() {
						DragWidgetLayer.this.onRuntimeError();

					}
				});
			}
			if (!mIsDestroyed) {
				initSceneView();
			}
		}

		@Override
		public void onSurfaceTextureAvailable(SurfaceTexture texture, int w, int h) {
			LogHelper.d(TAG, LogHelper.getThreadName());
			DragWidgetLayer.this.mFrameCount = 0;
			// Fully transparent until onDrawFrame has counted two frames on the new surface.
			this.setAlpha(0.0f);
			super.onSurfaceTextureAvailable(texture, w, h);
		}
	}

	/**
	 * The one instance that registerScreen registers and unRegister removes.
	 */
	private BroadcastReceiver mScreenBroadcastReceiver = new ScreenBroadcastReceiver(DragWidgetLayer.this);
	/**
	 * Guards startDrag and stopDrag, so repeated calls freeze or unfreeze only once per drag.
	 */
	private boolean mAllowDrag = false;
	/**
	 * Set by the receiver on screen off and cleared once onResumeWhenShown has resumed the plugin.
	 */
	boolean mShowWelcome = false;
	/**
	 * Must be non-null by the end of initStageView; initData, or initObject for the varargs
	 * constructor, is where a subclass can set it.
	 */
	protected IGioneePlugin3D mIGioneePlugin3D;
	
	/**
	 * Bound to the looper of the thread that builds the layer; it brings GL-thread errors back to
	 * that thread.
	 */
	Handler mUiHandler = new Handler();

	protected abstract void initData(Context context);

	public DragWidgetLayer(Context context) {
		super(context);
		init(context);
	}

	public DragWidgetLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * initObject runs before init, so a subclass can use the extra arguments before the stage view
	 * and initData exist.
	 */
	public DragWidgetLayer(Context context, Object... objects) {
		super(context);
		initObject(context, objects);
		init(context);
	}

	protected void initObject(Context context, Object... objects) {

	}

	private void hideWelcome() {
		mIGioneePlugin3D.onPauseWhenShown();
	}
	
	/**
	 * Order matters: the stage view's constructor supplies the plugin via initData, and only then
	 * can the plugin's container and gesture listener be used.
	 */
	private void init(final Context context) {
		initLogCondition();
		initStageView();
		mStageView.getStage().add(mIGioneePlugin3D.getContainer());
		mGestureDetector = new GestureDetector(context, mIGioneePlugin3D.getGestureListenner());
		mGestureDetector.setIsLongpressEnabled(false);

		// The background is optional; if the asset is missing, the default background stays.
		Drawable drawable = ImageHelper.getDrawableFromAssets(context, "widget_background.png");
		if (ObjectHelper.isNotNull(drawable)) {
			this.setBackgroundDrawable(drawable);
		}

	}

	private void initLogCondition() {
	}

	private void initStageView() {
		LogHelper.d(TAG, LogHelper.getThreadName());
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		mStageView = new MyStageTextureView(getContext(), null, true);
		mStageView.setOpaque(false);
		// The ImageView is added after the stage view with the same full-size params, so it draws
		// on top, and showing it covers the 3D scene.
		this.addView(mStageView, layoutParams);
		mImageView = new ImageView(getContext());
		this.addView(mImageView, layoutParams);
	}

	private void recycleImageViewBitmap() {
		// Expects the ImageView's drawable to be a BitmapDrawable, as setImageBitmap produces. It
		// returns early when there is no drawable or no bitmap, and a bitmap is recycled at most
		// once.
		BitmapDrawable bd = (BitmapDrawable) mImageView.getDrawable();
		 if (ObjectHelper.isNull(bd))return;
		Bitmap bm = bd.getBitmap();
		 if (ObjectHelper.isNull(bm))return;
		if (!bm.isRecycled()) {
			bm.recycle();
		}
	}

	final void registerScreen() {
		Context context = getContext().getApplicationContext();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_SCREEN_ON);
		intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
		intentFilter.addAction(Intent.ACTION_USER_PRESENT);
		context.registerReceiver(mScreenBroadcastReceiver, intentFilter);
	}

	final void setDragWidgetLayerStage(Stage stage) {
		mLayerStage = stage;
	}

	private void showClockViewHideImageView() {
		// resumeRendering pairs with pauseRendering in showImageViewHideClockView, so the GL
		// thread draws only while the stage is visible.
		mStageView.resumeRendering();
		mStageView.setVisibility(View.VISIBLE);
		mImageView.setVisibility(View.INVISIBLE);
	}

	private void showImageViewHideClockView() {
		mStageView.pauseRendering();
		mStageView.setVisibility(View.INVISIBLE);
		mImageView.setVisibility(View.VISIBLE);
	}

	private void showWelcome() {
		LogHelper.d(TAG, LogHelper.getThreadName());
		mIGioneePlugin3D.onResumeWhenShown();

	}

	final void unRegister() {
		getContext().getApplicationContext().unregisterReceiver(mScreenBroadcastReceiver);
	}

	@Override
	public void changeView() {

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ObjectHelper.isNotNull(mIGioneePlugin3D)) {
			mIGioneePlugin3D.onTouchEvent(ev);
		}

		if (ObjectHelper.isNotNull(mGestureDetector)) {
			mGestureDetector.onTouchEvent(ev);
		}

		return true;
	}

	@Override
	public void enterAppwidgetScreen() {

	}

	/**
	 * Pauses the plugin and rendering, then copies the current stage frame into the ImageView, so
	 * the dragged widget shows a still image.
	 */
	public void freezeForDrag(int flag) {
		hideWelcome();
		showImageViewHideClockView();
		mImageView.setImageBitmap(mStageView.getBitmap());
	}

	@Override
	public int getPermittedCount() {
		return 1;
	}

	@Override
	public int getScreen() {
		return 0;
	}

	public Stage getStage() {
		return mLayerStage;
	}

	@Override
	public int getWidgetId() {
		return 0;
	}

	@Override
	public void leaveAppwidgetScreen() {

	}

	@Override
	public void moveIn(int toScreen) {

	}

	@Override
	public boolean moveOut(int toScreen) {
		return false;
	}

	@Override
	public void onCloseThumbnailView() {
		LogHelper.d(TAG, LogHelper.getThreadName());
		showClockViewHideImageView();

	}

	/**
	 * The plugin is destroyed first, then the stage view is marked destroyed so late surface
	 * callbacks skip it; next the stage is emptied, the views are removed and the snapshot bitmap
	 * is recycled before the references are dropped. Afterwards mStageView and mImageView are
	 * null, so the pause, resume, drag and thumbnail methods must not be called.
	 */
	public void onDestroy() {
		LogHelper.d(TAG, "onDestroy");
		mIGioneePlugin3D.onDestroy();
		mStageView.onDestroy();
		mStageView.getStage().removeAll();
		this.removeAllViews();
		recycleImageViewBitmap();
		mImageView = null;
		mStageView = null;

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Runs only when the layer is inflated from XML; the ImageView starts hidden so the 3D
		// stage shows first.
		mImageView.setVisibility(INVISIBLE);
	}
	
	//EditMode and Thumbnail
	@Override
	public void onOpenThumbnailView() {
		LogHelper.d(TAG, LogHelper.getThreadName());
		showImageViewHideClockView();
		// getBitmap copies the texture's current contents, which stay on the last drawn frame
		// because rendering is now paused.
		mImageView.setImageBitmap(mStageView.getBitmap());

	}

	public void onPause() {
		LogHelper.d(TAG, "onPause" + " this: " + this);
		mIGioneePlugin3D.onPause();
		// Unlike freezeForDrag, no new snapshot is taken, so the ImageView shows whatever bitmap
		// it last held.
		showImageViewHideClockView();

	}

	@Override
	public void onPauseWhenShown(int flag) {

	}

	@Override
	public void onRestoreInstanceState(Bundle savedState) {

	}

	public void onResume() {
		LogHelper.d(TAG, "onResume" + "  mShowWelcome=" + mShowWelcome + ", this: " + this);
		mIGioneePlugin3D.onResume();
		showClockViewHideImageView();
	}

	@Override
	public void onResumeWhenShown(int flag) {
		LogHelper.d(TAG, LogHelper.getThreadName());
		// Resumes the plugin only after a screen-off has armed it, and only once per screen-off.
		if (mShowWelcome) {
			showWelcome();
			mShowWelcome = false;
		}

	}

	/**
	 * Reached on the UI thread via mUiHandler after a native link failure; it takes this layer out
	 * of its parent.
	 */
	protected void onRuntimeError() {
		LogHelper.d(TAG, LogHelper.getThreadName());
		((ViewGroup)getParent()).removeView(this);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {

	}

	@Override
	public void onSpecialPointAnimationStart(String filename) {

	}

	public void refresh() {
		// Picks up the plugin's current gesture listener; this new detector keeps
		// GestureDetector's default of long press enabled.
		mGestureDetector = new GestureDetector(getContext(), mIGioneePlugin3D.getGestureListenner());
	}

	public void setEditModeOn(boolean flag) {
	}

	@Override
	public void setScreen(int screen) {

	}

	@Override
	public void setWidgetId(int widgetId) {

	}

	@Override
	public void startCovered(int children) {
	}

	//Drag mode function
	//StartDrag :Called at the start of a drag.
	@Override
	public void startDrag() {
		LogHelper.d(TAG, "startDrag mIsDrag: " + mAllowDrag);
		// Only the first startDrag freezes the view; the matching stopDrag undoes it once.
		if (!mAllowDrag) {
			freezeForDrag(0);
			mAllowDrag = true;
		}
	}

	@Override
	public void stopCovered(int children) {
	}

	@Override
	public void stopDrag() {
		LogHelper.d(TAG, "stopDrag mAllowDrag: " + mAllowDrag);
		if (mAllowDrag) {
			unfreezeForDrag(0);
			mAllowDrag = false;
		}
	}

	public void unfreezeForDrag(int flag) {
		// Reverses freezeForDrag: showWelcome resumes the plugin, then rendering restarts with the
		// stage shown.
		showWelcome();
		showClockViewHideImageView();
	}

}
