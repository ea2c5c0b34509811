/*
 * Receives pull start, pull end and scroll progress, and reports scrolling.
 */
package com.android.launcher2;

interface ScrollCallback {
    void onPullStart(float touchprogress);
    void onPullEnd(float touchprogress);
    boolean isScrolling();
    void onScroll(float touchprogress);
}
