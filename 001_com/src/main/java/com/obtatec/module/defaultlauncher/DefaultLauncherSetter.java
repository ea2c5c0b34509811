/*
 * isSupported gates setDefault: RoleManager, which builds the HOME role request, exists only from
 * Android Q onward, so callers check isSupported first.
 */
package com.obtatec.module.defaultlauncher;

import android.app.Activity;
import android.app.role.RoleManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Asks the system to make this launcher the HOME app, where the platform has a request for it.
 */
class DefaultLauncherSetter {

    static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    static void setDefault(Context context) {
        RoleManager roleManager = (RoleManager) context.getSystemService(Context.ROLE_SERVICE);
        Intent intent = roleManager.createRequestRoleIntent(RoleManager.ROLE_HOME);
        // Outside an Activity, the request needs a new task and no result comes back; an Activity
        // receives the result under request code 0.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            ((Activity) context).startActivityForResult(intent, 0);
        }
    }
}
