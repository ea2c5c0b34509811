// Stand-in for the 3D engine's com.mediatek.ngin3d.Vec3: a 3-component vector.
package com.mediatek.ngin3d;

public class Vec3 {
    public float x, y, z;

    public Vec3() { }
    public Vec3(float x, float y, float z) { this.x = x; this.y = y; this.z = z; }

    public Vec3 getNormalized() {
        float len = (float) Math.sqrt(x * x + y * y + z * z);
        return len == 0 ? new Vec3(x, y, z) : new Vec3(x / len, y / len, z / len);
    }
}
