/*
 * Reloads an updated package, overwrites its map entry and calls live listeners with action 3;
 * unlike AddTask it makes no AppInstallTracker call.
 */
package com.tencent.assistant.packages;

import java.lang.ref.Reference;
import java.util.Iterator;

class ReplaceTask implements Runnable
{

    final PackageMonitor outer;

    final String packageName;

    ReplaceTask(PackageMonitor monitor, String s)
    {
        outer = monitor;
        packageName = s;
    }

    @Override
    public void run()
    {
        PackageEntry entry = PackageMonitor.loadPackageInfo(packageName, false);
        // If loading fails, the previous entry stays in the map and no listener is called.
        if (entry != null) {
            outer.packages.put(entry.packageName, entry);

            Iterator it = outer.listeners.iterator();
            while (it.hasNext()) {
                PackageListener listener = (PackageListener) ((Reference) it.next()).get();
                if (listener != null) {
                    listener.onChanged(entry, 3);
                }
            }
        }
    }
}
