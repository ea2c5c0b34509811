/*
 * Two static launch helpers: one starts a named activity by explicit component with ACTION_VIEW,
 * and the other sends a broadcast carrying only an action string.
 */
package com.obtatec.amisystem.weather3d.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class IntentHelper {
    
    public static void startActivityByComponentName(Context context, String packagename,String classFullName) {

        Intent intent = new Intent();
        
        intent.setComponent(new ComponentName(packagename, classFullName));
        // NEW_TASK lets the start succeed when the context is not an activity, such as a service
        // or application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        
        context.startActivity(intent);
    }
    
  
    public static void sendActionToBroadcast(Context context,String actionString) {
        
        context.sendBroadcast(new Intent(actionString));
        
    }
}
