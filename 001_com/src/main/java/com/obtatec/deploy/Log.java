package com.obtatec.deploy;

/**
 * API for sending log output.
 * 
 */
public final class Log {
    /**
     * Every message goes out under this one tag, and the caller's tag becomes a "[tag]:" prefix in
     * the text.
     */
    private static final String TAG = "CFDeploy";
    /**
     * With this true, every method logs whenever tag and msg are non-null.
     */
    private static final boolean DEBUG = true;

    private Log() {
        /* do nothing */
    }

    /**
     * Send a {@link #VERBOSE} log message.
     * 
     * @param tag Used to identify the source of a log message. It usually identifies the class or
     *            activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    public static int v(String tag, String msg) {
        // A null tag or null msg logs nothing and returns 0; otherwise it returns what
        // android.util.Log returns.
        return (null != tag && null != msg && DEBUG) ? android.util.Log.v(TAG, "[" + tag + "]:" + msg) : 0;
    }

    /**
     * Send a {@link #VERBOSE} log message and log the exception.
     * 
     * @param tag Used to identify the source of a log message. It usually identifies the class or
     *            activity where the log call occurs.
     * @param msg The message you would like logged.
     * @param tr An exception to log
     */
    public static int v(String tag, String msg, Throwable tr) {
        return (null != tag && null != msg && DEBUG) ? android.util.Log.v(TAG, "[" + tag + "]:" + msg, tr) : 0;
    }
    /** Send a println log message.
     * Note: This is simply an API for println(int priority, String tag, String msg).
     * 
     * @param priority Used to  flag the importance of the message
     * @param tag Used to identify the source of a log message. It usually identifies the class or
     *            activity where the log call occurs.
     * @param msg The message you would like logged.
     */

    public static int println(int priority, String tag, String msg) {
        return (null != tag && null != msg && DEBUG) ? android.util.Log.println(priority, TAG, "[" + tag + "]:" + msg) : 0;
    }
    
    /**
     * Send a {@link #DEBUG} log message.
     * 
     * @param tag Used to identify the source of a log message. It usually identifies the class or
     *            activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    public static int d(String tag, String msg) {
        return (null != tag && null != msg && DEBUG) ? android.util.Log.d(TAG, "[" + tag + "]:" + msg) : 0;
    }
    /**
     * Send a {@link #DEBUG} log message and log the exception.
     * 
     * @param tag Used to identify the source of a log message. It usually identifies the class or
     *            activity where the log call occurs.
     * @param msg The message you would like logged.
     * @param tr An exception to log
     */
    public static int d(String tag, String msg, Throwable tr) {
        return (null != tag && null != msg && DEBUG) ? android.util.Log.d(TAG, "[" + tag + "]:" + msg, tr) : 0;
    }

    /**
     * Send a {@link #INFO} log message.
     * 
     * @param tag Used to identify the source of a log message. It usually identifies the class or
     *            activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    public static int i(String tag, String msg) {
        return (null != tag && null != msg && DEBUG) ? android.util.Log.i(TAG, "[" + tag + "]:" + msg) : 0;
    }
    /**
     * Send a {@link #INFO} log message and log the exception.
     * 
     * @param tag Used to identify the source of a log message. It usually identifies the class or
     *            activity where the log call occurs.
     * @param msg The message you would like logged.
     * @param tr An exception to log
     */
    public static int i(String tag, String msg, Throwable tr) {
        return (null != tag && null != msg && DEBUG) ? android.util.Log.i(TAG, "[" + tag + "]:" + msg, tr) : 0;
    }

    /**
     * Send a {@link #WARN} log message.
     * 
     * @param tag Used to identify the source of a log message. It usually identifies the class or
     *            activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    public static int w(String tag, String msg) {
        return (null != tag && null != msg && DEBUG) ? android.util.Log.w(TAG, "[" + tag + "]:" + msg) : 0;
    }

    /*
     * Send a {@link #WARN} log message and log the exception.
     *
     * @param tag Used to identify the source of a log message. It usually
     * identifies the class or activity where the log call occurs.
     *
     * @param msg The message you would like logged.
     *
     * @param tr An exception to log
     */
    public static int w(String tag, String msg, Throwable tr) {
        return (null != tag && null != msg && DEBUG) ? android.util.Log.w(TAG, "[" + tag + "]:" + msg, tr) : 0;
    }
    
    public static int w(String tag, Throwable tr) {
    	// Only the tag is checked, since there is no message; the text is just the "[tag]:" prefix
    	// followed by the exception.
    	return (null != tag && DEBUG) ? android.util.Log.w(TAG, "[" + tag + "]:", tr) : 0;
    }
    
    public static int e(String tag, String msg) {
        return (null != tag && null != msg && DEBUG) ? android.util.Log.e(TAG, "[" + tag + "]:" + msg) : 0;
    }

    /*
     * Send a {@link #ERROR} log message and log the exception.
     *
     * @param tag Used to identify the source of a log message. It usually
     * identifies the class or activity where the log call occurs.
     *
     * @param msg The message you would like logged.
     *
     * @param tr An exception to log
     */
     public static int e(String tag, String msg, Throwable tr) {
         return (null != tag && null != msg && DEBUG) ? android.util.Log.e(TAG, "[" + tag + "]:" + msg, tr) : 0;
     }
}
