/*
 * Key listener that closes the launcher's item-selection window when the Back key is released.
 */
package com.android.launcher2;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener2 implements View.OnKeyListener {
    final Launcher launcher;

    BackKeyListener2(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                launcher.dismissSelectItemWindow();
            }
        }
        // Returning false leaves the event unconsumed, so other handlers still receive both the
        // down and up Back events.
        return false;
    }
}
