/*
 * Fetches user info for a user id from the user-center root path. It publishes the user_rname it
 * finds as the object of MSG_GET_NICKNAME. execute queues a UserNameRequestTask; on failure the
 * same message goes out with a null object.
 */
package com.obtatec.change.business.account.usercenter;

import android.content.Context;
import android.os.Message;

import com.obtatec.change.framework.MessageCenter;
import com.obtatec.change.framework.MessageConstants;
import com.obtatec.change.framework.MessageHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserNameRequest extends AccountBaseRequestEntity {
	String mId; // userid
	/**
	 * Stays null when the userinfo array is empty or the body fails to parse.
	 */
	private String userRname;

	public UserNameRequest(Context context, String id) { 
		super(context);
		mId = id;
	}

	@Override
	protected void sendSuccessMessage() {
		Message message = MessageHelper.obtainMessage(MessageConstants.MSG_GET_NICKNAME, userRname, 0, 0);
		MessageCenter.getInstance().send(message);
	}

	@Override
	protected void sendFailureMessage() {
		Message message = MessageHelper.obtainMessage(MessageConstants.MSG_GET_NICKNAME, null, 0, 0);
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
			JSONArray userinfoArray = responseJson.getJSONArray("userinfo");
			// Each entry overwrites userRname, so with several entries the last one wins.
			// optString gives an empty string for an entry without the key.
			for (int i = 0; i < userinfoArray.length(); i++) {
				JSONObject userinfo = (JSONObject) userinfoArray.opt(i);
				userRname = userinfo.optString("user_rname");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	protected void sendRequest() {
		EXECUTOR.submit(new UserNameRequestTask(this));
	}

}
