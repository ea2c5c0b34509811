/*
 * Calls widget lifecycle methods by reflection, so any object with a public method of the expected
 * name and parameter list can take part. Each call looks the method up with Class.getMethod, which
 * also finds inherited public methods, and then invokes it. A missing method, or an exception
 * thrown by the target, is logged through DebugLog and not passed on. The int-argument calls and
 * the poi call rethrow RuntimeException, while the no-argument calls catch every Exception. The
 * two drag calls try startDrag or stopDrag first, then onStartDrag or onStopDrag.
 */
package com.android.launcher2.proxy;

import java.lang.reflect.Method;

import com.android.launcher2.DebugLog;

public class WidgetProxyInvoke {

    private static final String TAG = "AmigoCarefreeLauncher-WidgetProxyInvoke";

    public static void invokeSetScreen(Object obj, int screen) {
        try {
            Method setScreenMethod = obj.getClass().getMethod("setScreen", new Class<?>[] {
                int.class
            });
            setScreenMethod.invoke(obj, screen);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            DebugLog.d(TAG, "Exception setScreen: " + obj + ", screenId: " + screen);
        }
    }

    public static void invokeOnScrollEnd(Object obj, int currentScreenId) {
        try {
            Method onScrollEndMethod = obj.getClass().getMethod("onScrollEnd", new Class<?>[] {
                int.class
            });
            onScrollEndMethod.invoke(obj, currentScreenId);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            DebugLog.d(TAG, "Exception onScrollEnd: " + obj + ", currentScreenId: " + currentScreenId);
        }
    }

    public static void invokeStartCovered(Object obj, int currentScreenId) {
        try {
            Method startCoveredMethod = obj.getClass().getMethod("startCovered", new Class<?>[] {
                int.class
            });
            startCoveredMethod.invoke(obj, currentScreenId);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            DebugLog.d(TAG, "Exception startCovered: " + obj + ", currentScreenId: " + currentScreenId);
        }
    }

    public static void invokeStopCovered(Object obj, int currentScreenId) {
        try {
            Method stopCoveredMethod = obj.getClass().getMethod("stopCovered", new Class<?>[] {
                int.class
            });
            stopCoveredMethod.invoke(obj, currentScreenId);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            DebugLog.d(TAG, "Exception stopCovered: " + obj + ", currentScreenId: " + currentScreenId);
        }
    }

    public static void invokeOnPauseWhenShown(Object obj, int currentScreenId) {
        try {
            Method onPauseWhenShownMethod = obj.getClass().getMethod("onPauseWhenShown",
                    new Class<?>[] {
                        int.class
                    });
            onPauseWhenShownMethod.invoke(obj, currentScreenId);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            DebugLog.d(TAG, "Exception onDragStart: " + obj);
        }
    }

    public static void invokeOnResumeWhenShown(Object obj, int currentScreenId) {
        try {
            Method onResumeWhenShownMethod = obj.getClass().getMethod("onResumeWhenShown",
                    new Class<?>[] {
                        int.class
                    });
            onResumeWhenShownMethod.invoke(obj, currentScreenId);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            DebugLog.d(TAG, "Exception onDragStart: " + obj);
        }
    }

    public static void invokeSetWidgetPoi(Object obj, int[] poi) {
        try {
            // getMethod matches the name exactly, so the widget must declare setWigetPoi, spelled
            // as written here, with one int[] parameter.
            Method setWidgetPoiMethod = obj.getClass().getMethod("setWigetPoi",
                    new Class<?>[] {
                        int[].class
                    });
            // The array is wrapped in an Object[] so that it reaches the method as its single
            // argument.
            setWidgetPoiMethod.invoke(obj, new Object[] {
                poi
            });
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            DebugLog.d(TAG, "Exception setWigetPoi: " + obj);
        }
    }

    public static void invokeStartDrag(Object obj) {
        try {
            Method startDragMethod = obj.getClass().getMethod("startDrag");
            startDragMethod.invoke(obj);
        } catch (Exception e) {
            DebugLog.d(TAG, "Exception startDrag: " + obj);
            invokeOnStartDrag(obj);
        }
    }

    private static void invokeOnStartDrag(Object obj) {
        try {
            final Method onStartDragMethod = obj.getClass().getMethod("onStartDrag");
            onStartDragMethod.invoke(obj);
        } catch (Exception e) {
            DebugLog.d(TAG, "Exception onDragStart: " + obj);
        }
    }

    public static void invokeOnDestroy(Object obj) {
        try {
            final Method method = obj.getClass().getMethod("onDestroy");
            method.invoke(obj);
        } catch (Exception e) {
            DebugLog.d(TAG, "Exception onDestroy: " + obj);
        }
    }

    public static void invokeStopDrag(Object obj) {
        try {
            final Method stopDragMethod = obj.getClass().getMethod("stopDrag");
            stopDragMethod.invoke(obj);
        } catch (Exception e) {
            // This follows the same fallback rule as invokeStartDrag, with onStopDrag tried after
            // any failure of stopDrag.
            DebugLog.d(TAG, "Exception stopDrag: " + obj);
            invokeOnStopDrag(obj);
        }
    }

    private static void invokeOnStopDrag(Object obj) {
        try {
            final Method onStopDragMethod = obj.getClass().getMethod("onStopDrag");
            onStopDragMethod.invoke(obj);
        } catch (Exception e) {
            DebugLog.d(TAG, "Exception onStopDrag: " + obj);
        }
    }

    public static void invokeOnScrollStart(Object obj) {
        try {
            final Method onScrollStartMethod = obj.getClass().getMethod("onScrollStart");
            onScrollStartMethod.invoke(obj);
        } catch (Exception e) {
            DebugLog.d(TAG, "Exception onScrollStart: " + obj);
        }
    }

    /**
     * The return value is boxed by reflection, so a widget's int comes back as an Integer. It is
     * null when the method is missing, returns void, or fails, and WidgetManager treats any
     * non-Integer result as Integer.MAX_VALUE.
     */
    public static Object invokePermittedCount(Object obj) {
        Object permittedCount = null;
        try {
            final Method method = obj.getClass().getMethod("getPermittedCount");
            permittedCount = method.invoke(obj);
        } catch (Exception e) {
            DebugLog.d(TAG, "Exception getPermittedCount: " + obj);
        }
        return permittedCount;
    }
}
