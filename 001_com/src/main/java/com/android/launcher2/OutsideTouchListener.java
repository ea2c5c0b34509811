/*
 * Dismisses the popup when a touch lands outside its window and consumes that event; any other
 * touch is passed on unhandled.
 */
package com.android.launcher2;

import android.view.MotionEvent;
import android.view.View;

class OutsideTouchListener implements View.OnTouchListener {

    final PopupWindowBase popup;

    OutsideTouchListener(PopupWindowBase popup) {
        this.popup = popup;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            popup.dismiss();
            return true;
        }
        return false;
    }
}
