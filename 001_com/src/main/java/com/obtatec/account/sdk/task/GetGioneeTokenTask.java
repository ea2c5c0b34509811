/*
 * Asks the bound account service for account info and turns the JSON reply into token callbacks on
 * a GioneeTokenListener. It uses the same wait-on-mLock pattern as the other GioneeAccountBaseTask
 * subclasses: doInBackground blocks until onServiceConnected sets the interface, then calls
 * getInfo with the first parameter. onPostExecute unbinds and then parses the reply. The result
 * counts as success only when user_id and token are both non-empty. tel_no and ul are optional.
 */
package com.obtatec.account.sdk.task;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.obtatec.account.sdk.listener.GioneeTokenListener;
import com.obtatec.account.sdk.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class GetGioneeTokenTask extends GioneeAccountBaseTask
{
    private static final String TAG = "GetGioneeTokenTask";
    
    private GioneeTokenListener mListener;

    public GetGioneeTokenTask(GioneeTokenListener listener, Context context)
    {
        super(context);
        mListener = listener;
    }

    @Override
    protected String doInBackground(String... params)
    {
        LogUtil.i(TAG, "doInBackground");
        String jsonData = null;
        synchronized (mLock)
        {
            // wait until the account service is connected
            if (mGNAccountInterface == null)
            {
                try
                {
                    // The wait releases the lock until onServiceConnected sets mGNAccountInterface
                    // and calls notify. If interrupted, it carries on regardless.
                    mLock.wait();
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            }
            try
            {
                // Only params[0] is read, so the task must be run with at least one argument.
                jsonData = mGNAccountInterface.getInfo(params[0]);
            }
            catch (RemoteException e)
            {
                // On a remote failure jsonData stays null, and onPostExecute reports that as
                // onError.
                e.printStackTrace();
            }
            mLock.notify();
        }
        return jsonData;
    }

    @Override
    protected void onPostExecute(String result)
    {
        super.onPostExecute(result);
        LogUtil.i(TAG, "onPostExecute");
        if(!TextUtils.isEmpty(result))
        {
            try
            {
                JSONObject jsonObject = new JSONObject(result);
                // When a status key is present, no token fields are read. "unlogin" maps to
                // onUnlogin and every other value to onError.
                if(jsonObject.has("status"))
                {
                    if("unlogin".equals(jsonObject.getString("status")))
                    {
                        mListener.onUnlogin();
                    }
                    else
                    {
                        mListener.onError(new Exception());
                    }
                }
                else
                {
                    String guid = jsonObject.has("user_id") ? 
                            jsonObject.getString("user_id") : null;
                    String mobile = jsonObject.has("tel_no") ?
                            jsonObject.getString("tel_no") : null;
                    String access_token = jsonObject.has("token") ?
                            jsonObject.getString("token") : null;
                    String ul = jsonObject.has("ul") ?
                            jsonObject.getString("ul") : null;
                    // Example: {"user_id":"7","token":"t"} gives onComplete("t","7",null,null),
                    // while {"user_id":"7"} alone gives onError. The callback receives the token
                    // first, then user_id as guid, then tel_no and ul.
                    if(!TextUtils.isEmpty(guid) && !TextUtils.isEmpty(access_token))
                    {
                        mListener.onComplete(access_token, guid, mobile, ul);
                    }
                    else
                    {
                        mListener.onError(new Exception());
                    }
                }
            }
            catch (JSONException e)
            {
                LogUtil.i(TAG, e.toString());
                mListener.onError(e);
            }
        }
        else
        {
            LogUtil.i(TAG, "result is empty");
            mListener.onError(new Exception());
        }
    }
    
}
