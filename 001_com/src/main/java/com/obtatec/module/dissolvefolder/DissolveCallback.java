/*
 * Receives each dissolved item when its flight ends; isLast marks the final one.
 */
package com.obtatec.module.dissolvefolder;

public interface DissolveCallback {
	void placeItem(final DissolveItem p, final boolean isLast);
}
