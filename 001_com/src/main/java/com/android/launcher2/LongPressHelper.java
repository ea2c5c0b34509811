/*
 * Posts itself to the view with the system long-press delay. When it runs, it performs the long
 * click only if the view is still attached and has window focus, and it records that it fired.
 * cancelLongPress removes a pending post, and callers ask isLongPressTriggered whether the touch
 * was used up.
 */
package com.android.launcher2;

import android.view.View;
import android.view.ViewConfiguration;

/**
 * Fires the view's long click when a touch stays down for the long-press timeout; a widget host
 * view uses it because its children take the touches.
 */
public class LongPressHelper implements Runnable {
    private final View view;
    private boolean triggered;
    private boolean pending;

    public LongPressHelper(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        pending = false;
        if (view.getParent() != null && view.hasWindowFocus() && view.performLongClick()) {
            view.setPressed(false);
            triggered = true;
        }
    }

    public void scheduleLongPress() {
        triggered = false;
        pending = true;
        view.postDelayed(this, ViewConfiguration.getLongPressTimeout());
    }

    public void cancelLongPress() {
        triggered = false;
        if (pending) {
            view.removeCallbacks(this);
            pending = false;
        }
    }

    public boolean isLongPressTriggered() {
        return triggered;
    }
}
