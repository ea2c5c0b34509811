/*
 * Declares a handler that mirrors an Android activity's lifecycle, result, new-intent, back and
 * key callbacks, so an activity can forward each one to it; the back and key methods return a
 * boolean to the caller.
 */
package com.selrorix.plugin.module.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

public interface IActivityHandler {
    /**
     * The only callback handed the Activity itself; none of the later callbacks receive it.
     */
    void onCreate(Bundle savedInstanceState, Activity targetActivity);

    void onPostCreate(Bundle savedInstanceState);

    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent newIntent);

    void onPostResume();

    void onResume();

    void onRestoreInstanceState(Bundle savedInstanceState);

    void onPause();

    void onUserLeaveHint();

    void onRestart();

    void onStart();

    void onStop();

    boolean onBackPressed();

    boolean onKeyDown(int keyCode, KeyEvent event);

    boolean onKeyUp(int keyCode, KeyEvent event);

    boolean onKeyLongPress(int keyCode, KeyEvent event);

    boolean onKeyMultiple(int keyCode, KeyEvent event);

    boolean onKeyShortcut(int keyCode, KeyEvent event);


    Activity getActivity();
}
