/*
 * Forwards HttpRequester results to the owning request: a response body goes to onReceiveSuccess
 * and a failure to onFinish, using whatever subclass override of onFinish applies.
 */
package com.obtatec.change.business.wallpaper.request;

class RequestCallbackAdapter extends NoOpRequestListener {
    final BaseWallpaperRequest owner;

    RequestCallbackAdapter(BaseWallpaperRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure() {

        owner.onFinish();
    }

    @Override
    public void onSuccess(String data) {
        owner.onReceiveSuccess(data);
    }
}
