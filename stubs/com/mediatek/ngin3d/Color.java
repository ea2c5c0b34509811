// Stand-in for the 3D engine's com.mediatek.ngin3d.Color (0-255 components).
package com.mediatek.ngin3d;

public class Color {
    public int red, green, blue, alpha;

    public Color(int r, int g, int b) { this(r, g, b, 255); }
    public Color(int r, int g, int b, int a) { red = r; green = g; blue = b; alpha = a; }
}
