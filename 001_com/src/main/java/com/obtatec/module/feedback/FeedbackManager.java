/*
 * Opens the Umeng feedback agent's feedback screen. initFeedback must run before startFeedback, or
 * the exception from the null agent is caught and nothing opens.
 */
package com.obtatec.module.feedback;

import android.content.Context;

import com.umeng.fb.FeedbackAgent;

public class FeedbackManager {
    private FeedbackAgent mFeedback;
    private Context mContext;

    public FeedbackManager(Context context) {
        mContext = context;
    }

    public void initFeedback() {
        mFeedback = new FeedbackAgent(mContext);
    }

    public void startFeedback() {
        try {
            mFeedback.startFeedbackActivity();
        } catch (Exception e) {
            e.getCause();
        }

    }

}
