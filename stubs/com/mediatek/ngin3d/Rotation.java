// Stand-in for the 3D engine's com.mediatek.ngin3d.Rotation: Euler angles (x, y, z in degrees) or a
// quaternion (w, x, y, z).
package com.mediatek.ngin3d;

public class Rotation {
    public float x, y, z, w;
    public boolean isQuaternion;

    public Rotation(float x, float y, float z) { this.x = x; this.y = y; this.z = z; }
    public Rotation(float w, float x, float y, float z, boolean normalize) {
        this.w = w; this.x = x; this.y = y; this.z = z; isQuaternion = true;
    }
}
