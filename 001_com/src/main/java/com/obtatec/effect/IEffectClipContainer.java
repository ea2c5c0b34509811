/*
 * Container that takes a display list of effect views, reports whether it is drawing, and can
 * reverse its draw order.
 */
package com.obtatec.effect;

import java.util.List;

public interface IEffectClipContainer {
	
	void setEffectDisplaylist(List<ICompatibleView> l);
	
	boolean isEffectDrawing();
	
	void setDrawOrder(boolean reverse);
}
