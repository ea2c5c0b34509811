/*
 * DefaultLoadListener implements it by posting the detail to the UI thread, whether it is null or
 * not.
 */
package com.obtatec.module.surpriseapp;

import com.obtatec.module.surpriseapp.data.AppDetailInfo;

/**
 * Receives a loaded app detail, or null when the request failed.
 */
public interface UpdateListener {
    void onUpdateFinished(AppDetailInfo appDetail);
}
