package com.fenrovel.planting.utils;

import android.app.Activity;

/* Stand-in for the selrorix SDK's base activity (the SDK is not served anywhere). */
public class SelrorixRootActivity extends Activity {
}
