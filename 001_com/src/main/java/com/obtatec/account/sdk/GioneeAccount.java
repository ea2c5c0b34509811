/*
 * Client-side entry point to the separate com.obtatec.account app. It starts that app's activities
 * by explicit component name, reads login state from its accountStatus content provider, and
 * launches background tasks that fetch account and third-party tokens. getInstance must be called
 * first, because it stores in a static field the context that the provider queries and token tasks
 * use. Flows that need the user start AssistActivity or the account app and park the caller's
 * listener in GioneeAccountBaseListenerMap under a task code. When onActivityResult is later given
 * that code as its request code, it looks the listener up and reports the outcome.
 */
package com.obtatec.account.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.obtatec.account.sdk.activity.AssistActivity;
import com.obtatec.account.sdk.listener.BaiduPCSListener;
import com.obtatec.account.sdk.listener.ChangeMobileListener;
import com.obtatec.account.sdk.listener.GetAmigoAccountInfoListener;
import com.obtatec.account.sdk.listener.GetLoginInfoListener;
import com.obtatec.account.sdk.listener.GioneeTokenListener;
import com.obtatec.account.sdk.listener.SinaWeiboListener;
import com.obtatec.account.sdk.listener.verifyListener;
import com.obtatec.account.sdk.task.GetBaiduPCSAccessTokenTask;
import com.obtatec.account.sdk.task.GetGioneeTokenTask;
import com.obtatec.account.sdk.task.GetLoginInfoTask;
import com.obtatec.account.sdk.task.GetSinaWeiboAccessTokenTask;
import com.obtatec.account.sdk.utils.GioneeUtil;
import com.obtatec.account.sdk.utils.LogUtil;
import com.obtatec.account.sdk.vo.Email;
import com.obtatec.account.sdk.vo.LoginInfo;
import com.obtatec.account.sdk.vo.Phone;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GioneeAccount {
	private static final String TAG = "GioneeAccountSDK";
	
	/**
	 * Extra key under which a JSON string of account fields is passed to the launched activity.
	 */
	public static final String ACCOUNT = "account";
	/**
	 * Extra key carrying the task code (VERIFY, BIND_MOBILE or START_LOGIN) sent to
	 * AssistActivity.
	 */
	public static final String TASK = "task";
	public static final String UID = "user_id";
	public static final String USER_NAME = "ul_pri_displayname";
	
	/**
	 * These task codes serve as extra values, as listener map keys and as the request codes
	 * handled in onActivityResult, so they must stay distinct from each other.
	 */
	public static final int VERIFY = 103;
	public static final int BIND_MOBILE = 101;
	public static final int START_LOGIN = 102;
	public static final int CHANGE_MOBILE_RECEIVER = 104;
	/**
	 * Result codes checked in onActivityResult: 411 counts as success for the login and bind
	 * flows, and 2 counts as success for verification.
	 */
	public static final int BIND_MOBILE_SUCCESS = 411;
	public static final int Authentication_SUCCESS = 2;
	public static final int Authentication_FAIL = 3;
	public static final int Authentication_CANCEL = 4;
	
	/**
	 * Suffixes that are appended to the account package name to form explicit activity class
	 * names.
	 */
	private static final String LOGIN_ACTIVITY_NAME = ".activity.LoginActivity";
	private static final String BUSSINESSACTIVITY_ACTIVITY_NAME = ".activity.BussinessActivity";
	private static final String AUTHENTICATE_ACTIVITY_NAME = ".activity.AuthenticationActivity";
	/**
	 * Compared with resultCode; -1 is the same value as Activity.RESULT_OK.
	 */
	private static final int Success = -1;

	private static final String GIONEE_ACCOUTN_PACKAGE_NAME = "com.obtatec.account";
	/**
	 * Queried by the login-state getters, each of which reads one column (status, userid, username
	 * or emailname) from the first row only.
	 */
	private static final String GIONEE_ACCOUTN_STATUES_URI = "content://com.obtatec.account/accountStatus";

	private static final String TASK_ID = "task_id"; // 账户业务id key
	private static final String U = "u";
	private static final String PK = "pk";
	private static final String PT = "pt";
	private static final String TN = "tn";

	/**
	 * Values sent under TASK_ID: LOGIN goes with the pt and tn extras, AUTO_LOGIN with the u and
	 * pk extras.
	 */
	private static final int LOGIN = 1;
	private static final int AUTO_LOGIN = 2;

	private final static GioneeAccount mInstance = new GioneeAccount();
	/**
	 * Overwritten by every getInstance call, so provider queries and token tasks use whichever
	 * context was stored last.
	 */
	private static Context mContext;
	
	/**
	 * Raw map from a task code, autoboxed to Integer, to the listener waiting on that task. A new
	 * put under the same code replaces the earlier listener. The casts in onActivityResult assume
	 * the listener type that belongs to each code.
	 */
	public HashMap GioneeAccountBaseListenerMap = new HashMap();

	private GioneeAccount () { 
		
	}

	public static GioneeAccount getInstance(Context context) {
		LogUtil.i(TAG, "getInstance");
		mContext = context;
		return mInstance;
	}

	/**
	 * Does nothing unless GioneeUtil.isGionee() returns true. FLAG_ACTIVITY_NEW_TASK lets a
	 * non-Activity context start the activity. Any failure, such as the account app being absent,
	 * is printed and swallowed, so the caller gets no signal.
	 */
	public void callPhoneLoginTask(Context context, String pt, String tn) {
		try {
			if (GioneeUtil.isGionee()) {
				Intent intent = new Intent();
				intent.setClassName(GIONEE_ACCOUTN_PACKAGE_NAME, GIONEE_ACCOUTN_PACKAGE_NAME
						+ BUSSINESSACTIVITY_ACTIVITY_NAME);
				Bundle b = new Bundle();
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				b.putInt(TASK_ID, LOGIN);
				b.putString(PT, pt);
				b.putString(TN, tn);
				intent.putExtras(b);
				context.startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same launch as callPhoneLoginTask, but with TASK_ID set to AUTO_LOGIN and the u and pk
	 * extras instead of pt and tn.
	 */
	public void callPhoneAutoLoginTask(Context context, String u, String publicKey) {
	    try {
	        if (GioneeUtil.isGionee()) {
	            Intent intent = new Intent();
	            intent.setClassName(GIONEE_ACCOUTN_PACKAGE_NAME, GIONEE_ACCOUTN_PACKAGE_NAME
	                    + BUSSINESSACTIVITY_ACTIVITY_NAME);
	            Bundle b = new Bundle();
	            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	            b.putInt(TASK_ID, AUTO_LOGIN);
	            b.putString(U, u);
	            b.putString(PK, publicKey);
	            intent.putExtras(b);
	            context.startActivity(intent);
	        }
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	}

	/**
	 * Unlike the phone tasks, this has no brand check and no catch. A missing account app
	 * therefore raises ActivityNotFoundException to the caller, and the result comes back to the
	 * activity under requestCode.
	 */
	public void login(Activity activity, int requestCode) {
		Intent intent = new Intent();
		intent.setClassName(GIONEE_ACCOUTN_PACKAGE_NAME, GIONEE_ACCOUTN_PACKAGE_NAME
				+ LOGIN_ACTIVITY_NAME);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * True only when the first row's status column equals "login". Any exception yields false,
	 * including a null cursor or a null mContext when getInstance has not run. The cursor is
	 * closed in every case.
	 */
	public boolean isAccountLogin() {
		Cursor cursor = null;
		boolean loginStatus = false;
		try {
			Uri uri = Uri.parse(GIONEE_ACCOUTN_STATUES_URI);
			cursor = mContext.getContentResolver().query(uri, null, null, null, null);
			cursor.moveToFirst();
			loginStatus = "login".equals(cursor.getString(cursor.getColumnIndex("status")));
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.i(TAG, e.toString());
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		return loginStatus;
	}

	/**
	 * Runs its own provider query, separate from the other getters. An empty userid is turned into
	 * null, so callers only need a null check.
	 */
	public String getUserId() {
		Cursor cursor = null;
		try {
			Uri uri = Uri.parse(GIONEE_ACCOUTN_STATUES_URI);
			cursor = mContext.getContentResolver().query(uri, null, null, null, null);
			cursor.moveToFirst();
			String uid = cursor.getString(cursor.getColumnIndex("userid"));
			if (TextUtils.isEmpty(uid)) {
				return null;
			}
			return uid;
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.i(TAG, e.toString());
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		return null;
	}

	/**
	 * Works like getUserId, but reads the username column.
	 */
	public String getUsername() {
		Cursor cursor = null;
		try {
			Uri uri = Uri.parse(GIONEE_ACCOUTN_STATUES_URI);
			cursor = mContext.getContentResolver().query(uri, null, null, null, null);
			cursor.moveToFirst();
			String username = cursor.getString(cursor.getColumnIndex("username"));
			if (TextUtils.isEmpty(username)) {
				return null;
			}
			return username;
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.i(TAG, e.toString());
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		return null;
	}

	/**
	 * Works like getUserId, but reads the emailname column.
	 */
	public String getEmailname() {
		Cursor cursor = null;
		try {
			Uri uri = Uri.parse(GIONEE_ACCOUTN_STATUES_URI);
			cursor = mContext.getContentResolver().query(uri, null, null, null, null);
			cursor.moveToFirst();
			String emailname = cursor.getString(cursor.getColumnIndex("emailname"));
			if (TextUtils.isEmpty(emailname)) {
				return null;
			}
			return emailname;
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.i(TAG, e.toString());
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		return null;
	}

	/**
	 * Sends the phone number as the JSON string {"tel_no": telNum} in the ACCOUNT extra. If the
	 * put fails, the extra is the empty object "{}".
	 */
	public void authenticate(String telNum, Activity activity, int requestCode) {
		Intent intent = new Intent();
		intent.setClassName(GIONEE_ACCOUTN_PACKAGE_NAME,  "com.obtatec.account.activity.AuthenticationActivity");
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("tel_no", telNum);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		intent.putExtra(ACCOUNT, jsonObject.toString());
		activity.startActivityForResult(intent, requestCode);
	}
	
	/**
	 * Needs a non-null loginInfo, because only JSONException is caught. jo is created before the
	 * puts, so a failed put still leaves an object to serialise. The listener is stored under
	 * VERIFY so that onActivityResult with request code VERIFY can reach it.
	 */
	public void verify(Context context, LoginInfo loginInfo,verifyListener listener){
		GioneeAccountBaseListenerMap.put(VERIFY, listener);
		Intent i = new Intent(context,AssistActivity.class);
		JSONObject jo = null;
		try {
			jo = new JSONObject();
			jo.put(UID, loginInfo.getUid());
			jo.put(USER_NAME, loginInfo.getName());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		i.putExtra(ACCOUNT, jo.toString());
		i.putExtra(TASK, VERIFY);
		context.startActivity(i);
		GioneeAccountBaseListenerMap.put(START_LOGIN,listener);			
	}
	
	/**
	 * Answers at once when logged in and a username is present, giving a Phone; failing that, an
	 * email name gives an Email; either carries the provider's user id. Otherwise it starts
	 * AssistActivity with BIND_MOBILE (logged in, but no name) or START_LOGIN (not logged in) and
	 * leaves the listener for onActivityResult. Each getter call here is a separate provider
	 * query.
	 */
	public void getAmigoAccountInfo(Context context,GetAmigoAccountInfoListener listener){
		if(isAccountLogin()){
			if(!TextUtils.isEmpty(getUsername())){
				Phone phone = new Phone();
				phone.setName(getUsername());
				phone.setUid(getUserId());
				listener.onComplete(phone);
			}else if(!TextUtils.isEmpty(getEmailname())){
				Email email = new Email();
				email.setName(getEmailname());
				email.setUid(getUserId());
				listener.onComplete(email);
			}else{
				Intent i = new Intent(context,AssistActivity.class);
				i.putExtra(TASK, BIND_MOBILE);
				context.startActivity(i);
				GioneeAccountBaseListenerMap.put(BIND_MOBILE,listener);
			}
		}else{
			Intent i = new Intent(context,AssistActivity.class);
			i.putExtra(TASK, START_LOGIN);
			context.startActivity(i);
			GioneeAccountBaseListenerMap.put(START_LOGIN,listener);			
		}
	}
	
	/**
	 * Replaces any listener already stored under CHANGE_MOBILE_RECEIVER.
	 */
	public void registeChangeMobileListener(ChangeMobileListener listener){
		GioneeAccountBaseListenerMap.put(CHANGE_MOBILE_RECEIVER,listener);
	}
	
	/**
	 * For START_LOGIN or BIND_MOBILE, a resultCode of -1 or 411 reports a Phone built from fresh
	 * provider reads, and any other result calls onCancel(null). For example, requestCode 102 with
	 * resultCode -1 gives the listener stored under 102 a Phone holding the current username and
	 * user id. For VERIFY, only resultCode 2 counts as success. Other request codes are ignored. A
	 * listener absent from the map throws inside the try and is only logged.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			switch (requestCode) {
			case START_LOGIN:
			case BIND_MOBILE:
				if(resultCode == Success||resultCode == BIND_MOBILE_SUCCESS){
					Phone phone = new Phone();
					phone.setName(getUsername());
					phone.setUid(getUserId());
					((GetAmigoAccountInfoListener)GioneeAccountBaseListenerMap.get(requestCode)).onComplete(phone);
				}else{
					((GetAmigoAccountInfoListener)GioneeAccountBaseListenerMap.get(requestCode)).onCancel(null);
				}
				break;
			case VERIFY:
				if(resultCode == Authentication_SUCCESS ){
					((verifyListener)GioneeAccountBaseListenerMap.get(requestCode)).onSucess(null);
				}else{
					((verifyListener)GioneeAccountBaseListenerMap.get(requestCode)).onCancel(null);
				}
				break;
            default:
                break;
			}

		} catch (Exception e) {
			LogUtil.e(e);
		}
	}
	
	/**
	 * Each token call builds a new task bound to the stored mContext and the given listener. Here
	 * the second argument is an empty string in the slot that refreshBaiduPCSAccessToken fills
	 * with the refresh token.
	 */
	public void getBaiduPCSAccessToken(String grant_Type,BaiduPCSListener listener) {
		new GetBaiduPCSAccessTokenTask(listener,mContext).execute(grant_Type,"");
	}
	
	public void refreshBaiduPCSAccessToken(String grant_Type, String refresh_Token, BaiduPCSListener listener) {
		new GetBaiduPCSAccessTokenTask(listener,mContext).execute(grant_Type,refresh_Token);
	}
	
	public void getGioneeToken(String grant_Type, GioneeTokenListener listener) {
		new GetGioneeTokenTask(listener,mContext).execute(grant_Type);
	    
	}
	
	public void getLoginInfo(GetLoginInfoListener listener) {
		new GetLoginInfoTask(listener,mContext).execute("");
	}
	
	/**
	 * Passes an empty string as the only task argument, like getLoginInfo.
	 * refreshSinaWeiboAccessToken passes the refresh token in that slot instead.
	 */
	public void getSinaWeiboAccessToken(SinaWeiboListener listener) {
		new GetSinaWeiboAccessTokenTask(listener,mContext).execute("");
	} 
	
	public void refreshSinaWeiboAccessToken(String refresh_token, SinaWeiboListener listener) {
		new GetSinaWeiboAccessTokenTask(listener,mContext).execute(refresh_token);
	}
	
}
