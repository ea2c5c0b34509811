/*
 * Declares the callbacks a keyguard view passes on: window attach and detach, hide and visibility
 * changes, screen on and off, plus setting its host container and unbinding.
 */
package com.selrorix.plugin.module.impl;

import android.view.View;
import android.widget.FrameLayout;

public interface IKeyguardHandler {
    void onAttachedToWindow();

    void onDetachedFromWindow();

    void onHide(boolean hide);

    void setKeyguardHostView(FrameLayout baseContainer);

    void customLockScreen(boolean isUnlockKey);

    void onVisibilityChanged(View changedView, int visibility);

    void unbindView();

    void onScreenTurnedOff();

    void onScreenTurnedOn();

    String UNLOCK_BROADCAST = "com.selrorix.component.lockscreen.broadcast.unlock";

}
