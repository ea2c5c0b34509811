/*
 * Fires five seconds after a listener request starts. If that request is still running and no
 * finish callback has been sent, it ends the model update and tells the listener itself. Otherwise
 * it only resets isWelcomeCallbackDone, because the request has already delivered the callback.
 */
package com.obtatec.smartarrange;

import android.util.Log;

import java.util.TimerTask;

class WelcomeUpdateTimerTask extends TimerTask
{

    final SmartArrangeManager manager;
    final AppsUpdateListener listener;

    WelcomeUpdateTimerTask(SmartArrangeManager smartarrangemanager, AppsUpdateListener appsupdatelistener)
    {
        manager = smartarrangemanager;
        listener = appsupdatelistener;
    }

    public void run()
    {

        Log.d("updateSmartArrangeData", (new StringBuilder())
                .append("request Timer is time 5000  isWelcomeUpdateDataOnRequesting=")
                .append(manager.isWelcomeRequesting)
                .append(" isWelcomeUpdateDataFinishCallBacked=").append(manager.isWelcomeCallbackDone)
                .toString());
        if (manager.isWelcomeRequesting && !manager.isWelcomeCallbackDone)
        {

            SmartArrangeModel.getInstance(manager.mContext).finishUpdate();
            // onUpdateFinish is called here on the Timer's thread, not on the request's thread.
            listener.onUpdateFinish();
            manager.isWelcomeCallbackDone = true;
        } else
        {

            manager.isWelcomeCallbackDone = false;
        }
    }
}
