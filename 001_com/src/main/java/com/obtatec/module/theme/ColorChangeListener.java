/*
 * Callback given the current text color after PaletteManager recomputes or resets it.
 */
package com.obtatec.module.theme;

public interface ColorChangeListener {
    void onColorChanged(int newColor);
}
