/*
 * Supplies a do-nothing handler for activity callbacks. Every lifecycle and intent callback is
 * empty, and the back and key callbacks return false, which reports the event as not consumed.
 * Subclasses override only what they need. The two-argument onCreate stores the activity before
 * calling the one-argument onCreate, so getActivity returns null until that call has run.
 */
package com.selrorix.plugin.module.abs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.selrorix.plugin.module.impl.IActivityHandler;

public abstract class AbstractActivityHandler implements IActivityHandler {

    /**
     * Set only by the final two-argument onCreate and never cleared; onDestroy does not reset it.
     */
    private Activity activity;

    @Override
    public final Activity getActivity() {
        return activity;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState, final Activity activity) {
        this.activity = activity;
        this.onCreate(savedInstanceState);
    }

    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onDestroy() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyMultiple(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyShortcut(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onPostResume() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onUserLeaveHint() {

    }

}
