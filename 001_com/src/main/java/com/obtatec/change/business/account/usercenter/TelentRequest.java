/*
 * Calls the user-center telent endpoint with a user id and username and reports whether the server
 * answered with result true. execute queues a TelentRequestTask on the shared pool. The callback
 * then parses the body and sends MSG_SET_NICKNAME with the outcome as its first integer argument.
 */
package com.obtatec.change.business.account.usercenter;

import android.content.Context;
import android.os.Message;

import com.obtatec.change.framework.MessageCenter;
import com.obtatec.change.framework.MessageConstants;
import com.obtatec.change.framework.MessageHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class TelentRequest extends AccountBaseRequestEntity {
	String mId; // userid
	/**
	 * Starts at 0 and is set only by parseResponse. It is left unchanged when the body is not
	 * valid JSON, so the failure message sends whatever it holds.
	 */
	private int result = 0;
	String username;

	public TelentRequest(Context context, String id, String username) { 
		super(context);
		mId = id;
		this.username = username;
	}

	@Override
	protected void sendSuccessMessage() {
		Message message = MessageHelper.obtainMessage(MessageConstants.MSG_SET_NICKNAME, null, result, 0);
		MessageCenter.getInstance().send(message);
	}

	@Override
	protected void sendFailureMessage() {
		Message message = MessageHelper.obtainMessage(MessageConstants.MSG_SET_NICKNAME, null, result, 0);
		MessageCenter.getInstance().send(message);
	}

	@Override
	public void execute() {
		sendRequest();
	}

	@Override
	protected void parseResponse() {
		try {
			JSONObject responseJson = new JSONObject(responseData);
			// A missing result key reads as false, giving 0.
			if (responseJson.optBoolean("result")) {
				result = 1;
			} else {
				result = 0;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	protected void sendRequest() {
		EXECUTOR.submit(new TelentRequestTask(this));
	}

}
