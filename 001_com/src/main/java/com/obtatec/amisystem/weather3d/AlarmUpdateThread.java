/*
 * Named worker thread that starts a location attempt on the service behind the given listener; the
 * location callbacks then lead to a weather load.
 */
package com.obtatec.amisystem.weather3d;

class AlarmUpdateThread extends Thread {

    final AlarmListener mAlarmListener;

    AlarmUpdateThread(AlarmListener listener, String name) {
        super(name);
        mAlarmListener = listener;
    }

    @Override
    public void run() {
        mAlarmListener.mService.startLocation();
    }

}
