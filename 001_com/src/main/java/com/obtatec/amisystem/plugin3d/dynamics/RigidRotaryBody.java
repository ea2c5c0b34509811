package com.obtatec.amisystem.plugin3d.dynamics;

/**
 * A class representing a rigid rotary body, with an orientation and angular momentum, which must be integrated by
 * calling the {@link RigidRotaryBody#integrate} method in order to update the angular momentum and orientation with the
 * accumulated applied forces.
 */
public class RigidRotaryBody {
    //~ Members --------------------------------------------------------------------------------------------------------------------------------------------

    /* The current accumulated torque.*/
    private final Vector3 mTorque = Vector3.zero();

    /* The current angular momentum.*/
    private final Vector3 mAngularMomentum = Vector3.zero();

    /* The current angular velocity.*/
    private final Vector3 mAngularVelocity = Vector3.zero();

    /* The orientation of the body in world space.*/
    private final Quaternion mWorldOrientation = Quaternion.identity();

    /* The inverse orientation of the body in world space.*/
    private final Quaternion mInverseWorldOrientation = Quaternion.identity();

    //~ Methods --------------------------------------------------------------------------------------------------------------------------------------------

    /**
     * Applies local force on the body, based on the given lever arm, which is in local coordinates relative to the
     * body's centre of gravity.
     *
     * @param  localForce  The local force to apply.
     * @param  leverArm    The lever arm of the force.
     */
    public void applyLocalForce(Vector3 localForce, Vector3 leverArm) {
        // The cross product is taken as force × arm, the reverse of the usual r × F, so the torque
        // sign is inverted relative to that convention.
        applyLocalTorque(Vector3.cross(localForce, leverArm));
    }

    /**
     * Applies local torque on the body.
     *
     * @param  localTorque  The local torque to apply.
     */
    public void applyLocalTorque(Vector3 localTorque) {
        // Torque only builds up here; integrate consumes it and resets it to zero.
        mTorque.add(localTorque);
    }

    /**
     * Applies world force on the body, based on the given lever arm, which is in world coordinates relative to the
     * body's centre of gravity.
     *
     * @param  worldForce  The world force to apply.
     * @param  leverArm    The lever arm of the force.
     */
    public void applyWorldForce(Vector3 worldForce, Vector3 leverArm) {
        // World-space vectors are turned into body space with the inverse orientation that the
        // last integrate stored, so calls made before the first integrate use identity.
        applyLocalForce(Vector3.rotated(worldForce, mInverseWorldOrientation), Vector3.rotated(leverArm,
                mInverseWorldOrientation));
    }

    /**
     * Applies world torque on the body.
     *
     * @param  worldTorque  The world torque to apply.
     */
    public void applyWorldTorque(Vector3 worldTorque) {
        applyLocalTorque(Vector3.rotated(worldTorque, mInverseWorldOrientation));
    }

    /**
     * Gets the angular momentum of the body.
     *
     * @return  The angular momentum.
     */
    public Vector3 getAngularMomentum() {
        // Returns the live internal vector, so changes a caller makes to it alter the body's
        // state.
        return mAngularMomentum;
    }

    /**
     * Gets the world orientation of the body.
     *
     * @return  The world orientation.
     */
    public Quaternion getOrientation() {
        // Live reference, and it is overwritten on each integrate.
        return mWorldOrientation;
    }

    /**
     * Integrates the rigid body using the accumulated force applied for period dt.
     *
     * @param  dt  The integration period.
     */
    public void integrate(float dt) {
        // Update the current world orientation.
        mWorldOrientation.add(Quaternion.concatenate(
                new Quaternion(mAngularVelocity.x, mAngularVelocity.y, mAngularVelocity.z, 0).mul(dt),
                mWorldOrientation).mul(0.5f));

        // Normalise the new rotation.
        mWorldOrientation.normalise();

        // Keep a copy of the rotation inverse (for applying forces in world space).
        mInverseWorldOrientation.setToConjugate(mWorldOrientation);

        //update the angular momentum of the body
        mAngularMomentum.add(Vector3.mul(mTorque, dt));

        //Update the angular velocity of the body
        mAngularVelocity.assign(mAngularMomentum);

        //Reset the accumulated torque to 0.
        mTorque.setToZero();
    }

}
