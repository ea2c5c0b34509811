/*
 * Callback pair telling the caller whether a location lookup succeeded or failed.
 */
package com.obtatec.amisystem.weather3d.utils;

public interface LocationFinishCallback {
    void onLocationFinish();

    void onLocationFailed();
}
