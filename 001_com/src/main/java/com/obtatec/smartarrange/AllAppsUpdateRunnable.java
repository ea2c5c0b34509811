/*
 * Runs a full classification request with no listener; the long-period update posts it to the
 * manager's handler thread.
 */
package com.obtatec.smartarrange;

class AllAppsUpdateRunnable
    implements Runnable
{

    final SmartArrangeManager manager;

    AllAppsUpdateRunnable(SmartArrangeManager smartarrangemanager)
    {
        manager = smartarrangemanager;
    }

    public void run()
    {
        manager.requestAllAppsClassified(null);
    }
}
