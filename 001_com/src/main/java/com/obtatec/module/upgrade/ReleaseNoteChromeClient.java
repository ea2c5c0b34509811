/*
 * Shows the release notes' loading progress in the activity title, for example the waitting string
 * followed by 40 at 40%, and clears the title once loading reaches 100.
 */
package com.obtatec.module.upgrade;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.android.launcher2.R;

class ReleaseNoteChromeClient extends WebChromeClient {
    final LauncherUpgradeActivity activity;

    ReleaseNoteChromeClient(LauncherUpgradeActivity owner) {
        activity = owner;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        super.onProgressChanged(view, progress);
        if (progress < 100) {
            activity.setTitle(activity.getString(R.string.waitting) + progress);
        } else {
            activity.setTitle("");
        }
    }

}
