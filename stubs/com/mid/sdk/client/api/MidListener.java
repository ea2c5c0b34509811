// Stand-in for the MID SDK (com.mid.sdk.client.api): the answer to MidService.requestMid.
package com.mid.sdk.client.api;

public interface MidListener {
    void onSuccess(Object result);

    void onError(int code, String message);
}
