/*
 * Gesture module whose constructor and its register, unregister and release calls do nothing, and
 * which always reports itself turned off.
 */
package com.obtatec.module.gesture;

import com.android.launcher2.Launcher;
import com.obtatec.module.ModuleInterface;

public class CrossAirGesture implements ModuleInterface {

    public CrossAirGesture(Launcher launcher) {

    }

    public void registerGesture() {

    }

    public void unRegisterGesture() {

    }

    public void release() {

    }

    @Override
    public boolean isModuleTurnedOn() {
        return false;
    }

}
