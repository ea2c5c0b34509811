/*
 * Rotates a container from accelerometer data, but only while ConfigHelper allows the gravity
 * sensor. When that flag is off, the container snaps back to the rotation it had at construction.
 * The update runnable reposts mUpdateSensorRunnable every 8 ms while the flag holds, and stops the
 * loop once it turns false. Accuracy changes and rotateAboutZ reach the superclass only while the
 * flag allows it.
 */
package com.obtatec.amisystem.clock3d.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.os.Handler;

import com.obtatec.amisystem.helper.ConfigHelper;
import com.obtatec.amisystem.helper.LogHelper;
import com.obtatec.amisystem.plugin3d.dynamics.SensorAccelerometer;
import com.mediatek.ngin3d.Container;
import com.mediatek.ngin3d.Rotation;
import com.mediatek.ngin3d.Vec3;

public class ContainerSensorAccelerometer extends SensorAccelerometer {
    private static final String TAG = "ContainerSensorAccelerometer";
    /**
     * Rotation the container had when this object was built; canHasSensor restores it every time
     * the flag reads false.
     */
    private Rotation mContainerOriginRotation;

    public ContainerSensorAccelerometer(Context context, Handler handler, Container sensorContainer, float sensitivity) {
        super(context, handler, sensorContainer, sensitivity);
        LogHelper.d(TAG, LogHelper.getThreadName());
        mContainerOriginRotation = sensorContainer.getRotation();
    }

    public ContainerSensorAccelerometer(Context context, Container sensorContainer, float sensitivity) {
        super(context, sensorContainer, sensitivity);
        LogHelper.d(TAG, LogHelper.getThreadName());
        mContainerOriginRotation = sensorContainer.getRotation();
    }

    /**
     * Reads the flag afresh on each call, so toggling the config takes effect at the next tick or
     * callback; each false result also resets the container's rotation.
     */
    final boolean canHasSensor() {
        boolean canCreativePluginGravitySensor = ConfigHelper.isCanCreativePluginGravitySensor();
        if (!canCreativePluginGravitySensor) {
            mSensorContainer.setRotation(mContainerOriginRotation);
        }
        return canCreativePluginGravitySensor;
    }

    @Override
    protected Runnable getUpdateSensorRunnable() {
        return new Runnable() {

            @Override
            public void run() {
                if (canHasSensor()) {
                    updateSensorData();
                    // The loop continues only by reposting here; one false check removes the
                    // pending posts and ends it.
                    mHandler.postDelayed(mUpdateSensorRunnable, 8L);
                } else
                    mHandler.removeCallbacks(mUpdateSensorRunnable);
            }
        };
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        if (canHasSensor())
            super.onAccuracyChanged(sensor, accuracy);
    }

    /**
     * Unlike the other callbacks, every event is passed on without checking the flag.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        super.onSensorChanged(event);
    }

    /**
     * When the flag is off, dst is left untouched.
     */
    @Override
    protected void rotateAboutZ(Vec3 src, float angle, Vec3 dst) {
        if (canHasSensor())
            super.rotateAboutZ(src, angle, dst);
    }
}
