package com.obtatec.amisystem.plugin3d.dynamics;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.util.Log;

import com.obtatec.amisystem.helper.LogHelper;
import com.mediatek.ngin3d.Container;
import com.mediatek.ngin3d.Rotation;
import com.mediatek.ngin3d.Vec3;

public class SensorAccelerometer implements SensorEventListener {
    //~ Static fields/initializers -------------------------------------------------------------------------------------------------------------------

    private static final String TAG = "SensorAccelerometer";

    /**
     * A small inertia makes the external moment dominate the acceleration, e.g. a moment of 1
     * gives 100.
     */
    private static final float INERTIA = 0.01f;

    private static final int INTEGRATION_RATE = 30;

    /**
     * Integer division: 1000 / 30 = 33 ms.
     */
    protected static final int INTEGRATION_INTERVAL_MILLIS = 1000 / INTEGRATION_RATE;

    private static final int MILLIS_PER_SECOND = 1000;

    private static final long UPDATE_PERIOD_MS = INTEGRATION_INTERVAL_MILLIS;

    //~ Members --------------------------------------------------------------------------------------------------------------------------------------------

    public Handler mHandler = new Handler();

    public Runnable mUpdateSensorRunnable;

    //The sensor manager provides an access to sensors available on the Android device
    // An application can use the sensor manager to register sensor event listeners
    // to receive data from sensors
    //
    private SensorManager mSensorManager;

    //An instance of an accelerometer sensor
    //  it is always TYPE_ACCELEROMETER
    private Sensor mAccelerometer;

    //The Container rotated by the sensor data
    protected Container mSensorContainer;

    //The current angular state of the sensor container.
    //
    private float mBarAngle;

    private float mBarAngVelocity;

    private float mBarAngAcceleration;

    private float mPreBarAngle;
    private float mMinAngleDelta = 0.3f;

    //The external moment.
    //
    private float mExternalMoment;

    //The gravity of the real world
    //
    //  +x ->        |
    //               |
    //  V+y          v        -y on the screen
    //
    protected Vec3 mGravity = new Vec3(0f, -1f, 0f);

    //The integration time step in seconds
    //
    private float DT = INTEGRATION_INTERVAL_MILLIS / (float) MILLIS_PER_SECOND;

    //Damp the motion
    //Reduces the change in velocity of the bar
    //
    private float DAMPING = 3.5f;

    private float DTFactor = 1.0f;

    private float LIMITATION = 20.0f;

    //A scalefactor for the gravity
    //
    private float GRAVITY_SCALE = 70f;

    //Centre of gravity is at (x,y,z) <0, -9, 0.5>
    //
    private final Vec3 mCOGVECTOR = new Vec3(0f, -9f, 0.5f);

    private final Vec3 mRotatedGLocation = new Vec3();

    //~ Constructors ---------------------------------------------------------------------------------------------------------------------------------------

    public SensorAccelerometer(Context context, Handler handler, Container sensorContainer, float minDelta) {
        initConstruct(context, sensorContainer, minDelta);
    }

    public SensorAccelerometer(Context context, Container sensorContainer, float minDelta) {
        initConstruct(context, sensorContainer, minDelta);
    }

    //~ Methods --------------------------------------------------------------------------------------------------------------------------------------------

    private void initConstruct(Context context, Container sensorContainer, float minDelta) {
        LogHelper.d(TAG, LogHelper.getThreadName());
        mSensorContainer = sensorContainer;
        mMinAngleDelta = minDelta;
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mUpdateSensorRunnable = getUpdateSensorRunnable();
    }

    // Called when the accuracy of the registered sensor has changed.
    //
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // Empty, not used at the moment
    }

    public void onPause() {
        LogHelper.d(TAG, LogHelper.getThreadName());

        //Stop the updating loop
        mHandler.removeCallbacks(mUpdateSensorRunnable);

        //Stop sensing the sensor.
        mSensorManager.unregisterListener(this);
    }

    public void onResume() {
        LogHelper.d(TAG, LogHelper.getThreadName());

        //To enable accelerometer
        mSensorManager.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_NORMAL);

        // The runnable reschedules itself every 8 ms until onPause removes it.
        mHandler.post(mUpdateSensorRunnable);
    }

    protected Runnable getUpdateSensorRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                updateSensorData();
                // Each run advances the simulation by one fixed DT, whatever time has really
                // passed.
                mHandler.postDelayed(this, 8);
            }

        };
    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        // Any other sensor type is only logged and leaves mGravity unchanged.
        if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {

            Log.e(TAG, "Sensor incorrect");

        } else {

            //Change the mGravity to suit the system.
            //mGravity vector represents the real world vertical direction
            //----------------------------------------
            mGravity.x = -event.values[0];
            //Vertical axis when vertical
            mGravity.y = -event.values[1];
            //Horizontal axis when vertical
            mGravity.z = -event.values[2];
            mGravity = mGravity.getNormalized();

        }
    }// func

    protected void rotateAboutZ(Vec3 src, float angle, Vec3 dst) {

        // The angle is taken in degrees.
        final float a = (float) Math.toRadians(angle);
        final float c = (float) Math.cos(a);
        final float s = (float) Math.sin(a);

        dst.x = src.x * c - src.y * s;
        dst.y = src.x * s + src.y * c;
        //The z component stays the same
        dst.z = src.z;
    }

    // The accelerometer class public APi's
    //

    public void setDTFactor(float factor) {
        LogHelper.d(TAG, LogHelper.getThreadName() + " factor-" + factor);
        DTFactor = factor;
    }

    public void setDamping(float damping) {
        LogHelper.d(TAG, LogHelper.getThreadName() + " damping-" + damping);
        DAMPING = damping;
    }

    public void setGravityScale(float gravityScale) {
        LogHelper.d(TAG, LogHelper.getThreadName() + " gravityScale-" + gravityScale);
        GRAVITY_SCALE = gravityScale;
    }

    public void setLimilation(float limilation) {
        LogHelper.d(TAG, LogHelper.getThreadName() + " limilation-" + limilation);
        LIMITATION = limilation;
    }

    //Update Sensor data for the primary sensor
    public void updateSensorData() {

        //Update angle, angular velocity, acceleration by numeric integration
        //Angle
        mBarAngle = (mBarAngle + mBarAngVelocity * DT) % 360;
        //Angular velocity
        mBarAngVelocity += mBarAngAcceleration * DT * DTFactor; // apply Euler and inertia

        // Acceleration is rebuilt from scratch on each call and then adjusted by the lines below.
        mBarAngAcceleration = mExternalMoment / INERTIA; // scale by the moment divided by the
        // inertia

        // Rotate the centre of gravity by the current angle
        rotateAboutZ(mCOGVECTOR, mBarAngle, mRotatedGLocation);

        //Cross product
        final float gravityMoment = GRAVITY_SCALE * (mRotatedGLocation.x * mGravity.y - mRotatedGLocation.y
                * mGravity.x);

        mBarAngAcceleration += gravityMoment;

        // DAMPING of the bar
        mBarAngAcceleration -= mBarAngVelocity * DAMPING;

        //Pull the bar back towards the center
        mBarAngAcceleration -= mBarAngle * LIMITATION;

        // Changes at or below mMinAngleDelta are dropped, and the angle snaps back to the last
        // shown value, so the angle only ever moves in steps larger than the threshold.
        if (Math.abs(mPreBarAngle - mBarAngle) > mMinAngleDelta) {
            // set rotation around z
            mSensorContainer.setRotation(new Rotation(0, 0, -mBarAngle));
            mPreBarAngle = mBarAngle;
        } else {
            mBarAngle = mPreBarAngle;
        }

    }


}
