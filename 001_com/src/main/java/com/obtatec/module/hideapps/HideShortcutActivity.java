/*
 * An activity that finishes right after creation and shows nothing to the user.
 */
package com.obtatec.module.hideapps;

import android.app.Activity;
import android.os.Bundle;

public class HideShortcutActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
