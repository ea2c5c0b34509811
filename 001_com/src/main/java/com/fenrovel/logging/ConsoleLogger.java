/*
 * Prints log lines to standard output in the form "[time] [LEVEL] [tag] [line] message". After the
 * line it prints the throwable's stack trace if one was passed. No status check gates the output.
 */
package com.fenrovel.logging;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ConsoleLogger extends AbstractLogger {
	public static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss.SSS";
	private static final boolean LOG_STACK_TRACES = true;
	private static final boolean LOG_TO_CONSOLE = true;

	public ConsoleLogger(String tag) {
		super(tag);
	}

	private void printLog(String logEvent, String logName, String msg, Throwable t) {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[").append(getTime()).append("] ");
		buffer.append("[").append(logEvent).append("] ").append("[").append(logName).append("] ");
		// Takes the first stack frame whose class name ends with the tag, so a line is found only
		// when the tag matches the end of a class name on the stack; otherwise the line bracket is
		// left out.
		StackTraceElement[] theStack = Thread.currentThread().getStackTrace();
		int len = theStack.length;
		int i = 0;
		while (true) {
			if (i >= len) {
				break;
			}
			StackTraceElement st = theStack[i];
			if (st.getClassName().endsWith(logName)) {
				buffer.append("[").append(st.getLineNumber()).append("] ");
				break;
			}
			i++;
		}
		buffer.append(msg);
		System.out.println(buffer.toString());
		if (t != null) {
			t.printStackTrace();
		}
	}

	protected void logError(String tag, String msg, Throwable t) {
		printLog("ERROR", tag, msg, t);
	}

	protected void logWarn(String tag, String msg, Throwable t) {
		printLog("WARN", tag, msg, t);
	}

	protected void logInfo(String tag, String msg, Throwable t) {
		printLog("INFO", tag, msg, t);
	}

	protected void logDebug(String tag, String msg, Throwable t) {
		printLog("DEBUG", tag, msg, t);
	}

	/**
	 * Builds a new SimpleDateFormat on each call and returns the current time with millisecond
	 * precision.
	 */
	protected synchronized String getTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(System.currentTimeMillis()));
	}

	protected void logVerbose(String tag, String msg, Throwable t) {
		printLog("VERBOSE", tag, msg, null);
	}
}
