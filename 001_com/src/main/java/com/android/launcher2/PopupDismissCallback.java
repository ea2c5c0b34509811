/*
 * Single-method callback; implementers put their popup-dismiss handling in onDismiss.
 */
package com.android.launcher2;

public interface PopupDismissCallback {
    public void onDismiss();
}
