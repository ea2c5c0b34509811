package com.fenrovel.logging;

import android.util.Log;

import com.selrorix.plugin.module.IStatusModule;
import com.selrorix.plugin.module.ModuleFactory;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Android logger. Output is sent only when the status module is present and has the "log" function
 * enabled.
 */
public class AndroidLogger extends AbstractLogger {
	/**
	 * Counts throwables reported to the status module. Reports stop after 100.
	 */
	private int count;

	public AndroidLogger(String msg) {
		super(msg);
	}

	/**
	 * Returns the line number of the first stack frame after the AbstractLogger frames, or 0 if
	 * there is none.
	 */
	private int getCallerLine() {
		int ret = 0;
		boolean found = false;
		StackTraceElement[] theStack = Thread.currentThread().getStackTrace();
		StackTraceElement[] arr$ = theStack;
		int len$ = arr$.length;
		int i$ = 0;
		while (i$ < len$) {
			StackTraceElement st = arr$[i$];
			if (st.getClassName().equals(AbstractLogger.class.getName())) {
				found = true;
			} else if (found && !st.getClassName().equals(AbstractLogger.class.getName())) {
				return st.getLineNumber();
			}
			i$++;
		}
		return ret;
	}

	/**
	 * Example: type "Foo", caller line 42, msg "x" gives "[Foo](42)x".
	 */
	private String formatWithCaller(String type, String msg) {
		return "[" + type + "](" + getCallerLine() + ")" + msg;
	}

	protected void logError(String type, String msg, Throwable t) {
		IStatusModule statusModule = ModuleFactory.getStatusModule();
		if (statusModule != null && statusModule.functionEnable("log")) {
			String formatted = formatWithCaller(type, msg);
			if (t != null) {
				Log.e(type, formatted, t);
			} else {
				Log.e(type, formatted);
			}
		}
		// Throwables are reported even when log output is off, as long as a status module exists.
		if (t != null && statusModule != null && this.count < 100) {
			this.count++;
			StringWriter writer = new StringWriter();
			PrintWriter pw = new PrintWriter(writer);
			t.printStackTrace(pw);
			String errorDescription = writer.toString();
			// The report includes the full stack trace text and the running count.
			statusModule.ua("dev_thread_throwable", new String[][] { { "tag", type }, { "message", msg },
					{ "name", t.getClass().getName() }, { "count", new StringBuilder(String.valueOf(this.count)).toString() },
					{ "error", errorDescription } });
		}
	}

	protected void logWarn(String type, String msg, Throwable t) {
		IStatusModule statusModule = ModuleFactory.getStatusModule();
		if (statusModule != null && statusModule.functionEnable("log")) {
			msg = formatWithCaller(type, msg);
			if (t != null) {
				Log.w(type, msg, t);
			} else {
				Log.w(type, msg);
			}
		}
	}

	protected void logInfo(String type, String msg, Throwable t) {
		IStatusModule statusModule = ModuleFactory.getStatusModule();
		if (statusModule != null && statusModule.functionEnable("log")) {
			msg = formatWithCaller(type, msg);
			if (t != null) {
				Log.i(type, msg, t);
			} else {
				Log.i(type, msg);
			}
		}
	}

	protected void logDebug(String type, String msg, Throwable t) {
		IStatusModule statusModule = ModuleFactory.getStatusModule();
		if (statusModule != null && statusModule.functionEnable("log")) {
			msg = formatWithCaller(type, msg);
			if (t != null) {
				Log.d(type, msg, t);
			} else {
				Log.d(type, msg);
			}
		}
	}

	protected void logVerbose(String type, String msg, Throwable t) {
		IStatusModule statusModule = ModuleFactory.getStatusModule();
		if (statusModule != null && statusModule.functionEnable("log")) {
			msg = formatWithCaller(type, msg);
			if (t != null) {
				Log.v(type, msg, t);
			} else {
				Log.v(type, msg);
			}
		}
	}
}
