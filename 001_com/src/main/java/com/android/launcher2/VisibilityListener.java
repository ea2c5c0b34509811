/*
 * Pair of callbacks notified on show and on hide events.
 */
package com.android.launcher2;

interface VisibilityListener {
    public void onShow();
    public void onHide();
}
