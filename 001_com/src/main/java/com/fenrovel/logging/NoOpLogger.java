/*
 * Implements every Logger method with an empty body, so all output is discarded. LoggerFactory
 * returns a shared instance of it for a null class or name, which lets callers log without
 * checking for null.
 */
package com.fenrovel.logging;

public class NoOpLogger implements Logger {
	public void verbose(String msg) {
	}

	public void debug(String msg) {
	}

	public void info(String msg) {
	}

	public void warn(String msg) {
	}

	public void error(String msg) {
	}

	public void error(String msg, Throwable t) {
	}

	public void error(Throwable t) {
	}

	public void verbose(String msg, Throwable t) {
	}

	public void debug(String msg, Throwable t) {
	}

	public void info(String msg, Throwable t) {
	}

	public void warn(String msg, Throwable t) {
	}

	public void error(String msg, Object... args) {
	}

	public void verbose(String msg, Object... args) {
	}

	public void debug(String msg, Object... args) {
	}

	public void info(String msg, Object... args) {
	}

	public void warn(String msg, Object... args) {
	}
}
