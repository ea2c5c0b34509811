/*
 * Polls on the activity's handler every 100 ms until isResumed returns false, then posts
 * refreshRunnable; the shared counter mCount counts the waits and is not reset here.
 */
package com.obtatec.change.ui;

import android.util.Log;

class ThemeDetailResumeWaiter implements Runnable {
	final ThemeDetailActivity detailActivity;

	ThemeDetailResumeWaiter(ThemeDetailActivity activity) {
		this.detailActivity = activity;
	}

	@Override
	public void run() {
		boolean isRecovered = !detailActivity.isResumed();
		if (isRecovered) {
			Log.d(ThemeDetailActivity.TAG, "State OK mCount=" + detailActivity.mCount);
			detailActivity.mHandler.post(detailActivity.refreshRunnable);
		} else {
			detailActivity.mCount++;
			// When mCount starts at 0, the runnable reposts itself up to 49 times, about 4.9 s in
			// all; once mCount reaches 50, it posts refreshRunnable anyway, so the loop always
			// ends.
			if (detailActivity.mCount < 50) {
				detailActivity.mHandler.postDelayed(this, 100L);
			} else { // 防止Activity不能及早恢复跳出循环
				Log.d(ThemeDetailActivity.TAG, "State Out of time mCount=" + detailActivity.mCount);
				detailActivity.mHandler.post(detailActivity.refreshRunnable);
			}
		}
	}
}
