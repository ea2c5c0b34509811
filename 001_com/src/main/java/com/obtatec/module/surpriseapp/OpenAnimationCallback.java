/*
 * DetailAnimation calls this from its transformation step at most once per setCallback, so the
 * focus request waits until the scale reaches 1.
 */
package com.obtatec.module.surpriseapp;

import com.android.launcher2.AnimationEndCallback;

/**
 * Once the detail is open at full size it takes the focus, so keys reach it rather than the
 * folder beneath.
 */
class OpenAnimationCallback implements AnimationEndCallback {
    final SurpriseAppDetailView detailView;

    OpenAnimationCallback(SurpriseAppDetailView detailView) {
        this.detailView = detailView;
    }

    @Override
    public void onAnimationEnd() {
        detailView.requestFocus();
    }
}
