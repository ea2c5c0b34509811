/*
 * Fetches a token as JSON from the bound account service and reports the outcome to a
 * BaiduPCSListener. doInBackground holds the lock shared with GioneeAccountBaseTask and waits
 * until onServiceConnected supplies the interface. It then calls getBaiduPcsToken and returns the
 * raw string. onPostExecute runs on the UI thread, unbinds through the base class, then parses the
 * JSON. A "status" key always means failure, whatever other fields are present. Without it, a
 * non-empty access_token is required before onComplete is called.
 */
package com.obtatec.account.sdk.task;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.obtatec.account.sdk.listener.BaiduPCSListener;
import com.obtatec.account.sdk.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class GetBaiduPCSAccessTokenTask extends GioneeAccountBaseTask
{
    private static final String TAG = "GetBaiduPCSAccessTokenTask";
    
    private BaiduPCSListener mListener;

    public GetBaiduPCSAccessTokenTask(BaiduPCSListener listener, Context context)
    {
        super(context);
        mListener = listener;
    }

    @Override
    protected String doInBackground(String... params)
    {
        // params must hold at least two values, appid first and appkey second; running the task
        // with a single argument throws ArrayIndexOutOfBoundsException.
        String appid = params[0];
        String appkey = params[1];
        String jsonData = null;
        synchronized (mLock)
        {
            // wait until the account service is connected
            if (mGNAccountInterface == null)
            {
                try
                {
                    // wait() releases mLock, which lets onServiceConnected enter its own
                    // synchronized block, set the interface and call notify. An interrupt is only
                    // printed, and the call below still runs.
                    mLock.wait();
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            }
            try
            {
                jsonData = mGNAccountInterface.getBaiduPcsToken(appid, appkey);
            }
            catch (RemoteException e)
            {
                // A RemoteException leaves jsonData null, and onPostExecute turns that into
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
        // The base onPostExecute unbinds the service before any listener callback runs.
        super.onPostExecute(result);
        LogUtil.i(TAG, "onPostExecute");
        if(!TextUtils.isEmpty(result))
        {
            try
            {
                JSONObject jsonObject = new JSONObject(result);
                if(jsonObject.has("status"))
                {
                    // Only the exact value "unlogin" maps to onUnlogin; any other status is
                    // reported through onError.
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
                    // A missing key becomes null. Only access_token is checked, so
                    // {"access_token":"a"} gives onComplete("a", null, null, null). The callback
                    // order is access token, refresh token, expires_in, scope, which differs from
                    // the order the fields are read in.
                    String accessToken = jsonObject.has("access_token") ? 
                            jsonObject.getString("access_token") : null;
                    String expiresIn = jsonObject.has("expires_in") ?
                            jsonObject.getString("expires_in") : null;
                    String refreshToken = jsonObject.has("refresh_token") ?
                            jsonObject.getString("refresh_token") : null;
                    String scope = jsonObject.has("scope") ?
                            jsonObject.getString("scope") : null;
                    if(!TextUtils.isEmpty(accessToken))
                    {
                        mListener.onComplete(accessToken, refreshToken, expiresIn, scope);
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
