package com.fenrovel.logging;

/**
 * Logging interface. Object... variants fill "{}" placeholders. info2 and info3 are the throwable
 * and formatted info variants.
 */
public interface Logger {
	void debug(String str);

	void debug(String str, Throwable th);

	void debug(String str, Object... objArr);

	void error(String str);

	void error(String str, Throwable th);

	void error(String str, Object... objArr);

	void error(Throwable th);

	void info(String str);

	void info2(String str, Throwable th);

	void info3(String str, Object... objArr);

	void verbose(String str);

	void verbose(String str, Throwable th);

	void verbose(String str, Object... objArr);

	void warn(String str);

	void warn(String str, Throwable th);

	void warn(String str, Object... objArr);
}
