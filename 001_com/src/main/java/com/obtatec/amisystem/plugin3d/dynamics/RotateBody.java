/*
 * Turns touches into spin of a RigidRotaryBody and copies its orientation onto every registered
 * Container. A touch inside the scaled radius applies a force and starts, or keeps alive,
 * mUpdateTask on mHandler. Each run of the task integrates in fixed steps to cover the elapsed
 * time, pushes the new orientation to the containers, then queues a damping torque and a torque
 * pulling back toward identity. mCount counts runs since the last touch; the task reposts itself
 * only while mCount is below 500, and onPause/onResume act only while 0 < mCount < 500.
 */
package com.obtatec.amisystem.plugin3d.dynamics;

import android.os.Handler;
import android.view.MotionEvent;

import com.obtatec.amisystem.helper.LogHelper;
import com.mediatek.ngin3d.Container;
import com.mediatek.ngin3d.Rotation;

import java.util.ArrayList;
import java.util.List;

public class RotateBody {
    //~ Static fields/initializers -------------------------------------------------------------------------------------------------------------------

    private static final String TAG = "RotateBody";

    private static final float INTEGRATION_INTERVAL = 1f / 30; // Seconds.

    /**
     * Wall-clock time one integration step stands for, about 33,333,333 ns.
     */
    private static final long INTEGRATION_INTERVAL_NANOS = 1000000000L / 30;

    private static final long NANOS_PER_SECOND = 1000000000;

    private static final int INTEGRATION_INTERVAL_MILLIS = 33;

    private static final int INTEGRATION_RATE = 30;

    private static final int MILLIS_PER_SECOND = 1000;

    //The rigid body driving the rotation of the containers
    final RigidRotaryBody mClockBody = new RigidRotaryBody();

    //The value to  speed up
    private float CLOCK_TOUCH_FORCE = 8.0f;

    /**
     * Scales the angle-times-axis from toAxisAngle into a torque pulling the body back to
     * identity.
     */
    float CLOCK_CENTRE_TORQUE = 10.0f;

    /**
     * Scales angular momentum into an opposing torque each step.
     */
    float CLOCK_DAMPING_FACTOR = 2.0f;

    //
    // The ratio to speed up
    //
    float INTEGRATION_RATIO = 2.5f;

    long mLastUpdateNanos;

    /**
     * Elapsed time not yet used up by whole steps, carried into the next run.
     */
    long mNanosSinceLastIntegration;

    /**
     * Runs of mUpdateTask since the last touch or start; 0 means idle or just touched.
     */
    int mCount;

    Handler mHandler = new Handler();

    //Used for set the rotation for the Container
    protected List mRotaryContainers = new ArrayList();

    private float mRadius;
    private float mRatio = 1;

    private int mScreenHeight;

    private int mScreenWidth;

    public RotateBody(float radius, Container... containers) {

        initConstruct(radius, containers);
    }

    public RotateBody(Handler handler, Container container, float radius) {

        initConstruct(radius, container);
    }

    public RotateBody(Container clockContainer, float radius) {

        initConstruct(radius, clockContainer);
    }

    /**
     * Null containers are skipped; a container already in the list is logged and not added again.
     */
    private void initConstruct(float radius, Container... containers) {
        mRadius = radius;
        for (Container c : containers) {
            if (c != null) {
                if (mRotaryContainers.contains(c)) {
                    LogHelper.d(TAG, "The Container is already in the group");
                } else {
                    mRotaryContainers.add(c);
                }
            }
        }// for
    }

    final void setRotaryContainerRotation(Quaternion rotation) {
        for (Object objContainer : mRotaryContainers) {
            ((Container) objContainer).setRotation(new Rotation(rotation.w,
                    rotation.x, rotation.y, rotation.z, false));
        }
    }

    public int getCount() {
        return mCount;
    }

    public void onPause() {
        // Only a task still inside its 500-run lifetime is pending, so only then is there anything
        // to remove.
        if (mCount < 500 && mCount > 0) {
            mHandler.removeCallbacks(mUpdateTask);
        }
    }

    public void onResume() {
        if (mCount < 500 && mCount > 0) {
            mLastUpdateNanos = System.nanoTime();
            // Resetting the time base keeps the paused interval from being integrated as a burst
            // of catch-up steps.
            mHandler.postDelayed(mUpdateTask, 300);
        }
    }

    public void onRotaryBody(float x, float y) {
        LogHelper.d(TAG, LogHelper.getThreadName() + "clickedX-" + x + " clickedY-" + y);
        // Converts screen coordinates to offsets from the screen centre, which is only correct
        // after setScreenSize.
        onRotaryBody(mScreenWidth / 2f - x, mScreenHeight / 2f - y, false);
    }

    public void onRotaryBody(float distanceXToCenter, float distanceYTocenter, boolean updateRootAngle) {
        LogHelper.d(TAG, LogHelper.getThreadName() + "distanceXToCenter-" + distanceXToCenter + " distanceYTocenter-"
                + distanceYTocenter);

        final Vector3 touchVector = Vector3.zero();
        touchVector.x = distanceXToCenter;
        touchVector.y = distanceYTocenter;

        // With radius 200 and ratio 1.5 a touch counts within 300 units; an offset of 150 then
        // scales to 150 / 75 = 2.
        if (touchVector.magnitude() < mRadius * mRatio) {
            touchVector.x /= (50.0f * mRatio);
            touchVector.y /= (50.0f * mRatio);
            // A task that is already running is kept alive by zeroing mCount; otherwise a new one
            // is started with a fresh time base.
            if (mCount < 500 && mCount != 0) { // is rolling when touch clock body
                mCount = 0;
            } else {
                mLastUpdateNanos = System.nanoTime();
                mHandler.post(mUpdateTask);
                mCount = 0;
            }

            // Apply the touch vector as a force with a lever arm along -z.
            //
            mClockBody.applyWorldForce(touchVector, new Vector3(0.0f, 0.0f, -CLOCK_TOUCH_FORCE
                    * 1.5f));
        }
    }

    public void onRotaryBody(MotionEvent event) {
        onRotaryBody(event.getX(), event.getY());
    }

    private final Runnable mUpdateTask = new Runnable() {
        @Override
        public void run() {

            // Calculate the frame delta and integrate the body.
            final long currentUpdateNanos = System.nanoTime();
            final long updateDiffNanos = currentUpdateNanos - mLastUpdateNanos;
            mNanosSinceLastIntegration += updateDiffNanos;

            // With 80 ms elapsed, two steps run and about 13.3 ms is carried over.
            while (mNanosSinceLastIntegration >= INTEGRATION_INTERVAL_NANOS) {

                // Each step advances the body by 1/30 * 2.5 = 1/12 s of simulated time.
                mClockBody.integrate(INTEGRATION_INTERVAL * INTEGRATION_RATIO);
                final Quaternion clockRotation = mClockBody.getOrientation();

                setRotaryContainerRotation(clockRotation);

                // Calculate the spring effect and apply to the body.
                //
                mClockBody.applyLocalTorque(Vector3.mul(mClockBody.getAngularMomentum(),
                        -CLOCK_DAMPING_FACTOR));
                mClockBody.applyLocalTorque(Vector3.mul(clockRotation.toAxisAngle(),
                        -CLOCK_CENTRE_TORQUE));

                mNanosSinceLastIntegration -= INTEGRATION_INTERVAL_NANOS;
            }// while

            mLastUpdateNanos = currentUpdateNanos;
            mCount++;

            //Loop repeatedly every 8 milliseconds
            if (mCount < 500) {
                // The loop stops after 500 runs, at least four seconds after the last touch.
                mHandler.postDelayed(this, 8);
            }
        }// run();
    };// mUpdateTask

    public void setCentreTorque(float torque) {
        this.CLOCK_CENTRE_TORQUE = torque;
    }

    /**
     * A value of 500 or more stops the task at its next run and makes onPause/onResume do nothing.
     */
    public void setCount(int count) {
        this.mCount = count;
    }

    public void setDamping_Factor(float damping_factor) {
        this.CLOCK_DAMPING_FACTOR = damping_factor;
    }

    public void setINTEGRATION_RATIO(float integration_ratio) {
        this.INTEGRATION_RATIO = integration_ratio;
    }

    public void setScreenSize(int width, int height, float ratio) {
        this.mScreenHeight = height;
        this.mScreenWidth = width;
        this.mRatio = ratio;
    }

    public void setTouchForce(float force) {
        this.CLOCK_TOUCH_FORCE = force;
    }

}// Class RotateBody
