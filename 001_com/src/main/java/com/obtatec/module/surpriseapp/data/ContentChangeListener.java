/*
 * Declares one callback, onChange, which takes a boolean named selfChange.
 */
package com.obtatec.module.surpriseapp.data;

public interface ContentChangeListener {
    void onChange(boolean selfChange);
}
