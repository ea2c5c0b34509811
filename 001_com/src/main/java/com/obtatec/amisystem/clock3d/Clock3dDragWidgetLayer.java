/*
 * Hosts a 3D clock plugin inside a DragWidgetLayer. The initData override sets a default typeface
 * from the first font path in an asset list that loads. It then builds a ClockView to get the
 * plugin and its extra interface, and adds a hidden edit image to the stage. Attach and detach are
 * forwarded to the extra interface and also set ConfigHelper's layer-created flag. Touch events
 * and stopDrag keep ConfigHelper's motion-on-layer flag up to date, and edit mode shows or hides
 * the edit image. mPlugin3DExtra and mEditImg are assigned only in initData, so the methods that
 * use them need initData to have run first.
 */
package com.obtatec.amisystem.clock3d;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.obtatec.amisystem.clock3d.utils.ClockUtils;
import com.obtatec.amisystem.helper.ConfigHelper;
import com.obtatec.amisystem.helper.FileHelper;
import com.obtatec.amisystem.helper.LogHelper;
import com.obtatec.amisystem.helper.ObjectHelper;
import com.obtatec.amisystem.plugin3d.DragWidgetLayer;
import com.obtatec.amisystem.plugin3d.IPlugin3DExtraInterface;
import com.obtatec.amisystem.plugin3d.IPlugin3DSpecialPointAnimation;
import com.mediatek.ngin3d.Container;
import com.mediatek.ngin3d.Image;
import com.mediatek.ngin3d.Point;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class Clock3dDragWidgetLayer extends DragWidgetLayer {
	private static final String TAG = "Clock3dDragWidgetLayer";
	private IPlugin3DExtraInterface mPlugin3DExtra;
	private Image mEditImg;
	private IPlugin3DSpecialPointAnimation mPlugin3DSpecialPointAnimation;
	
	public Clock3dDragWidgetLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public Clock3dDragWidgetLayer(Context context) {
		super(context);
	}
	
	/**
	 * Reads one font path per line from the asset file and tries each path in order; the first one
	 * that yields a Typeface becomes the default, and the loop then stops. For example, with lines
	 * A and B, if A throws, the default is cleared; if B then loads, the default is B.
	 */
	private void initDefaultTypeface(Context context) {
		LogHelper.d(TAG, LogHelper.getThreadName());
		
		ArrayList<String> typefacePathList = new ArrayList<String>();
		try {
			BufferedReader reader = 
				new BufferedReader(new InputStreamReader(FileHelper.getInputStreamFromAsset(context, "clock3d_default_typeface_path.gntxt")));
			
			String typefacePath = reader.readLine();
			// readLine returns null at the end of the stream, which ends the collection loop.
			while(ObjectHelper.isNotNull(typefacePath)) {
				typefacePathList.add(typefacePath);
				typefacePath = reader.readLine();
			}
			
			for (String path : typefacePathList) {
				LogHelper.d(TAG, LogHelper.getThreadName() + "typefacePath-" + path);
				
				try {
					Typeface typeface = Typeface.createFromFile(path);
					if (ObjectHelper.isNotNull(typeface)) {
						ConfigHelper.setDefaultTypeface(typeface);
						LogHelper.d(TAG, LogHelper.getThreadName() + " the last typefacePath is OK");
						break;
					}
				} catch (Exception e) {
					// A failed path clears the default. Since a success breaks out of the loop,
					// the default stays null unless a later path loads.
					ConfigHelper.setDefaultTypeface(null);
					LogHelper.d(TAG, LogHelper.getThreadName() + "Typeface Exception-" + e.getMessage());
				}
			}
		} catch (IOException e) {
			// If the asset cannot be opened or read, no path is tried and the default typeface is
			// cleared.
			LogHelper.d(TAG, LogHelper.getThreadName() + "IOException-" + e.getMessage());
			ConfigHelper.setDefaultTypeface(null);
			e.printStackTrace();
		}
	}
	
	private void initEditImgView(Context context) {
		Container container = new Container();
		mEditImg = Image.createFromAsset("clock_edit.png");
		mEditImg.setVisible(false);
		// The container is positioned at (0.5, 0.5, 0) with the Point flag set to true, and the
		// edit image inside it starts hidden.
		container.setPosition(new Point(0.5f, 0.5f, 0.0f, true));
		
		container.add(mEditImg);
		
		getStage().add(container);
	}
	
	/**
	 * mIGioneePlugin3D is the inherited field that initData assigns from the ClockView, so this
	 * must run after initData.
	 */
	public void addRootContainer() {
		LogHelper.d(TAG, LogHelper.getThreadName());
		
		getStage().add(mIGioneePlugin3D.getContainer());
	}
	
	@Override
	public void changeView() {
		// Delegates the view change to the plugin's extra interface and passes null as the
		// argument.
		mPlugin3DExtra.changeClock3dView(null);
	}
	
	/**
	 * Once the reference is cleared, onSpecialPointAnimationStart does nothing until
	 * setPlugin3DSpecialPointAnimation sets a new listener.
	 */
	public void deletePlugin3DSpecialPointAnimation() {
		if (ObjectHelper.isNotNull(mPlugin3DSpecialPointAnimation)) {
			mPlugin3DSpecialPointAnimation = null;
		}
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Only ACTION_DOWN and ACTION_UP change the shared flag; stopDrag also sets it to false.
		// Every event still reaches the superclass.
		if (MotionEvent.ACTION_DOWN == event.getAction()) {
			ConfigHelper.setMotionEventOnDragWidgetLayer(true);
			LogHelper.d(TAG, LogHelper.getThreadName() + "ACTION_DOWN");
		}
		
		if(MotionEvent.ACTION_UP == event.getAction()) {
			ConfigHelper.setMotionEventOnDragWidgetLayer(false);
			LogHelper.d(TAG, LogHelper.getThreadName() + "ACTION_UP");
		}
		
		return super.dispatchTouchEvent(event);
	}
	
	public Image getEditImg() {
		return mEditImg;
	}
	
	/**
	 * Returns the same asset name that initEditImgView loads.
	 */
	protected String getEditImgNameFormAsset() {
		return "clock_edit.png";
	}
	
	@Override
	protected void initData(Context context) {
		LogHelper.d(TAG, LogHelper.getThreadName() 
				+ "current clock plugin version=" + ClockUtils.getClockPluginVersion() 
				+ " description-" + ClockUtils.getClockPluginVersionDescription());
		
		// The typeface is set before the ClockView is built, and the edit image is added to the
		// stage last.
		initDefaultTypeface(context);
		
		ClockView view = new ClockView(context, this);
		mIGioneePlugin3D = view.getGioneePlugin3D();
		mPlugin3DExtra = view.getIPlugin3DExtraInterface();				
		
		initEditImgView(context);
	}
	
	@Override
	protected void onAttachedToWindow() {
		LogHelper.d(TAG, LogHelper.getThreadName());
		// The plugin is notified before the superclass attach, and the created flag is set only
		// after both calls.
		mPlugin3DExtra.onAttachedToWindow(getContext());
		super.onAttachedToWindow();
		ConfigHelper.setDragWidgetLayerCreated(true);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		LogHelper.d(TAG, LogHelper.getThreadName());
		// Mirrors attach: the plugin is notified first, then the superclass, then the flag is
		// cleared.
		mPlugin3DExtra.onDetachedFromWindow(getContext());
		super.onDetachedFromWindow();
		ConfigHelper.setDragWidgetLayerCreated(false);
	}
	
	@Override
	public void onSpecialPointAnimationStart(String adjustingBasisEventName) {
		if (ObjectHelper.isNotNull(mPlugin3DSpecialPointAnimation)) {
			mPlugin3DSpecialPointAnimation.onSpecialPointAnimationStart(adjustingBasisEventName);
		}
	}
	
	public void removeAllOfTheRootContainer() {
		LogHelper.d(TAG, LogHelper.getThreadName());
		
		getStage().removeAll();
	}
	
	@Override
	public void setEditModeOn(boolean isEdit) {
		if (isEdit) {
			// The edit image's visibility always matches isEdit before the superclass handles the
			// mode change.
			mEditImg.setVisible(true);
		} else {
			mEditImg.setVisible(false);
		}
		
		super.setEditModeOn(isEdit);
	}
	
	public void setPlugin3DSpecialPointAnimation(IPlugin3DSpecialPointAnimation plugin3DSpecialPointAnimation) {
		mPlugin3DSpecialPointAnimation = plugin3DSpecialPointAnimation;
	}
	
	@Override
	public void stopDrag() {
		super.stopDrag();
		// Sets the flag to false whenever a drag stops, even if no ACTION_UP has passed through
		// dispatchTouchEvent.
		ConfigHelper.setMotionEventOnDragWidgetLayer(false);
	}
}
