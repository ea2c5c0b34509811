/*
 * Drops a package's entry from the monitor's map and calls each live listener with action 2,
 * passing the removed entry.
 */
package com.tencent.assistant.packages;

import java.lang.ref.Reference;
import java.util.Iterator;

class RemoveTask implements Runnable
{

    final PackageMonitor outer;

    final String packageName;

    RemoveTask(PackageMonitor monitor, String s)
    {
        outer = monitor;
        packageName = s;
    }

    @Override
    public void run()
    {
        // The entry is null when the package was not in the map, and listeners are still called
        // with that null.
        PackageEntry entry = (PackageEntry) outer.packages.remove(packageName);

        Iterator it = outer.listeners.iterator();
        while (it.hasNext()) {
            PackageListener listener = (PackageListener) ((Reference) it.next()).get();
            if (listener != null) {
                listener.onChanged(entry, 2);
            }
        }
    }
}
