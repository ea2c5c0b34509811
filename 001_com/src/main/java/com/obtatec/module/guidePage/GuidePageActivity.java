/*
 * An activity that finishes as soon as it is created, so launching it shows nothing.
 */
package com.obtatec.module.guidePage;

import android.app.Activity;
import android.os.Bundle;

public class GuidePageActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
