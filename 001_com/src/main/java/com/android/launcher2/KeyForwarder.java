package com.android.launcher2;

import android.view.KeyEvent;
import android.view.View;

/**
 * The return value of FocusNavigator.handleKeyNoop decides whether the key is consumed.
 */
class KeyForwarder implements View.OnKeyListener {

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return FocusNavigator.handleKeyNoop(v, keyCode, event);
    }
}
