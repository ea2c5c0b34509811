/*
 * Runs a full classification request on a new thread of its own, passing the listener so the
 * caller gets the start and finish callbacks.
 */
package com.obtatec.smartarrange;

class AllAppsRequestThread extends Thread
{

    final SmartArrangeManager manager;
    final AppsUpdateListener listener;

    AllAppsRequestThread(SmartArrangeManager smartarrangemanager, AppsUpdateListener appsupdatelistener)
    {
        manager = smartarrangemanager;
        listener = appsupdatelistener;
    }

    @Override
    public void run()
    {
        manager.requestAllAppsClassified(listener);
    }
}
