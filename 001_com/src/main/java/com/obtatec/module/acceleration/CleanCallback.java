package com.obtatec.module.acceleration;

import java.util.List;

/**
 * Callbacks are invoked on the cleaning worker thread, not the UI thread.
 */
public interface CleanCallback {
    public abstract void onScanComplete(List list);
    /**
     * @param currentKilled current killed progress
     * @param process_count total number of processes to kill
     */
    public abstract void onProgress(int currentKilled, int process_count);

    /**
     * freed is available memory after minus before, availMemoryBefore the amount before cleaning,
     * both in bytes.
     */
    public abstract void onCleanFinished(long freed, long availMemoryBefore);
}
