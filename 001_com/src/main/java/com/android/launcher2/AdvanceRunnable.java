/*
 * Advances a view one step by calling advance() when the view implements Advanceable. Any other
 * view, including null, is ignored, since instanceof is false for null.
 */
package com.android.launcher2;

import android.view.View;
import android.widget.Advanceable;

class AdvanceRunnable implements Runnable {
        final LauncherHandler owner;
        final View view;

        AdvanceRunnable(LauncherHandler handler, View v) {
            this.owner = handler;
            this.view = v;
        }

        public void run() {
            if (view instanceof Advanceable) {
                ((Advanceable)view).advance();
            }
        }
}
