/*
 * Plain mutable holder for an app's launch intent, its display name and an alternate intent.
 */
package com.android.launcher2;

import android.content.Intent;

/*package*/ class AppEntry2 {
    public Intent mIntent;
    public String mName;
    public Intent altIntent;

    public AppEntry2(Intent intent, String name, Intent alternateIntent) {
        mIntent = intent;
        mName = name;
        altIntent = alternateIntent;
    }
}
