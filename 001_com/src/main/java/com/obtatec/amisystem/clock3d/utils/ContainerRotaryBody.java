/*
 * Wraps a RotateBody over the given containers so that rotation, whether driven by angle deltas or
 * by touch events, happens only while ConfigHelper allows the creative-plugin rotary-body wave.
 */
package com.obtatec.amisystem.clock3d.utils;

import android.content.Context;
import android.view.MotionEvent;

import com.obtatec.amisystem.helper.ConfigHelper;
import com.obtatec.amisystem.plugin3d.dynamics.RotateBody;
import com.mediatek.ngin3d.Container;

public class ContainerRotaryBody extends RotateBody{

	public ContainerRotaryBody(Context context, float threshold, Container... container) {
		super(threshold, container);
	}
	
	private boolean canHasSensor(){
		// The setting is read on every call, so a change takes effect at the next rotation without
		// rebuilding the body.
		return ConfigHelper.isCanCreativePluginRotaryBodyWave();
	}

	@Override
	public void onRotaryBody(float deltaAngleX, float deltaAngleY) {
		if (canHasSensor()) {			
			super.onRotaryBody(deltaAngleX, deltaAngleY);
		}
	}

	@Override
	public void onRotaryBody(float deltaAngleX, float deltaAngleY, boolean updateRootAngle) {
		if (canHasSensor()) {
			super.onRotaryBody(deltaAngleX, deltaAngleY, updateRootAngle);
		}
	}

	@Override
	public void onRotaryBody(MotionEvent ev) {
		if (canHasSensor()) {	
			super.onRotaryBody(ev);
		}
	}

}
