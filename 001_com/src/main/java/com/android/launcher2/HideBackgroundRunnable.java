/*
 * Hides the launcher's cling view, first dropping its background when that background is a bitmap.
 */
package com.android.launcher2;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

class HideBackgroundRunnable implements Runnable {
        final Launcher launcher;
        HideBackgroundRunnable(Launcher launcher){
        	this.launcher = launcher;
        }
        @Override
        public void run(){
            Drawable bg = launcher.mCling.getBackground();
            // Only a bitmap background is detached; any other drawable stays set.
            if (bg != null && bg instanceof BitmapDrawable) {
                launcher.mCling.setBackgroundDrawable(null);
            }
            launcher.mCling.setVisibility(View.GONE);
        }
    }
