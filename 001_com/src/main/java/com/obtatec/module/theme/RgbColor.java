/*
 * Mutable red, green and blue holder passed between ColorManager's conversions; each channel is an
 * int on the 0 to 255 scale, packed later by Color.rgb.
 */
package com.obtatec.module.theme;

class RgbColor {
    final ColorManager owner;
    public int red;
    public int green;
    public int blue;

    RgbColor(ColorManager owner, int red, int green, int blue) {
        this.owner = owner;
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public String toString() {
        return "RGB[R,G,B]=[" + red + "," + green + "," + blue + "]";
    }
}
