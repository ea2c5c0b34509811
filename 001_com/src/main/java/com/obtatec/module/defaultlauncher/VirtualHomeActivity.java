package com.obtatec.module.defaultlauncher;

import android.app.Activity;
import android.os.Bundle;

/**
 * Finishes as soon as it is created and shows nothing. DefaultLauncherManager switches its enabled
 * state around the home chooser.
 */
public class VirtualHomeActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
