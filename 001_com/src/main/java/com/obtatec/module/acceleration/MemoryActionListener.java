/*
 * Callbacks reporting a scan's process list, cleaning progress counts, and the final cleaning
 * totals.
 */
package com.obtatec.module.acceleration;

import java.util.List;

public interface MemoryActionListener {
	public void onScanCompleted(List<ProcessItem> appProcessList);
    public void onCleanProgressUpdated(int iCurrentClean, int iAppCount);
	public void onCleanCompleted(long cacheSize, long beforeMemory);
}
