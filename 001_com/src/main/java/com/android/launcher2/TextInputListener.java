/*
 * Receives typed characters one at a time, and a done signal.
 */
package com.android.launcher2;

public interface TextInputListener{
    public void onCharTyped(char key);
    public void onKeyDone();
}
