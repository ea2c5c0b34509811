/*
 * Lifecycle contract for a location source: initialise with a context, request a location with a
 * callback, then release.
 */
package com.obtatec.amisystem.weather3d.utils;

import android.content.Context;

public interface LocationInterface {
    void initLocation(Context context);
    void getLocation(LocationFinishCallback locationFinishCallback);
    void release();
}
