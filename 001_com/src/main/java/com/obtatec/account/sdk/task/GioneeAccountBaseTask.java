/*
 * Base for background tasks that talk to the account service through a bound AIDL interface.
 * Before the task runs, onPreExecute binds the service from the UI thread. onServiceConnected then
 * stores the interface under mLock and notifies that lock, so the background step that subclasses
 * supply in doInBackground can wait on mLock until the interface arrives. When the task finishes
 * or is cancelled, the connection is unbound.
 */
package com.obtatec.account.sdk.task;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.IBinder;

import com.obtatec.account.aidl.GNAccountInterface;
import com.obtatec.account.sdk.utils.LogUtil;

public abstract class GioneeAccountBaseTask extends AsyncTask<String, Void, String>
{
    private static final String TAG = "GioneeAccountBaseTask";
    /**
     * Monitor shared by the binder callback and the background thread; the interface is assigned
     * and notify is called while holding it, so a waiter sees the new value once it wakes.
     */
    protected Object mLock = new Object();
    protected Context mContext;
    protected GNAccountInterface mGNAccountInterface;
    protected ServiceConnection mServiceConnection = new ServiceConnection()
    {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service)
        {
            LogUtil.i(TAG, "onServiceConnected");
            synchronized (mLock)
            {
                mGNAccountInterface = GNAccountInterface.Stub.asInterface(service);
                // wake the task waiting in doInBackground
                mLock.notify();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name)
        {
            LogUtil.i(TAG, "onServiceDisconnected");
            mGNAccountInterface = null;
        }
    };

    protected GioneeAccountBaseTask(Context context)
    {
        // Keeping the application context means an Activity passed in is not retained by this
        // field while the binding lives.
        mContext = context.getApplicationContext();
    }

    @Override
    protected void onPreExecute()
    {
        LogUtil.i(TAG, "onPreExecute");
        if (mGNAccountInterface == null)
        {
            bindService();
        }
    }

    protected void bindService()
    {
        LogUtil.i(TAG, "bindService");
        try
        {
            // The action is the AIDL interface's fully qualified name, and setPackage makes the
            // intent explicit, which bindService requires on Android 5.0 and later.
            Intent intent = new Intent(GNAccountInterface.class.getName());
            intent.setPackage("com.obtatec.account");
            boolean isSuc = mContext.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
            if (!isSuc)
            {
                LogUtil.i(TAG, "bindService fail");
                // no service will connect: skip doInBackground, which would wait for it forever
                cancel(true);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            LogUtil.i(TAG, e.toString());
            cancel(true);
        }
    }

    protected void unbindService()
    {
        LogUtil.i(TAG, "unBindService");
        if (mGNAccountInterface != null)
        {
            try
            {
                mContext.unbindService(mServiceConnection);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                LogUtil.i(TAG, e.toString());
            }
        }
    }

    @Override
    protected void onPostExecute(String result)
    {
        // Runs on the UI thread after doInBackground returns and releases the binding whatever the
        // result; subclasses that override this must call super to keep unbinding.
        unbindService();
    }

    /** Cancelled only when the bind fails: the empty result goes to onPostExecute, which reports it as an error. */
    @Override
    protected void onCancelled(String result)
    {
        onPostExecute(result);
    }

}
