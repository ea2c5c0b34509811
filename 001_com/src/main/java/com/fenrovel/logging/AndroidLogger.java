/*
 * Sends log lines to Android's Log at the matching level, each prefixed with the tag and the line
 * number of the code that called the public logging method. Output happens only when ModuleFactory
 * supplies a status module and that module reports the "log" function as enabled; otherwise the
 * call prints nothing. Error calls that carry a throwable are also reported to the status module
 * as a "dev_thread_throwable" event, whether or not output is enabled.
 */
package com.fenrovel.logging;

import android.util.Log;

import com.selrorix.plugin.module.IStatusModule;
import com.selrorix.plugin.module.ModuleFactory;

import java.io.PrintWriter;
import java.io.StringWriter;

public class AndroidLogger extends AbstractLogger {
	/**
	 * Number of throwables this instance has reported so far; no more are reported once it reaches
	 * 100.
	 */
	private int count;

	public AndroidLogger(String tag) {
		super(tag);
	}

	/**
	 * Walks the current stack from the innermost frame. This class's own frames come first, then
	 * the AbstractLogger frames of the public method, and the first frame after those is the
	 * caller, whose line is returned. Returns 0 when no AbstractLogger frame is found.
	 */
	private int getCallerLine() {
		int ret = 0;
		boolean found = false;
		StackTraceElement[] theStack = Thread.currentThread().getStackTrace();
		int len = theStack.length;
		int i = 0;
		while (i < len) {
			StackTraceElement st = theStack[i];
			if (st.getClassName().equals(AbstractLogger.class.getName())) {
				found = true;
			} else if (found && !st.getClassName().equals(AbstractLogger.class.getName())) {
				return st.getLineNumber();
			}
			i++;
		}
		return ret;
	}

	/**
	 * Example: tag "Foo", caller line 42, msg "x" gives "[Foo](42)x".
	 */
	private String formatWithCaller(String tag, String msg) {
		return "[" + tag + "](" + getCallerLine() + ")" + msg;
	}

	protected void logError(String tag, String msg, Throwable t) {
		IStatusModule statusModule = ModuleFactory.getStatusModule();
		if (statusModule != null && statusModule.functionEnable("log")) {
			String formatted = formatWithCaller(tag, msg);
			if (t != null) {
				Log.e(tag, formatted, t);
			} else {
				Log.e(tag, formatted);
			}
		}
		// The report carries the raw msg rather than the prefixed text, and it needs a status
		// module but not the "log" switch. The count sent is 1-based, running from 1 to 100.
		if (t != null && statusModule != null && this.count < 100) {
			this.count++;
			StringWriter writer = new StringWriter();
			PrintWriter pw = new PrintWriter(writer);
			t.printStackTrace(pw);
			String errorDescription = writer.toString();
			statusModule.ua("dev_thread_throwable", new String[][] { { "tag", tag }, { "message", msg },
					{ "name", t.getClass().getName() }, { "count", new StringBuilder(String.valueOf(this.count)).toString() },
					{ "error", errorDescription } });
		}
	}

	protected void logWarn(String tag, String msg, Throwable t) {
		IStatusModule statusModule = ModuleFactory.getStatusModule();
		if (statusModule != null && statusModule.functionEnable("log")) {
			msg = formatWithCaller(tag, msg);
			if (t != null) {
				Log.w(tag, msg, t);
			} else {
				Log.w(tag, msg);
			}
		}
	}

	protected void logInfo(String tag, String msg, Throwable t) {
		IStatusModule statusModule = ModuleFactory.getStatusModule();
		if (statusModule != null && statusModule.functionEnable("log")) {
			msg = formatWithCaller(tag, msg);
			if (t != null) {
				Log.i(tag, msg, t);
			} else {
				Log.i(tag, msg);
			}
		}
	}

	protected void logDebug(String tag, String msg, Throwable t) {
		IStatusModule statusModule = ModuleFactory.getStatusModule();
		if (statusModule != null && statusModule.functionEnable("log")) {
			msg = formatWithCaller(tag, msg);
			if (t != null) {
				Log.d(tag, msg, t);
			} else {
				Log.d(tag, msg);
			}
		}
	}

	protected void logVerbose(String tag, String msg, Throwable t) {
		IStatusModule statusModule = ModuleFactory.getStatusModule();
		if (statusModule != null && statusModule.functionEnable("log")) {
			msg = formatWithCaller(tag, msg);
			if (t != null) {
				Log.v(tag, msg, t);
			} else {
				Log.v(tag, msg);
			}
		}
	}
}
