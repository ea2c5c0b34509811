/*
 * Touch record for one pointer: its id, the down, drag-start and lift coordinates, the last pinch
 * distance, the gesture state, a scaling flag and the lift velocity on y.
 */
package com.android.launcher2;

class PointerState {
    // pointer的id
    int mPointerId = -1;
    // 记录down是的x、y坐标
    float mDownX;
    float mDownY;
    // 如果需要滑动，记录启动滑动时的坐标位置
    float mStartX;
    float mStartY;
    //缩放的时候记录上次缩放的距离
    float mLastDistance;
    // 用于记录gesture的状态
    GestureAction.GestureUpOrDownSate mGestureState = GestureAction.GestureUpOrDownSate.NONE;
    boolean mScaling = false;
    // up时的坐标、y方向速度，以及是否已抬起
    float upX;
    float upY;
    int velocityY;
    boolean isUp;
    /**
     * Resets every field to its starting value, including mPointerId back to -1, so the record can
     * be reused for the next pointer.
     */
    void clear() {
        mPointerId = -1;
        mDownX = 0;
        mDownY = 0;
        mStartX = 0;
        mStartY = 0;
        mLastDistance = 0;
        mGestureState = GestureAction.GestureUpOrDownSate.NONE;
        mScaling = false;
        upX = 0;
        upY = 0;
        velocityY = 0;
        isUp = false;
    }
}
