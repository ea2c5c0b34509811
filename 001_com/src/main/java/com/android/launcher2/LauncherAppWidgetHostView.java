/*
 * Hosts one app widget on the launcher and draws an edit frame and a delete button around its
 * content. A touch state machine shared by onInterceptTouchEvent and onTouchEvent tracks the down
 * point, a touch slop, a pressed flag for the delete button and a LongPressHelper. The
 * delete-button bounds come from the last drawn frame, so hit tests depend on dispatchDraw having
 * run. Releasing inside those bounds removes the widget through the launcher as WidgetContainer.
 * updateAppWidget records orientation for hasOrientationChanged and notifies an optional update
 * listener.
 */
package com.android.launcher2;

import android.appwidget.AppWidgetHostView;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RemoteViews;

import com.obtatec.smartarrange.PreviewManager;

public class LauncherAppWidgetHostView extends AppWidgetHostView {

	private WidgetUpdateListener updateListener;

	private Launcher mLauncher;	
	
	private WidgetContainer container;
	
	private EditModeManager deviceState;
	
	private LayoutInflater mInflater;

	private LongPressHelper longPressHelper;
	
	/**
	 * Orientation at the last updateAppWidget; it is 0, the undefined orientation, until the first
	 * update.
	 */
	private int lastOrientation; 

	/**
	 * bounds of the delete button
	 */
	private Rect deleteButtonBounds;
	
	/**
	 * Set in onSizeChanged to the view inset by the delete drawable size on every side, and drawn
	 * into by drawDeleteIcon; for w=200, h=100 and size 10 it is (10,10)-(190,90).
	 */
	private Rect deleteBounds;

	/**
	 * whether the delete button is being pressed.
	 * this flag returns to false if the finger moved
	 * beyond the slop range.
	 */
	private boolean pressed = false;
	
	/** Indicates whether draw the widget frame and delete button. */
	private boolean drawEnabled = true;

	private Drawable backgroundDrawable;
	private Drawable pressedDrawable;
	private Drawable deleteDrawable;
	
	/**
	 * finger touch coordinate at ACTION_DOWN
	 */
	private float downX, downY;

	/**
	 * max. touched-move-distance that would still be considered
	 * as a click(or long-press)
	 */
	protected int mTouchSlop;
	
	
	
	/**
	 * Resize states of the frame, held in the public mode field.
	 */
	public static enum ResizeState {
		NONE,
		RESIZE_MODE, 
		RESIZE_CLEAR
	}

	/**
	 * Read here only by drawBackground, where RESIZE_CLEAR skips one frame and resets to NONE; a
	 * release inside the view also resets it to NONE.
	 */
	public ResizeState mode = ResizeState.NONE;
	
	
	public LauncherAppWidgetHostView(Context context) {
		super(context);
		// The context must be the Launcher activity, which must also implement WidgetContainer, or
		// these casts throw ClassCastException.
		mLauncher = (Launcher)context;
		container = (WidgetContainer)mLauncher;
		longPressHelper = new LongPressHelper(this);
		deleteButtonBounds = new Rect();
		deviceState = EditModeManager.getInstance();
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		
		// Frame and delete drawables come from the shared cache, and each draw sets their bounds
		// just before drawing.
		backgroundDrawable = LauncherAppState.getInstance().getBitmapAndDrawableCache().getFocusedDrawable();
        pressedDrawable = LauncherAppState.getInstance().getBitmapAndDrawableCache().getPressedDrawable();
        deleteDrawable = LauncherAppState.getInstance().getBitmapAndDrawableCache().getDropDrawable();
        deleteBounds = new Rect();
	}

	
	 

	/**
	 * Draws only in breathing mode, while the view is visible and drawing is enabled.
	 */
	private void drawDeleteIcon(Canvas canvas) {
		 
		if(!mLauncher.isBreathing() || getVisibility() != View.VISIBLE || !drawEnabled){
			return;
		}
		
		deleteDrawable.setBounds(deleteBounds);
		deleteDrawable.draw(canvas);
	}
	
	/**
	 * Uses the same gates as drawDeleteIcon. While the drag layer animates, or once after
	 * RESIZE_CLEAR, it draws nothing and resets mode to NONE; otherwise it draws the pressed or
	 * normal frame at its intrinsic size from the origin and copies that area into
	 * deleteButtonBounds, which starts empty so no touch hits it before the first draw.
	 */
	private void drawBackground(Canvas canvas) {
		if(!mLauncher.isBreathing() || getVisibility() != View.VISIBLE || !drawEnabled){
			return;
		}
		if (mLauncher.getDragLayer().isAnimating() || mode.equals(ResizeState.RESIZE_CLEAR)) {
			mode = ResizeState.NONE;
		} else {		
	        Drawable focusedDrawable;
			if(pressed){  
	            focusedDrawable = pressedDrawable;
	        }else{
	            focusedDrawable = backgroundDrawable; 
	        }
			
			focusedDrawable.setBounds(0, 0, focusedDrawable.getIntrinsicWidth(), focusedDrawable.getIntrinsicHeight());
			focusedDrawable.draw(canvas);
			deleteButtonBounds.set(0, 0, focusedDrawable.getIntrinsicWidth(),focusedDrawable.getIntrinsicHeight());
		} 
	}
	 
	
	/**
	 * True when either axis moved more than mTouchSlop from the down point; with a slop of 8, a
	 * move of 9 in x and 0 in y counts.
	 */
	private boolean isMovedBeyondSlop(MotionEvent event){
		float y = event.getY();
		float x = event.getX();
		float deltaY = Math.abs(y - downY);
		float deltaX = Math.abs(x - downX);
		if(deltaX > mTouchSlop || deltaY > mTouchSlop){
			return true;
		}
		return false;
	}

	/**
	 * Removal is handed to the launcher as WidgetContainer.
	 */
	private void deleteWidget(){
		DebugLog.d("LauncherAppWidgetHostView", "deleteWidget");
		container.removeItem(this);
	}

	/**
	 * 
	 * @return true if the pressed status is cleared
	 */
	private boolean clearPressed(){
		boolean pressedStateRemoved = false;
		// Invalidates only when the flag actually changes, so the frame is redrawn in its normal
		// state.
		if(pressed){
			pressed = false;
			invalidate();
			pressedStateRemoved = true;
		}
		return pressedStateRemoved;
	}
	
	public void setUpdateListener(WidgetUpdateListener updateListener) {
		this.updateListener = updateListener;
	}
	/**
	 * Turns frame and delete icon drawing on or off and redraws at once.
	 */
	public void setDrawEnabled(boolean drawEnabled) {
		this.drawEnabled = drawEnabled;
		invalidate();
	}
	
	/**
	 * also cancels the pending long press of the long press helper
	 */
	@Override
	public void cancelLongPress() {
		super.cancelLongPress();
		longPressHelper.cancelLongPress();
	}
	 
	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The delete icon is drawn under the widget's children and the frame over them.
		drawDeleteIcon(canvas);
		super.dispatchDraw(canvas);
		drawBackground(canvas);
	}
	
	/**
     * Prevent every view inside the widget from getting focus.
     */
	@Override
    public int getDescendantFocusability() {
        return ViewGroup.FOCUS_BLOCK_DESCENDANTS;
    } 
	
	@Override
	protected View getErrorView() {
		// Inflated from appwidget_error with this view as layout parent but not attached to it.
		return mInflater.inflate(R.layout.appwidget_error, this, false);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if(longPressHelper.isLongPressTriggered()){
			// a long press has already fired: cancel it and take the event
			longPressHelper.cancelLongPress();
			return true;
		}
		
		
		int action = event.getAction();
		switch (action) {
		// Every down schedules a long press. The event is taken from the children in edit mode,
		// while a preview is available, inside the delete button, or in breathing mode.
		case MotionEvent.ACTION_DOWN:
			longPressHelper.scheduleLongPress();
			if(deviceState.isEditing() || PreviewManager.getInstance().isLauncherAvailable()){
				return true;
			}
			
			// Recorded here so MOVE and UP measure slop from this point.
			downY = event.getY();
			downX = event.getX();
			if(deleteButtonBounds.contains((int)downX, (int)downY)){
				return true;
			}
			if(mLauncher.isBreathing()){
				return true;
			}
			return false;
		// Moving beyond slop cancels both long presses but never intercepts, so the children keep
		// the gesture.
		case MotionEvent.ACTION_MOVE:
			float y = event.getY();
			float x = event.getX();
			float deltaY = Math.abs(y - downY);
			float deltaX = Math.abs(x - downX);
			if(deltaX > mTouchSlop || deltaY > mTouchSlop){
				Log.d("LauncherAppWidgetHostView", "cancelLongPress");
				cancelLongPress(); 
			}
			return false;
		case MotionEvent.ACTION_CANCEL:
		// Any end of gesture drops the pending long press. The stream is then taken if the delete
		// button was pressed, the finger moved beyond slop, or the launcher is breathing.
		case MotionEvent.ACTION_UP:
			longPressHelper.cancelLongPress();
			
			if(clearPressed()){
				return true;
			}
			if(isMovedBeyondSlop(event)){
				return true;
			}
			if(mLauncher.isBreathing()){
				return true;
			}
			return false;
		default:
			return false; 
		}
		
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		int size = getResources().getDimensionPixelSize(R.dimen.widget_delete_drawable_size);
		deleteBounds.set(size, size, w - size, h - size);
	}

	/**
	 *  deletes the widget immediately if the delete button
	 *  is clicked.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// super handles the event first and its result is returned, except that a down on the
		// delete button is always consumed.
		boolean result = true;
		result = super.onTouchEvent(event);
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			downX = event.getX();
			if (deleteButtonBounds.contains((int) downX, (int) downY)) {
				pressed = true;
				invalidate();
				return true;
			} 
			break;

		case MotionEvent.ACTION_MOVE:
			float y = event.getY();
			float x = event.getX();
			float deltaY = Math.abs(y - downY);
			float deltaX = Math.abs(x - downX);
			// Leaving the slop cancels long presses and releases a pressed delete button.
			if (deltaX > mTouchSlop || deltaY > mTouchSlop) {
				cancelLongPress();
				if (pressed) {
					pressed = false;
					invalidate();
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			y = event.getY();
			x = event.getX();
			deltaY = Math.abs(y - downY);
			deltaX = Math.abs(x - downX);
			// Unlike isMovedBeyondSlop, a release is ignored only when both axes exceed slop: with
			// slop 8, dx 10 and dy 3 still reach the checks below.
			if (deltaX > mTouchSlop && deltaY > mTouchSlop) {
				// click is beyond slop, ignored. 
			} else if (deleteButtonBounds.contains((int) x, (int) y)) {
				// A cancel inside the button only clears the pressed state; only a real release
				// deletes the widget.
				if (action == MotionEvent.ACTION_UP) {
					deleteWidget();
				}
			} else {
				// A release elsewhere inside the visible area ends any resize state.
				Rect rect = new Rect();
				getLocalVisibleRect(rect);
				if (rect.contains((int) x, (int) y)) {
					mode = ResizeState.NONE;
					if (!pressed) {
						invalidate();
					}
				}
			}
		    // The pressed state is cleared at the end of every gesture.
		    if (pressed) {
				pressed = false;
				invalidate();
			}
			longPressHelper.cancelLongPress();
			break;
		default:
			break;
		}

		return result;
	}
	
	/**
	 * True when the current orientation differs from the one stored by the last updateAppWidget,
	 * and for any defined orientation before the first update.
	 */
	public boolean hasOrientationChanged() {
		int orientation = mLauncher.getResources().getConfiguration().orientation;
		if(lastOrientation != orientation) {
			return true;
		} else {
			return false;
		}
	}
	  
	@Override
	public void updateAppWidget(RemoteViews views) {
		// Recorded on every update, so hasOrientationChanged compares against the orientation the
		// current views were applied in.
		lastOrientation = mLauncher.getResources().getConfiguration().orientation;
		super.updateAppWidget(views);
		// The listener is notified only after super has applied the views.
		if (updateListener != null) {
			updateListener.refreshWidget();
		}
	}

}
