// Stand-in for the MID SDK (com.mid.sdk.client.api), a device-id service that can't be had:
// there is no MID server, so every request fails and getMid gives null.
package com.mid.sdk.client.api;

import android.content.Context;

public class MidService {

    public static void enableDebug(boolean debug) {
    }

    public static void requestMid(Context context, MidListener listener) {
        listener.onError(-1, "no mid service");
    }

    public static String getMid(Context context) {
        return null;
    }
}
