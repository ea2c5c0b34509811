/*
 * A worker task for a newly installed package. It loads the package's info, stores it in the
 * monitor's map under its name, calls each live listener with action 1, then reports the install
 * to AppInstallTracker.
 */
package com.tencent.assistant.packages;

import com.tencent.assistant.appstat.AppInstallTracker;

import java.lang.ref.Reference;
import java.util.Iterator;

class AddTask implements Runnable
{

    final PackageMonitor outer;

    final String packageName;

    AddTask(PackageMonitor monitor, String s)
    {
        outer = monitor;
        packageName = s;
    }

    @Override
    public void run()
    {
        PackageEntry entry = PackageMonitor.loadPackageInfo(packageName, false);
        // If the lookup returns null, the map is left unchanged, no listener is called and no
        // install is reported.
        if (entry != null) {
            outer.packages.put(entry.packageName, entry);

            Iterator it = outer.listeners.iterator();
            while (it.hasNext()) {
                PackageListener listener = (PackageListener) ((Reference) it.next()).get();
                if (listener != null) {
                    listener.onChanged(entry, 1);
                }
            }
            AppInstallTracker.getInstance().onInstallDetected(entry);
        }
    }
}
