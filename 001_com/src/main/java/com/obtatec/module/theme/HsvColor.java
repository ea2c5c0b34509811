/*
 * Mutable hue, saturation and value holder for ColorManager: hue in degrees, saturation from 0 to
 * 1, and value on the 0 to 255 channel scale, as rgbToHsv fills it.
 */
package com.obtatec.module.theme;

class HsvColor {
    final ColorManager owner;
    public float hue; // Color Hue
    public float saturation; // Color Saturation
    public float value; // Color value

    HsvColor(ColorManager owner, float hue, float saturation, float value) {
        this.owner = owner;
        this.hue = hue;
        this.saturation = saturation;
        this.value = value;
    }

    public String toString() {
        return "HSV[H,S,V]=[" + hue + "," + saturation + "," + value + "]";
    }
}
