package com.obtatec.module.allApp;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

/**
 * Relays a result to its owner by launching the app at the position stored beforehand.
 */
class ResultLocalApp$SoftPadResultReceiver extends ResultReceiver {

    private int position;
    final ResultLocalApp owner;

    public ResultLocalApp$SoftPadResultReceiver(ResultLocalApp localApp, Handler handler) {
        super(handler);
        owner = localApp;
    }

/**
     * Called when the sender has sent back a result; launches the app
     * at the stored position.
     *
     * @param resultCode Arbitrary result code that the sender reported, or
     * 0 if none.
     * @param resultData Any data sent back, or null.
     */
    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        // Position is 0 unless setPosition ran first, so the first item is launched by default.
        owner.launchApp(this.position);

    }

    public void setPosition(int curPostion) {
        position = curPostion;
    }
}
