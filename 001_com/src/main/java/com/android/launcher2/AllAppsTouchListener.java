/*
 * Tells the launcher when a finger goes down on the all-apps button, without consuming the touch.
 */
package com.android.launcher2;

import android.view.MotionEvent;
import android.view.View;

class AllAppsTouchListener implements View.OnTouchListener {
        final Launcher launcher;

        AllAppsTouchListener(Launcher launcher){
        	this.launcher = launcher;
        }
		@Override
        public boolean onTouch(View v, MotionEvent event) {
              // Masking removes the pointer-index bits, so a multi-touch down still compares equal
              // to ACTION_DOWN.
              switch (event.getAction() & MotionEvent.ACTION_MASK) {
              case MotionEvent.ACTION_DOWN:
                  launcher.onTouchDownAllAppsButton(v);
                  break;
              }
              // Returning false lets click handling still receive the event.
              return false;
          }
    }
