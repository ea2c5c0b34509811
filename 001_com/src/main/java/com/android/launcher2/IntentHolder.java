/*
 * Mutable wrapper holding one Intent in a public field that callers may replace.
 */
package com.android.launcher2;

import android.content.Intent;

class IntentHolder {
    public Intent mIntent;

    public IntentHolder(Intent intent) {
        mIntent = intent;
    }
}
