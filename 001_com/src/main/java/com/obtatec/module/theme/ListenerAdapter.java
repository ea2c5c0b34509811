/*
 * Wraps a ColorChangeListener as a ColorListener, forwarding each color int unchanged.
 */
package com.obtatec.module.theme;

public class ListenerAdapter implements ColorListener {
    ColorChangeListener listener;

    public ListenerAdapter(ColorChangeListener listener) {
        this.listener = listener;
    }

    public void onColorChanged(int newColor) {
        listener.onColorChanged(newColor);
    }
}
