package com.obtatec.change.ui.view;

import android.util.Log;
import android.view.ViewGroup;

class GroupProgressRunnable implements Runnable {
    final WallpaperGroupView mLayout;

    GroupProgressRunnable(WallpaperGroupView groupView) {
        this.mLayout = groupView;
    }

    @Override
    public void run() {
        ChangeProgressBar progressBar = null;
        String tag = null;
        // Checks the first two child pages only. A page's progress bar is its child 1, and it is
        // updated only when its tag matches the URL held in mProgressUrl.
        for (int i = 0; i < 2; i++) {
            ViewGroup frameLayout = (ViewGroup) mLayout.getChildAt(i);
            progressBar = (ChangeProgressBar) frameLayout
                    .getChildAt(1);
            tag = (String) progressBar.getTag();
            if (tag != null && tag.equals(mLayout.mProgressUrl)) {
                Log.d("change-WallpaperGroupView", "url=" + tag + " percent="
                        + mLayout.mProgressPercent);
                progressBar.setProgress(mLayout.mProgressPercent);
                progressBar.invalidate();
            }
        }
    }
}
