/*
 * Opens the feedback screen of FeedbackAgent. createAgent must run before startFeedback: while
 * agent is still null, the call throws, the catch discards the exception, and nothing opens.
 */
package com.obtatec.module.feedback;

import android.content.Context;

import com.umeng.fb.FeedbackAgent;

public class FeedbackHelper {
	private Context mContext;
	private FeedbackAgent agent;

	public FeedbackHelper(Context context) {
		this.mContext = context;
	}

	public void createAgent() {
		agent = new FeedbackAgent(mContext);
	}
	
	public void startFeedback(){
		try{
			agent.startFeedbackActivity();
		}catch(Exception e){
			Throwable tr = e.getCause();
		}
	}
}
