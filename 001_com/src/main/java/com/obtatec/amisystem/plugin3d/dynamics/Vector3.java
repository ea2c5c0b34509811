/*
 * Public-field float vector used with Quaternion. Static helpers always allocate a fresh result,
 * while add, assign and setToZero mutate the receiver and return it so calls can be chained.
 */
package com.obtatec.amisystem.plugin3d.dynamics;

/**
 * A 3D vector for the rotary body physics, companion of Quaternion. The static methods return new
 * vectors; add, assign and setToZero change this one.
 */
public class Vector3 {
    public float x;
    public float y;
    public float z;

    public Vector3(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static Vector3 zero() {
        return new Vector3(0, 0, 0);
    }

    public static Vector3 cross(Vector3 a, Vector3 b) {
        return new Vector3(a.y * b.z - a.z * b.y, a.z * b.x - a.x * b.z, a.x * b.y - a.y * b.x);
    }

    public static Vector3 mul(Vector3 v, float scalar) {
        return new Vector3(v.x * scalar, v.y * scalar, v.z * scalar);
    }

    /** v rotated by the unit quaternion q: v + 2w(u x v) + 2u x (u x v), u the vector part of q. */
    public static Vector3 rotated(Vector3 v, Quaternion q) {
        Vector3 u = new Vector3(q.x, q.y, q.z);
        // t = 2(u x v), so w*t and u x t give the second and third terms of the formula without
        // computing a cross product twice.
        Vector3 t = mul(cross(u, v), 2);
        // Copies v first because add mutates its receiver, so the caller's vector is never
        // changed.
        Vector3 result = new Vector3(v.x, v.y, v.z);
        // Example: for the identity quaternion (0, 0, 0, 1), u is zero, so t and both added terms
        // are zero and the result equals v.
        result.add(mul(t, q.w));
        result.add(cross(u, t));
        return result;
    }

    public Vector3 add(Vector3 v) {
        x += v.x;
        y += v.y;
        z += v.z;
        return this;
    }

    public Vector3 assign(Vector3 v) {
        x = v.x;
        y = v.y;
        z = v.z;
        return this;
    }

    public Vector3 setToZero() {
        x = y = z = 0;
        return this;
    }

    public float magnitude() {
        return (float) Math.sqrt(x * x + y * y + z * z);
    }
}
