package com.android.launcher2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class WorkspaceAndHotseatParent extends FrameLayout {
	private Launcher mLauncher;
	private static final String TAG = "WorkspaceAndHotseatParent";

	public WorkspaceAndHotseatParent(Context context) {
		this(context, null);
	}

	public WorkspaceAndHotseatParent(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}

	public WorkspaceAndHotseatParent(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		// The context must be the Launcher activity, or this cast throws.
		mLauncher = (Launcher) context;
	}

	/**
	 * Drops secondary pointer-down events while the workspace scroll is
	 * locked; all other events are dispatched as usual.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// While the workspace scroll is locked, a pointer-down returns false
		// and never reaches the children; every other event dispatches normally.
		return ((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN && mLauncher
				.getWorkspace().isScrollLocked()) ? false : super
				.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		DebugLog.d(TAG, "onTouchEvent : ev = " + event.getAction());

		return super.onTouchEvent(event);
	}


}
