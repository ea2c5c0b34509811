/*
 * Sends a broadcast carrying only the given action, with no extras or explicit target.
 */
package com.obtatec.amisystem.helper;

import android.content.Context;
import android.content.Intent;

public class IntentHelper {
    /*
     * send the action to broadcast
     */
    public static void sendActionToBroadcast(Context context ,String action){
        context.sendBroadcast(new Intent(action));
    }
}
