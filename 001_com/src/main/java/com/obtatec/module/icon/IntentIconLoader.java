/*
 * An icon loader whose methods do no work: loadIcon always returns null, and the constructor and
 * refresh are empty.
 */
package com.obtatec.module.icon;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.android.launcher2.Launcher;

public class IntentIconLoader {

    public static Bitmap loadIcon(Context context, Intent intent) {
        return null;
    }

    public IntentIconLoader(Launcher launcher) {
    }

    public void refresh() {
    }
}
