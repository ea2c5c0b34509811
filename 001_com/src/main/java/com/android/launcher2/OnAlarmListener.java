/*
 * Callback with a single method that receives an Alarm.
 */
package com.android.launcher2;

public interface OnAlarmListener {
    void onAlarm(Alarm alarm);
}
