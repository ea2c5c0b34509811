/*
 * Runs a full scan seeded with the current map, replaces the map's contents with the result and
 * notifies listeners; a null result reports an error instead.
 */
package com.tencent.assistant.packages;

import java.util.Map;

class ScanTask implements Runnable
{

    final PackageMonitor outer;

    ScanTask(PackageMonitor monitor)
    {
        outer = monitor;
    }

    @Override
    public void run()
    {
        Map newPackages = outer.scanInstalled(outer.packages, false);
        if (newPackages != null) {
            outer.packages.clear();
            outer.packages.putAll(newPackages);
            outer.notifyPackagesLoaded();
        } else {
            outer.notifyError();
        }
    }
}
