/*
 * Requests an access token from the bound account service with getWeiboAccessToken(appid, expires)
 * and reports to a SinaWeiboListener. It uses the shared GioneeAccountBaseTask pattern:
 * doInBackground waits on mLock until onServiceConnected sets the interface, and onPostExecute
 * unbinds before parsing. The status values unlogin, unBind and unRefresh each have their own
 * callback, and any other status is an error. Without a status key, the reply needs both
 * access_token and uid for onComplete.
 */
package com.obtatec.account.sdk.task;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.obtatec.account.sdk.listener.SinaWeiboListener;
import com.obtatec.account.sdk.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class GetSinaWeiboAccessTokenTask extends GioneeAccountBaseTask
{
    private static final String TAG = "GetSinaWeiboAccessTokenTask";
    
    private SinaWeiboListener mListener;

    public GetSinaWeiboAccessTokenTask(SinaWeiboListener listener, Context context)
    {
        super(context);
        mListener = listener;
    }

    @Override
    protected String doInBackground(String... params)
    {
        // The two params must be passed in this order; expires is handed to the service unchanged
        // as a string.
        String appid = params[0];
        String expires = params[1];
        String jsonData = null;
        synchronized (mLock)
        {
            // wait until the account service is connected
            if (mGNAccountInterface == null)
            {
                try
                {
                    // Releases mLock so the connection callback can set the interface and notify.
                    // An interrupt is printed and the call still runs.
                    mLock.wait();
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            }
            try
            {
                jsonData = mGNAccountInterface.getWeiboAccessToken(appid, expires);
            }
            catch (RemoteException e)
            {
                // A remote failure leaves jsonData null, which reaches the empty-result branch and
                // calls onError.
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
                if(jsonObject.has("status"))
                {
                    String status = jsonObject.getString("status");
                    LogUtil.i(TAG, "status=" + status);
                    // The status strings are matched exactly and case-sensitively, so "unbind"
                    // would be reported through onError.
                    if("unlogin".equals(status))
                    {
                        mListener.onUnlogin();
                    }
                    else if("unBind".equals(status))
                    {
                        mListener.onUnbind();
                    }
                    else if("unRefresh".equals(status))
                    {
                        mListener.onUnrefresh();
                    }
                    else
                    {
                        mListener.onError(new Exception());
                    }
                }
                else
                {
                    String accessToken = jsonObject.has("access_token") ?
                            jsonObject.getString("access_token") : null;
                    String uid = jsonObject.has("uid") ? 
                            jsonObject.getString("uid") : null;
                    // Example: {"access_token":"a"} gives onError, while
                    // {"access_token":"a","uid":"5"} gives onComplete("a","5"). Other keys are
                    // ignored.
                    if(TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(uid))
                    {
                        LogUtil.i(TAG, "accessToken is empty or uid is empty");
                        mListener.onError(new Exception());
                    }
                    else
                    {
                        mListener.onComplete(accessToken, uid);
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
            mListener.onError(new Exception());
        }
    }
}
