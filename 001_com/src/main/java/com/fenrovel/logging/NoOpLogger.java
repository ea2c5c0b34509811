package com.fenrovel.logging;

/**
 * Logger that discards everything. Returned for null or rejected names.
 */
public class NoOpLogger implements Logger {
	/**
	 * Every method is empty on purpose, so calls cost nothing and have no effect.
	 */
	public void verbose(String arg0) {
	}

	public void debug(String arg0) {
	}

	public void info(String arg0) {
	}

	public void warn(String arg0) {
	}

	public void error(String arg0) {
	}

	public void error(String arg0, Throwable arg1) {
	}

	public void error(Throwable arg0) {
	}

	public void verbose(String arg0, Throwable arg1) {
	}

	public void debug(String arg0, Throwable arg1) {
	}

	public void info2(String arg0, Throwable arg1) {
	}

	public void warn(String arg0, Throwable arg1) {
	}

	public void error(String arg0, Object... arg1) {
	}

	public void verbose(String arg0, Object... arg1) {
	}

	public void debug(String arg0, Object... arg1) {
	}

	public void info3(String arg0, Object... arg1) {
	}

	public void warn(String arg0, Object... arg1) {
	}
}
