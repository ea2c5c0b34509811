package com.obtatec.amisystem.plugin3d.dynamics;

import java.util.Locale;

/**
 * A class representing quaternions as commonly used in 3D programming.
 */
public class Quaternion {
    //~ Members --------------------------------------------------------------------------------------------------------------------------------------------

    /*     The x component.*/
    public float x;

    /*     The y component.*/
    public float y;

    /*     The z component.*/
    public float z;

    /*     The w component.*/
    public float w;

    //~ Constructors ---------------------------------------------------------------------------------------------------------------------------------------
    private Quaternion() {
    }

    /**
     * Constructor which sets the values of the Quaternion.
     *
     * @param   x  The x component.
     * @param   y  The y component.
     * @param   z  The z component.
     * @param   w  The w component.
     */
    public Quaternion(float x, float y, float z, float w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }

    //~ Methods --------------------------------------------------------------------------------------------------------------------------------------------

    /**
     * Returns the sum of the two Quaternions.
     *
     * @param   q1  The first Quaternion.
     * @param   q2  The second Quaternion.
     *
     * @return  q1+q2
     */
    public static Quaternion add(Quaternion q1, Quaternion q2) {
        // Works on a copy, so neither argument is changed; the same holds for every static helper
        // that starts from copy.
        return copy(q1).add(q2);
    }

    /**
     * Returns the concatenation of the two Quaternions (i.e., first rotate by q1, then by q2).
     *
     * @param   q1  The first Quaternion.
     * @param   q2  The second Quaternion.
     *
     * @return  q1.q2
     */
    public static Quaternion concatenate(Quaternion q1, Quaternion q2) {
        // Same product as setToConcatenation but into a new instance; the result is q1 * q2 in
        // Hamilton form, with q1 on the left.
        return copy(q1).postConcatenate(q2);
    }

    /**
     * Returns the conjugate of the Quaternion, which is its scalar plus the negation of its vector part.
     *
     * @param   q  The Quaternion.
     *
     * @return  The conjugated Quaternion.
     */
    public static Quaternion conjugate(Quaternion q) {
        return copy(q).conjugate();
    }

    /**
     * Returns a copy of the Quaternion.
     *
     * @param   q  The Quaternion to copy.
     *
     * @return  The copied Quaternion.
     */
    public static Quaternion copy(Quaternion q) {
        // The private no-arg constructor leaves all four fields at zero until assign fills them.
        return new Quaternion().assign(q);
    }

    /**
     * Returns the dot product of the two Quaternions.
     *
     * @param   q1  The first Quaternion.
     * @param   q2  The second Quaternion.
     *
     * @return  q1.{q2}
     */
    public static float dot(Quaternion q1, Quaternion q2) {
        // Also serves as the squared magnitude when both arguments are the same instance; identity
        // gives 1.
        return q1.x * q2.x + q1.y * q2.y + q1.z * q2.z + q1.w * q2.w;
    }

    /**
     * Returns an identity Quaternion instance.
     *
     * @return  The identity Quaternion.
     */
    public static Quaternion identity() {
        return new Quaternion().setToIdentity();
    }

    /**
     * Returns product of the Quaternion and a scalar.
     *
     * @param   q       The Quaternion.
     * @param   scalar  The scalar.
     *
     * @return  qs
     */
    public static Quaternion mul(Quaternion q, float scalar) {
        return copy(q).mul(scalar);
    }

    /**
     * Returns the negation of the Quaternion.
     *
     * @param   q  The Quaternion.
     *
     * @return  -q
     */
    public static Quaternion negate(Quaternion q) {
        return copy(q).negate();
    }

    /**
     * Returns the normalised Quaternion.
     *
     * @param   q  The Quaternion.
     *
     * @return  The normalised Quaternion.
     */
    public static Quaternion normalised(Quaternion q) {
        return copy(q).normalise();
    }

    /**
     * Adds the given Quaternion to this.
     *
     * @param   q  The Quaternion.
     *
     * @return  This Quaternion after the addition.
     */
    public Quaternion add(Quaternion q) {
        x += q.x;
        y += q.y;
        z += q.z;
        w += q.w;

        return this;
    }

    /**
     * Assigns to this the values of the given Quaternion.
     *
     * @param   q  The Quaternion to assign.
     *
     * @return  This Quaternion after the assignment.
     */
    public Quaternion assign(Quaternion q) {
        x = q.x;
        y = q.y;
        z = q.z;
        w = q.w;

        return this;
    }

    /**
     * Conjugates the Quaternion, which is its scalar plus the negation of its vector part.
     *
     * @return  This Quaternion after the conjugation.
     */
    public Quaternion conjugate() {
        // Only the vector part flips; for a unit quaternion this is its inverse, which
        // RigidRotaryBody relies on.
        x = -x;
        y = -y;
        z = -z;

        return this;
    }

    /**
     * Returns the magnitude of the Quaternion.
     *
     * @return  The magnitude.
     */
    public float magnitude() {
        return (float) Math.sqrt(sqrMagnitude());
    }

    /**
     * Multiplies this Quaternion by a scalar.
     *
     * @param   scalar  The scalar.
     *
     * @return  This Quaternion after the multiplication.
     */
    public Quaternion mul(float scalar) {
        x *= scalar;
        y *= scalar;
        z *= scalar;
        w *= scalar;

        return this;
    }

    /**
     * Negates the Quaternion.
     *
     * @return  This Quaternion after the negation.
     */
    public Quaternion negate() {
        x = -x;
        y = -y;
        z = -z;
        w = -w;

        return this;
    }

    /**
     * Normalises the Quaternion.
     *
     * @return  This Quaternion after normalisation.
     */
    public Quaternion normalise() {
        // No guard for zero: an all-zero quaternion gives 1/0 = Infinity and then NaN in every
        // component.
        return mul((float) (1 / Math.sqrt(sqrMagnitude())));
    }

    /**
     * Post-concatenates this by the given Quaternion (i.e., this is first rotated by q, then rotated by the existing
     * value).
     *
     * @param   q  The Quaternion to post-concatenate.
     *
     * @return  This Quaternion after the multiplication.
     */
    public Quaternion postConcatenate(Quaternion q) {
        // The old x, y and z are saved because each line below reads components already
        // overwritten above it; w is assigned last, so it can still be read directly.
        float nx = x;
        float ny = y;
        float nz = z;
        // this = this * q, e.g. identity {0,0,0,1} times q gives q unchanged.
        x = w * q.x + x * q.w + y * q.z - z * q.y;
        y = w * q.y + y * q.w + z * q.x - nx * q.z;
        z = w * q.z + z * q.w + nx * q.y - ny * q.x;
        w = w * q.w - nx * q.x - ny * q.y - nz * q.z;

        return this;
    }

    /**
     * Pre-concatenates this by the given Quaternion (i.e., this is first rotated by the existing value, then rotated by
     * q).
     *
     * @param   q  The Quaternion to pre-concatenate.
     *
     * @return  This Quaternion after the multiplication.
     */
    public Quaternion preConcatenate(Quaternion q) {
        // this = q * this; the saved copies stand in for x, y and z once those have been
        // overwritten.
        float nx = x;
        float ny = y;
        float nz = z;
        x = q.w * nx + q.x * w + q.y * nz - q.z * ny;
        y = q.w * ny + q.y * w + q.z * nx - q.x * nz;
        z = q.w * nz + q.z * w + q.x * ny - q.y * nx;
        // w must stay last because the three lines above still read the old w.
        w = q.w * w - nx * q.x - ny * q.y - nz * q.z;

        return this;
    }

    /**
     * Sets this Quaternion to the addition of the two given Quaternions.
     *
     * @param   q1  The first Quaternion.
     * @param   q2  The second Quaternion.
     *
     * @return  This Quaternion after the assignment.
     */
    public Quaternion setToAddition(Quaternion q1, Quaternion q2) {
        return assign(q1).add(q2);
    }

    /**
     * Sets this Quaternion to the concatenation of the two Quaternions (i.e., first rotate by q1, then by q2).
     *
     * @param   q1  The first Quaternion.
     * @param   q2  The second Quaternion.
     *
     * @return  This Quaternion after the assignment.
     */
    public Quaternion setToConcatenation(Quaternion q1, Quaternion q2) {
        return assign(q1).postConcatenate(q2);
    }

    /**
     * Sets this Quaternion to the conjugate of the Quaternion, which is its scalar plus the negation of its vector
     * part.
     *
     * @param   q  The Quaternion to conjugate.
     *
     * @return  This Quaternion after the assignment.
     */
    public Quaternion setToConjugate(Quaternion q) {
        return assign(q).conjugate();
    }

    /**
     * Sets the Quaternion to the identity.
     *
     * @return  This Quaternion after the assignment.
     */
    public Quaternion setToIdentity() {
        x = 0;
        y = 0;
        z = 0;
        w = 1;

        return this;
    }

    /**
     * Sets this Quaternion to the multiplication of the given Quaternion and scalar.
     *
     * @param   q       The Quaternion.
     * @param   scalar  The scalar.
     *
     * @return  qs
     */
    public Quaternion setToMultiplication(Quaternion q, float scalar) {
        return assign(q).mul(scalar);
    }

    /**
     * Sets this Quaternion to the negation of the given Quaternion.
     *
     * @param   q  The Quaternion.
     *
     * @return  This Quaternion after the assignment.
     */
    public Quaternion setToNegation(Quaternion q) {
        return assign(q).negate();
    }

    /**
     * Sets this Quaternion to the normalised Quaternion.
     *
     * @param   q  The Quaternion.
     *
     * @return  This Quaternion after the assignment.
     */
    public Quaternion setToNormalised(Quaternion q) {
        return assign(q).normalise();
    }

    /**
     * Returns the squared magnitude of the Quaternion.
     *
     * @return  The magnitude.
     */
    public float sqrMagnitude() {
        // Dot product of the quaternion with itself, e.g. {1,2,2,0} gives 9.
        return dot(this, this);
    }

    /**
     * Returns a Vector3 representing this Quaternion as an axis-angle rotation.
     *
     * @return  The Quaternion as an axis-angle rotation.
     */
    public Vector3 toAxisAngle() {
        final float sinHalfAngle;
        float angle;
        Vector3 axisAngle;

        // Near the identity (|w| close to 1), sqrt(1 - w*w) nears zero and the division would blow
        // up, so a zero vector is returned instead.
        if (w * w < 0.9995) {
            // Math.acos gives NaN if w is outside [-1, 1], so the quaternion is expected to be
            // normalised.
            angle = (float) Math.acos(w) * 2;
            // Scale factor angle / sin(angle/2), so the result is the unit axis times the angle in
            // radians; e.g. w = 0 gives angle pi and a factor of pi.
            sinHalfAngle = angle / (float) Math.sqrt(1.0 - w * w);
            axisAngle = new Vector3(x * sinHalfAngle, y * sinHalfAngle, z * sinHalfAngle);
        } else {
            axisAngle = Vector3.zero();
        }

        return axisAngle;
    }

    /**
     * Returns the string representation of the Quaternion.
     *
     * @return  The string.
     */
    @Override
    public final String toString() {
        // Uses the default locale, so the decimal separator can differ between devices.
        return toString(Locale.getDefault());
    }

    /**
     * Returns the string representation of the Quaternion using the given Locale.
     *
     * @param   locale  The locale.
     *
     * @return  The string.
     */
    public final String toString(Locale locale) {
        return String.format(locale, "{%.3f, %.3f, %.3f, %.3f}", x, y, z, w);
    }

}
