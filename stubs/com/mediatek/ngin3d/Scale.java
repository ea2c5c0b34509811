// Stand-in for the 3D engine's com.mediatek.ngin3d.Scale.
package com.mediatek.ngin3d;

public class Scale {
    public float x, y, z;

    public Scale(float s) { this(s, s); }
    public Scale(float sx, float sy) { x = sx; y = sy; z = 1f; }
}
