package com.obtatec.change.business.wallpaper.request;

import com.obtatec.change.framework.network.ResponseCallback;

/**
 * ResponseCallback that ignores both outcomes: onSuccess discards the response string and
 * onFailure does nothing.
 */
public class NoOpRequestListener implements ResponseCallback {
    @Override
    public void onFailure() {
        
    }

    @Override
    public void onSuccess(String response) {
        
    }
}
