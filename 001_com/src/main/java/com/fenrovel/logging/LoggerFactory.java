/*
 * Hands out one cached AndroidLogger per name, using the class's simple name when given a class.
 * It returns a shared NoOpLogger for a null class or a null name.
 */
package com.fenrovel.logging;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class LoggerFactory {
	private static boolean ALLOW_SHORT_NAMES = true;
	private static Map<String, Logger> LOGGER_CACHE = new ConcurrentHashMap();
	private static Logger NO_OP_LOGGER = new NoOpLogger();

	public static Logger getLogger(Class cls) {
		if (cls == null) {
			return NO_OP_LOGGER;
		}
		return getLoggerByName(cls.getSimpleName());
	}

	public static Logger getLoggerByName(String loggerName) {
		if (loggerName == null) {
			return NO_OP_LOGGER;
		}
		// The lookup and the insert are separate steps, so concurrent first calls for one name may
		// each build a logger; the map keeps the last one put.
		Logger ret = LOGGER_CACHE.get(loggerName);
		if (ret == null) {
			// names of three characters or fewer are silenced unless short names are allowed
			if (loggerName.length() <= 3 && !ALLOW_SHORT_NAMES) {
				return NO_OP_LOGGER;
			}
			ret = new AndroidLogger(loggerName);
			LOGGER_CACHE.put(loggerName, ret);
		}
		return ret;
	}
}
