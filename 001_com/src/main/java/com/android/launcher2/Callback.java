/*
 * Declares a one-method callback that receives a DragObject.
 */
package com.android.launcher2;

public interface Callback {
    void accept(DragObject object);
 }
