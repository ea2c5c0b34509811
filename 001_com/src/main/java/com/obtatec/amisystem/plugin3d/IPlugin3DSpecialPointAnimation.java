package com.obtatec.amisystem.plugin3d;

public interface IPlugin3DSpecialPointAnimation {

	/**
	 * when a special point animation is started, the callback will be called
	 */
	public void onSpecialPointAnimationStart(String point);
}
