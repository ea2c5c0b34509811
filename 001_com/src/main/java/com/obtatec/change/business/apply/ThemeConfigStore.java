/*
 * Reads and writes theme settings through the "theme-core" system service, which it reaches by
 * reflection. init looks up the binder with ServiceManager.getService, wraps it with the stub's
 * asInterface, and finds the stub's sendThemeCommandLocked(Bundle) method. putString and getString
 * then send a Bundle that names the method ("write" or "read"), the key and, for writes, the
 * value, and read the reply Bundle. init must run before either call, and both calls hold one
 * lock, so their commands are sent one at a time.
 */
package com.obtatec.change.business.apply;

import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.obtatec.change.framework.util.LogUtil2;

/**
 * 通过反射调用theme-core服务读写主题配置
 */
public class ThemeConfigStore {

	private static final String TAG = "ThemeSettings";
	private static final String KEY_METHOD = "method";
	private static final String KEY_DATA_RESULT = "data-result";
	private static final String KEY_DATA_KEY = "data-key";
	private static final String KEY_DATA_VALUE = "data-value";
	private static final String METHOD_WRITE = "write";
	private static final String METHOD_READ = "read";
	private static final String KEY_PUT_SUCCESS = "put-success";
	private static final String SERVICE_THEME_CORE = "theme-core";
	private static final String METHOD_SEND_COMMAND = "sendThemeCommandLocked";
	private static final String THEME_SERVICE_STUB_CLASS = "com.obtatec.common.theme.IThemeService$Stub";
	private static final String METHOD_AS_INTERFACE = "asInterface";
	private static final String SERVICE_MANAGER_CLASS = "android.os.ServiceManager";
	private static final String METHOD_GET_SERVICE = "getService";
	
	/**
	 * Set only by init; isBinderNull reports whether the service lookup failed or init has not
	 * run.
	 */
	private IBinder themeBinder;
	private Object themeServiceProxy;
	private Method sendCommandMethod;
    
    private final Object lock = new Object();

	public static synchronized ThemeConfigStore getInstance() {
		return ThemeSettingsHolder.instance;
	}

	public boolean isBinderNull() {
		return themeBinder == null;
	}

	public Method getSendCommandMethod() {
		Method m = null;
		try {
			Class cls = Class.forName(THEME_SERVICE_STUB_CLASS);
			// The method is looked up on the Stub class and later invoked on the proxy returned by
			// asInterface.
			m = cls.getMethod(METHOD_SEND_COMMAND, Bundle.class);
		} catch (Exception e) {
			LogUtil2.logDebug(TAG, "getThemeServiceProxy e=" + e);
		}
		return m;
	}

	public IBinder getThemeBinder() {
		Class<?> serviceManager;
		try {
			serviceManager = Class.forName(SERVICE_MANAGER_CLASS);
			Method method = serviceManager.getMethod(METHOD_GET_SERVICE,
					String.class);
			// getService is static, so the receiver passed to invoke is ignored; any exception
			// makes this method return null.
			return (IBinder) method.invoke(serviceManager,
					SERVICE_THEME_CORE);
		} catch (ClassNotFoundException e) {
			Log.d(TAG, "getThemeBinder ClassNotFoundException");
		} catch (NoSuchMethodException e) {
			Log.d(TAG, "getThemeBinder NoSuchMethodException");
		} catch (IllegalArgumentException e) {
			Log.d(TAG, "getThemeBinder IllegalArgumentException");
		} catch (Exception e) {
			Log.d(TAG, "getThemeBinder Exception");
		}
		return null;
	}

	public boolean putString(String key, String value) {
		synchronized(lock) {
			Log.d(TAG, "put String key is " + key + ",value is " + value
					+ ".");
			Bundle data = new Bundle();
			data.putString(KEY_METHOD, METHOD_WRITE);
			data.putString(KEY_DATA_KEY, key);
			data.putString(KEY_DATA_VALUE, value);
			try {
				Bundle reply = (Bundle) sendCommandMethod.invoke(themeServiceProxy,
						data);
				// Returns the reply's put-success flag; a failed reflective call falls through to
				// false.
				return reply.getBoolean(KEY_PUT_SUCCESS);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}

		return false;
	}

	public Object getServiceProxy(IBinder mThemeServiceBinder) {
		try {
			Class cls = Class.forName(THEME_SERVICE_STUB_CLASS);
			Method m = cls.getMethod(METHOD_AS_INTERFACE, IBinder.class);
			// asInterface is static, so passing the class as the receiver works; on any exception,
			// such as the stub class being absent, null is returned.
			return m.invoke(cls, mThemeServiceBinder);
		} catch (Exception e) {
			LogUtil2.logDebug(TAG, "getThemeServiceProxy e=" + e);
		}
		return null;
	}

	public String getString(String key) {
		synchronized (lock) {
			Log.d(TAG, "get String key is " + key);
			Bundle data = new Bundle();
			data.putString(KEY_METHOD, METHOD_READ);
			data.putString(KEY_DATA_KEY, key);
			try {
				Bundle reply = (Bundle) sendCommandMethod.invoke(
						themeServiceProxy, data);
				// A failed reflective call returns null, the same as a reply with no data-result
				// entry.
				return reply.getString(KEY_DATA_RESULT);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
			return null;
		}
	}

	public void init() {
		themeBinder = getThemeBinder();
		themeServiceProxy = getServiceProxy(themeBinder);
		sendCommandMethod = getSendCommandMethod();
		LogUtil2.logDebug(TAG, "ThemeServiceBinder " + themeBinder
				+ " sendThemeCommandLockedMethod=" + sendCommandMethod + " mThemeServiceProxy="
				+ themeServiceProxy);
	}

}
