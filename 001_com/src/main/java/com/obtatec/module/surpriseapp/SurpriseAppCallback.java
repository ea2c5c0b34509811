/*
 * Single-method listener that receives the changed surprise app info object.
 */
package com.obtatec.module.surpriseapp;

import com.obtatec.module.surpriseapp.data.SurpriseAppCommentIconInfo;

public interface SurpriseAppCallback {
    void onSurpriseAppChanged(SurpriseAppCommentIconInfo surpriseApp);
}
