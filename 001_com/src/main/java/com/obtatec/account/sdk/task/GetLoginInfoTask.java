/*
 * Reads the current account status JSON and the current portrait from the bound account service,
 * then calls the GetLoginInfoListener method that matches account_type. doInBackground waits on
 * the base class's mLock for the connection, fetches both values and keeps the portrait in
 * mPortrait. onPostExecute reads mPortrait later on the UI thread, after the base class has
 * unbound. Only the exact status "unlogin" stops processing early. With any other status the
 * fields are still parsed.
 */
package com.obtatec.account.sdk.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.RemoteException;
import android.text.TextUtils;

import com.obtatec.account.sdk.listener.GetLoginInfoListener;
import com.obtatec.account.sdk.utils.LogUtil;
import com.obtatec.account.sdk.vo.Email;
import com.obtatec.account.sdk.vo.LoginInfo;
import com.obtatec.account.sdk.vo.Phone;
import com.obtatec.account.sdk.vo.QQ;
import com.obtatec.account.sdk.vo.SinaWeibo;

import org.json.JSONException;
import org.json.JSONObject;

public class GetLoginInfoTask extends GioneeAccountBaseTask
{

    private static final String TAG = "GetAccountInfoTask";
    private GetLoginInfoListener mListener;
    /**
     * Written in doInBackground and read in onPostExecute. AsyncTask runs onPostExecute after
     * doInBackground has returned, so the weibo and qq branches see the fetched value.
     */
    Bitmap mPortrait;

    public GetLoginInfoTask(GetLoginInfoListener listener, Context context)
    {
        super(context);
        mListener = listener;
    }

    @Override
    protected String doInBackground(String... params)
    {
        String jsonData = null;
        synchronized (mLock)
        {
            // wait until the account service is connected
            if (mGNAccountInterface == null)
            {
                try
                {
                    mLock.wait();
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            }
            try
            {
                // The task ignores its parameters; it only reads the current account status.
                jsonData = mGNAccountInterface.getAccountStatus();
            }
            catch (RemoteException e)
            {
                e.printStackTrace();
            }
            mLock.notify();
            try
            {
                // The portrait is fetched even when the status call failed. If this call fails,
                // mPortrait stays null and the weibo or qq result carries no photo.
                mPortrait = mGNAccountInterface.getCurrentPortrait();
            }
            catch (RemoteException e)
            {
                e.printStackTrace();
            }
        }
        return jsonData;
    }

    @Override
    protected void onPostExecute(String result)
    {
        super.onPostExecute(result);
        LogUtil.i(TAG, "onPostExecute,result=" + result);
        if (!TextUtils.isEmpty(result))
        {
            try
            {
                JSONObject jsonObject = new JSONObject(result);
                // A status other than "unlogin" falls through to field parsing, so the reply is
                // then read like a normal account record.
                if (jsonObject.has("status"))
                {
                    String status = jsonObject.getString("status");
                    LogUtil.i(TAG, "status=" + status);
                    if ("unlogin".equals(status))
                    {
                        mListener.onUnLogin();
                        return;
                    }
                }
                String uid = jsonObject.has("user_id") ? jsonObject
                        .getString("user_id") : null;
                // The name for email accounts, and the first choice in the fallback branch, comes
                // from ul_pri_displayname.
                String email = jsonObject.has("ul_pri_displayname") ? jsonObject
                        .getString("ul_pri_displayname") : null;
                String nickName = jsonObject.has("nick_name") ? jsonObject
                        .getString("nick_name") : null;
                String mobile = jsonObject.has("tel_no") ? jsonObject
                        .getString("tel_no") : null;

                // Without an account_type key, no listener method is called at all. For example,
                // {"user_id":"1"} produces no callback.
                if (jsonObject.has("account_type"))
                {
                    String mOrgin = jsonObject.getString("account_type");
                    // The comparisons are exact and case-sensitive, so "QQ" or "Email" end up in
                    // the final else branch.
                    if (mOrgin.equals("gionee"))
                    {
                        // Phone accounts use tel_no as the name and get no portrait.
                        LoginInfo algionee = new Phone();
                        algionee.setName(mobile);
                        algionee.setUid(uid);
                        mListener.onPhoneLogin(algionee);
                    }
                    else if (mOrgin.equals("weibo"))
                    {
                        LoginInfo alweibo = new SinaWeibo();
                        alweibo.setName(nickName);
                        alweibo.setUid(uid);
                        alweibo.setPhoto(mPortrait);
                        mListener.onSinaWeiBoLogin(alweibo);
                    }
                    else if (mOrgin.equals("qq"))
                    {
                        LoginInfo alqq = new QQ();
                        alqq.setName(nickName);
                        alqq.setUid(uid);
                        alqq.setPhoto(mPortrait);
                        mListener.onQQLogin(alqq);
                    }
                    else if (mOrgin.equals("email"))
                    {
                        // Email accounts, like phone accounts, get no portrait.
                        LoginInfo alemail = new Email();
                        alemail.setName(email);
                        alemail.setUid(uid);
                        mListener.onEmailLogin(alemail);
                    }
                    else
                    {
                        // Fallback order is ul_pri_displayname, then nick_name. For example,
                        // {"account_type":"x","nick_name":"n"} gives a LoginInfo named "n". If
                        // both are missing, the name is left unset.
                        LoginInfo al = new LoginInfo();
                        if (email != null)
                        {
                            al.setName(email);
                        }
                        else if (nickName != null)
                        {
                            al.setName(nickName);
                        }
                        al.setUid(uid);
                        mListener.onUnKownLogin(al);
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
            // An empty result also covers a failed status call, because jsonData stays null.
            mListener.onError(new Exception());
        }
    }

}
