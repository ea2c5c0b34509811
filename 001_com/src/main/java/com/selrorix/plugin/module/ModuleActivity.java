/*
 * Activity base that forwards lifecycle, key and result callbacks to an IActivityHandler built by
 * the subclass. onCreate calls createActivityHandler once, after super.onCreate, and stores the
 * result. Lifecycle callbacks call super first and then the handler, if there is one. Key and back
 * events run the other way: the handler is asked first, and only a false answer falls through to
 * the platform default. A null handler leaves plain activity behaviour.
 */
package com.selrorix.plugin.module;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.fenrovel.planting.utils.SelrorixRootActivity;
import com.selrorix.plugin.module.impl.IActivityHandler;

public abstract class ModuleActivity extends SelrorixRootActivity {

	/**
	 * Assigned only in onCreate; while it is null every callback runs just the superclass code.
	 */
	private IActivityHandler activityHandler;

	/**
	 * May return null. It is called once per activity instance, from onCreate.
	 */
	public abstract IActivityHandler createActivityHandler();

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (this.activityHandler != null) {
			this.activityHandler.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed() {
		// If the handler returns true the back press is consumed and super.onBackPressed, which
		// normally finishes the activity, never runs.
		if (this.activityHandler == null || !this.activityHandler.onBackPressed()) {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Built after super.onCreate so the activity is initialised before the handler receives it
		// as its host in onCreate.
		this.activityHandler = createActivityHandler();
		if(this.activityHandler!=null){
			this.activityHandler.onCreate(savedInstanceState, this);
		}		
	}

	@Override
	protected void onDestroy() {
		// The handler runs after the platform's own onDestroy, so it tears down last.
		super.onDestroy();
		if (this.activityHandler != null) {
			this.activityHandler.onDestroy();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (this.activityHandler != null) {
			// True consumes the key. False falls through to the default, which for BACK leads to
			// onBackPressed and so to the handler's onBackPressed as well.
			if (this.activityHandler.onKeyDown(keyCode, event)) {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyLongPress(int keyCode, KeyEvent event) {
		if (this.activityHandler != null) {
			if (this.activityHandler.onKeyLongPress(keyCode, event)) {
				return true;
			}
		}
		return super.onKeyLongPress(keyCode, event);
	}

	@Override
	public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
		if (this.activityHandler != null) {
			// The handler is not passed repeatCount; it can still read the count from
			// event.getRepeatCount().
			if (this.activityHandler.onKeyMultiple(keyCode, event)) {
				return true;
			}
		}
		return super.onKeyMultiple(keyCode, repeatCount, event);
	}

	@Override
	public boolean onKeyShortcut(int keyCode, KeyEvent event) {
		if (this.activityHandler != null) {
			if (this.activityHandler.onKeyShortcut(keyCode, event)) {
				return true;
			}
		}
		return super.onKeyShortcut(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (this.activityHandler != null) {
			if (this.activityHandler.onKeyUp(keyCode, event)) {
				return true;
			}
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (this.activityHandler != null) {
			this.activityHandler.onNewIntent(intent);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (this.activityHandler != null) {
			this.activityHandler.onPause();
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		if (this.activityHandler != null) {
			this.activityHandler.onPostCreate(savedInstanceState);
		}
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
		if (this.activityHandler != null) {
			this.activityHandler.onPostResume();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (this.activityHandler != null) {
			this.activityHandler.onRestart();
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (this.activityHandler != null) {
			this.activityHandler.onRestoreInstanceState(savedInstanceState);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (this.activityHandler != null) {
			this.activityHandler.onResume();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (this.activityHandler != null) {
			this.activityHandler.onStart();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (this.activityHandler != null) {
			this.activityHandler.onStop();
		}
	}

	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();
		if (this.activityHandler != null) {
			this.activityHandler.onUserLeaveHint();
		}
	}

}
