package com.android.launcher2;

import android.view.KeyEvent;
import android.view.View;

/**
 * The return value of FocusNavigator.handleViewKey decides whether the key is consumed.
 */
class KeyForwarder implements View.OnKeyListener {

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return FocusNavigator.handleViewKey(v, keyCode, event);
    }
}
