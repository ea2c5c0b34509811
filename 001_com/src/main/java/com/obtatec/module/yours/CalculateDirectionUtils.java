/*
 * Keeps swipe-direction state in static fields shared by every instance: the current direction and
 * whether horizontal and vertical movement are judged. The instance touch hooks do nothing, and
 * onTouchDown always returns false, so the event is never claimed.
 */
package com.obtatec.module.yours;

import android.view.MotionEvent;

/*
 * 判断用户滑动方向的类
 */
public class CalculateDirectionUtils {

  public static final int DIRECTION_NONE = 0;
  public static final int DIRECTION_LEFT = 1;
  public static final int DIRECTION_UNKNOWN = -1;
  
  /**
   * Starts as DIRECTION_UNKNOWN (-1). Because it is static, one value is shared across the whole
   * process.
   */
  protected static int currentDirection = DIRECTION_UNKNOWN;
  private final static String TAG = "CalculateDirectionUtils";

  /**
   * Both direction flags start out true.
   */
  private static boolean horizontalEnabled = true; // 是否判断是水平移动方向
  private static boolean verticalEnabled = true; // 是否判断是竖直移动方向

  public static int getCurrentDirection() {
    return currentDirection;
  }

  public static boolean isHorizontalEnabled() {
    return horizontalEnabled;
  }

  public static boolean isVerticalEnabled() {
    return verticalEnabled;
  }

  public static void setHorizontalEnabled(boolean aHorizontalEnabled) {
    horizontalEnabled = aHorizontalEnabled;
  }

  public static void setVerticalEnabled(boolean aVerticalEnabled) {
    verticalEnabled = aVerticalEnabled;
  }

  public static void setCurrentDirection(int direction) {
    currentDirection = direction;
  }

  public boolean onTouchDown(MotionEvent aEv) {
    return false;
  }

  public void onTouchMove(MotionEvent aEv) {

  }
}
