/*
 * Broadcast receiver whose onReceive does nothing with any intent it receives, so delivery has no
 * effect.
 */
package com.android.launcher2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UserInitializeReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(final Context context, final Intent intent) {

  }

}
