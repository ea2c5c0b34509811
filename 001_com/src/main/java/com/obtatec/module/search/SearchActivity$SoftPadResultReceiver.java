/*
 * Receives the input method's result after the keyboard is hidden and launches the result at the
 * position set by the item click listener. The result code and data are ignored.
 */
package com.obtatec.module.search;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

class SearchActivity$SoftPadResultReceiver extends ResultReceiver {
    final SearchActivity mActivity;
    private int mPosition;

    /**
     * The handler given to the superclass decides which thread onReceiveResult runs on.
     */
    public SearchActivity$SoftPadResultReceiver(SearchActivity searchactivity, Handler handler) {
        super(handler);
        mActivity = searchactivity;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        mActivity.launchResult(mPosition);
    }

    public void setPosition(int position) {
        mPosition = position;
    }
}
