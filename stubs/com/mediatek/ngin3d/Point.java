// Stand-in for the 3D engine's com.mediatek.ngin3d.Point: a position, in pixels or (isNormalized)
// as a fraction of the stage.
package com.mediatek.ngin3d;

public class Point {
    public float x, y, z;
    public boolean isNormalized;

    public Point(float x, float y) { this(x, y, 0, false); }
    public Point(float x, float y, boolean isNormalized) { this(x, y, 0, isNormalized); }
    public Point(float x, float y, float z, boolean isNormalized) {
        this.x = x; this.y = y; this.z = z; this.isNormalized = isNormalized;
    }
}
