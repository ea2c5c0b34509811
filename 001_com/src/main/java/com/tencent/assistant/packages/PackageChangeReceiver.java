/*
 * Turns package broadcasts into PackageMonitor calls. It takes the package name from the intent
 * data and forwards adds, removals and replacements, dropping the add and remove broadcasts that
 * belong to an update. Calls go to the singleton from getInstance, not to the outer field.
 */
package com.tencent.assistant.packages;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class PackageChangeReceiver extends BroadcastReceiver
{

    final PackageMonitor outer;

    PackageChangeReceiver(PackageMonitor monitor)
    {
        outer = monitor;
    }

    private boolean isRemoved(Intent intent)
    {
        return intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED);
    }

    private boolean isAdded(Intent intent)
    {
        return intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED);
    }

    private boolean isReplaced(Intent intent)
    {
        return intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED);
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String data = intent.getDataString();
        if (TextUtils.isEmpty(data))
            return;

        // The data has the form registered with the "package" scheme, so text after the last colon
        // is the name; "package:com.example.app" gives "com.example.app".
        String packageName = data.substring(data.lastIndexOf(':') + 1);
        // An update sends removed and added with this flag set, then replaced; only replaced is passed on.
        boolean replacing = intent.getBooleanExtra("android.intent.extra.REPLACING", false);

        // Because both of the first two branches require !replacing, the flag passed on for add
        // and remove is always false.
        if (isAdded(intent) && !replacing)
            PackageMonitor.getInstance().onPackageAdded(packageName, replacing);
        else if (isRemoved(intent) && !replacing)
            PackageMonitor.getInstance().onPackageRemoved(packageName, replacing);
        else if (isReplaced(intent))
            PackageMonitor.getInstance().onPackageReplaced(packageName, replacing);
    }
}
