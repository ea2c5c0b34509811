/*
 * Sends every key event on the attached view to FocusNavigator with the current screen orientation
 * and returns whether it was handled.
 */
package com.android.launcher2;

import android.view.KeyEvent;
import android.view.View;

class DispatchKeyListener implements View.OnKeyListener {
    @Override
	public boolean onKey(View v, int code, KeyEvent event) {
        return FocusNavigator.handleWorkspaceKey(v, code, event,
                v.getResources().getConfiguration().orientation);
    }
}
