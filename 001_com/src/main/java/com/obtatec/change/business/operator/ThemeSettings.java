/*
 * Reads and writes string settings through a system binder service that it reaches only by
 * reflection. init() first looks up the "theme-core" binder with ServiceManager.getService. It
 * then wraps that binder with the stub's static asInterface and resolves
 * sendThemeCommandLocked(Bundle). putString and getString build a command Bundle holding "method",
 * "data-key" and, for writes, "data-value", and invoke the cached Method on the cached proxy, so
 * init() must run before either is used. Both calls hold mSync, so at most one command from this
 * object is in flight at a time.
 */
package com.obtatec.change.business.operator;

import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.obtatec.change.framework.util.LogUtil2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ThemeSettings {
    private static final String TAG = "ThemeSettings";
    /**
     * Key in the reply Bundle whose boolean tells whether a write succeeded.
     */
    private static final String OPERATE_SUCCESS = "put-success";
    private static final String THEME_SERVICE_NAME = "theme-core";
    /**
     * Lock shared by putString and getString.
     */
    private final Object mSync = new Object();
    /**
     * Set by init(); stays null when no service is registered under the name, and isV3Theme reads
     * exactly that.
     */
    private IBinder mThemeServiceBinder;
    private Method mSendThemeCommandLockedMethod;
    private Object mThemeServiceProxy;

    private static final String CLASS_SERVICE_MANAGER = "android.os.ServiceManager";
    private static final String METHOD_SERVICE_GET = "getService";
    private static final String THEME_SERVICE_CLASS_STUB = "com.obtatec.common.theme.IThemeService$Stub";
    private static final String WRITE_METHOD = "write";
    private static final String READ_METHOD = "read";
    private static final String DATA_KEY = "data-key";
    private static final String DATA_VALUE = "data-value";
    private static final String DATA_RESULT = "data-result";
    private static final String METHOD_KEY = "method";
    private static final String METHOD_AS_INTERFACE = "asInterface";
    private static final String METHOD_THEME_SERVICE_COMMAND = "sendThemeCommandLocked";

    /**
     * Initialization-on-demand holder: the JVM creates sInstance when getInstance first touches
     * this class, and class initialization makes that creation happen once.
     */
    private static class ThemeSettingsHolder {
        private static ThemeSettings sInstance = new ThemeSettings();
    }

    public static synchronized ThemeSettings getInstance() {
        return ThemeSettingsHolder.sInstance;
    }

    /**
     * The order matters: the proxy is built from the binder fetched just before it, and the Method
     * is then invoked on that proxy. A null binder is passed to asInterface as is; generated AIDL
     * stubs return null for a null binder.
     */
    public void init() {
        mThemeServiceBinder = getThemeBinder();
        mThemeServiceProxy = getThemeServiceProxy(mThemeServiceBinder);
        mSendThemeCommandLockedMethod = getSendThemeCommandLockedMethod();
        LogUtil2.logDebug(TAG, "ThemeServiceBinder "+mThemeServiceBinder+" sendThemeCommandLockedMethod="+mSendThemeCommandLockedMethod+" mThemeServiceProxy="+mThemeServiceProxy);
    }

    /**
     * Sends {"method"="write", "data-key"=key, "data-value"=value} and returns the reply's
     * "put-success" flag. Bundle.getBoolean yields false when the flag is absent, and any
     * reflection failure also ends in false.
     */
    public boolean putString(String key, String value) {
        synchronized (mSync) {
            Log.d(TAG, "put String key is " + key + ",value is " + value + ".");
            Bundle parameters = new Bundle();
            parameters.putString(METHOD_KEY, WRITE_METHOD);
            parameters.putString(DATA_KEY, key);
            parameters.putString(DATA_VALUE, value);
            try {
                // InvocationTargetException wraps whatever the invoked method throws, such as a
                // RemoteException from the binder call.
                Bundle data = (Bundle) mSendThemeCommandLockedMethod.invoke(mThemeServiceProxy, parameters);
                return data.getBoolean(OPERATE_SUCCESS);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            return false;
        }
    }

    /**
     * Sends {"method"="read", "data-key"=key} and returns the reply's "data-result" string. The
     * result is null when that entry is absent or the reflective call fails.
     */
    public String getString(String key) {
        synchronized (mSync) {
            Log.d(TAG, "get String key is " + key);
            Bundle parameters = new Bundle();
            parameters.putString(METHOD_KEY, READ_METHOD);
            parameters.putString(DATA_KEY, key);
            try {
                Bundle data = (Bundle) mSendThemeCommandLockedMethod.invoke(mThemeServiceProxy,
                        parameters);
                return data.getString(DATA_RESULT);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * asInterface is static, so the Class object passed as receiver is ignored by invoke. Any
     * failure is only logged and yields null.
     */
    public Object getThemeServiceProxy(IBinder iBinder) {
        Object proxy = null;
        try {
            Class<?> clzss = Class.forName(THEME_SERVICE_CLASS_STUB);
            Method method = clzss.getMethod(METHOD_AS_INTERFACE, IBinder.class);
            proxy = method.invoke(clzss, iBinder);
        } catch (Exception e) {
            LogUtil2.logDebug(TAG, "getThemeServiceProxy e="+e);
        }
        return proxy;
    }

    /**
     * getMethod searches public members, including those inherited from interfaces, so the command
     * method can be found on the Stub class. Invoking it on the proxy then dispatches to the
     * proxy's own implementation.
     */
    public Method getSendThemeCommandLockedMethod() {
        Method sendThemeCommandLockedMethod = null;
        try {
            Class<?> clzss = Class.forName(THEME_SERVICE_CLASS_STUB);
            sendThemeCommandLockedMethod = clzss.getMethod(METHOD_THEME_SERVICE_COMMAND,
                    Bundle.class);
        } catch (Exception e) {
            LogUtil2.logDebug(TAG, "getThemeServiceProxy e="+e);
        }
        return sendThemeCommandLockedMethod;
    }

    /**
     * ServiceManager is a hidden platform class, hence the lookup by name. getService returns null
     * when nothing is registered under the name; every failure here is logged and also returns
     * null.
     */
    public IBinder getThemeBinder() {
        try {
            Class<?> clazz = Class.forName(CLASS_SERVICE_MANAGER);
            Method getServiceMethod = clazz.getMethod(METHOD_SERVICE_GET, String.class);
            return (IBinder) getServiceMethod.invoke(clazz, THEME_SERVICE_NAME);
        } catch (ClassNotFoundException e) {
            LogUtil2.logDebug(TAG, "getThemeBinder ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            LogUtil2.logDebug(TAG, "getThemeBinder NoSuchMethodException");
        } catch (IllegalArgumentException e) {
            LogUtil2.logDebug(TAG, "getThemeBinder IllegalArgumentException");
        } catch (Exception e) {
            LogUtil2.logDebug(TAG, "getThemeBinder Exception");
        }
        return null;
    }

    /**
     * True exactly when the binder lookup in init() found nothing, and also before init() has run.
     */
    public boolean isV3Theme() {
        return mThemeServiceBinder == null;
    }
}
