/*
 * Debounced one-shot timer on a Handler bound to the constructing thread. Each scheduleAfter moves
 * the deadline, but at most one runnable stays posted, and run reposts itself until the latest
 * deadline has passed before calling the callback.
 */
package com.android.launcher2;

import android.os.Handler;

public class LauncherItem implements Runnable {

	private boolean pending = false;
	private Handler mHandler;
	private long deadline;
	private boolean scheduled;

	private ItemReadyCallback callback;

	public void setCallback(ItemReadyCallback callback) {
		this.callback = callback;
	}

	public LauncherItem() {
		mHandler = new Handler();
	}

	public void reset() {
		deadline = 0;
		pending = false;
	}

	public boolean isPending() {
		return pending;
	}

	public void scheduleAfter(long delta) {
		long current = System.currentTimeMillis();
		pending = true;
		deadline = current + delta;
		if (!scheduled) {
			// For example, scheduleAfter(500) at time 0 and again at 100 fires once, near 600 ms:
			// the first run at 500 sees the later deadline and reposts itself.
			mHandler.postDelayed(this, deadline - current);
			scheduled = true;
		}
	}

	@Override
	public void run() {
		scheduled = false;
		// After reset, a deadline of 0 makes a run that is still posted do nothing.
		if (deadline != 0L) {
			long c = System.currentTimeMillis();
			if (deadline > c) {
				mHandler.postDelayed(this, Math.max(0, deadline - c));
				scheduled = true;
			} else {
				pending = false;
				if (callback != null) {
					callback.onItemReady(this);
				}
			}
		}
	}
}
