/*
 * Rate limiter that lets shouldThrottle return false at most once per 1500 ms. Example: a first
 * call at t=0 stores 0 and returns false, a call at 1000 returns true, and a call at 1600 resets
 * the start to 1600 and returns false.
 */
package com.android.launcher2.download;

class ThrottleTimer {

    private final long throttleMillis;
    final DownloadAppManagerImpl owner;
    private long mStartTime;

    ThrottleTimer(DownloadAppManagerImpl owner) {
        this.owner = owner;
        throttleMillis = 1500L;
        mStartTime = 0L;
    }

    public boolean shouldThrottle() {
        if (mStartTime == 0L)
            mStartTime = System.currentTimeMillis();
        else if (System.currentTimeMillis() - mStartTime < throttleMillis)
            return true;
        else
            mStartTime = System.currentTimeMillis();

        return false;
    }
}
