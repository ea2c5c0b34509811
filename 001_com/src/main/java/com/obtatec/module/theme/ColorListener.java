/*
 * Callback type PaletteManager stores; ListenerAdapter implements it over a ColorChangeListener.
 */
package com.obtatec.module.theme;

public interface ColorListener {
    void onColorChanged(int color);
}
