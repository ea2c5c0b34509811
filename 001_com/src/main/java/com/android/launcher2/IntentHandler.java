/*
 * Callback contract for reacting to a received Intent with its Context.
 */
package com.android.launcher2;

import android.content.Context;
import android.content.Intent;

public abstract interface IntentHandler {

    public abstract void onReceiveIntent(Context context, Intent intent);
}
