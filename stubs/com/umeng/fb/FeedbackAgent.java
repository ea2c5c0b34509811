// Stand-in for the Umeng feedback SDK's com.umeng.fb.FeedbackAgent (its service can't be had here):
// the feedback screen is a mail to the app's feedback address, through the system's mail apps.
package com.umeng.fb;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class FeedbackAgent {
    private final Context mContext;

    public FeedbackAgent(Context context) {
        mContext = context;
    }

    /**
     * Umeng opens its own conversation screen; this starts a mailto activity.
     */
    public void startFeedbackActivity() {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback: " + mContext.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
