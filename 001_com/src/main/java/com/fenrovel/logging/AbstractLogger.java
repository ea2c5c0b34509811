/*
 * Turns the public Logger calls into five level hooks that subclasses implement. Each hook
 * receives the tag fixed at construction, a message and an optional throwable. The plain and
 * throwable overloads pass the message through unchanged. The final varargs overloads first run it
 * through format, which puts the arguments into "{}" markers.
 */
package com.fenrovel.logging;

public abstract class AbstractLogger implements Logger {
	public static final String PLACEHOLDER = "{}";
	private final String tag;

	public AbstractLogger(String tag) {
		this.tag = tag;
	}

	/**
	 * Fills the markers left to right, one argument each. For example, "a {} b {}" with the single
	 * argument 1 gives "a 1 b {}": extra markers stay as literal text and extra arguments are
	 * dropped. If anything throws, such as a null message or a null argument array, the original
	 * msg is returned as it was.
	 */
	private String format(String msg, Object[] args) {
		try {
			StringBuffer sb = new StringBuffer(msg.length() + 50);
			int p1 = 0;
			int p2 = 0;
			for (int i = 0; i < args.length; i++) {
				p2 = msg.indexOf(PLACEHOLDER, p1);
				if (p2 == -1) {
					break;
				}
				sb.append(msg.substring(p1, p2));
				sb.append(args[i]);
				// Steps past the two-character marker so the next search starts after it.
				p1 = p2 + 2;
			}
			// Appends whatever follows the last filled marker, or the whole message if no marker
			// was found.
			sb.append(msg.substring(p1, msg.length()));
			msg = sb.toString();
		} catch (Exception e) {
		}
		return msg;
	}

	public void verbose(String msg, Throwable t) {
		logVerbose(this.tag, msg, t);
	}

	public void verbose(String msg) {
		logVerbose(this.tag, msg, null);
	}

	public final void verbose(String msg, Object... args) {
		logVerbose(this.tag, format(msg, args), null);
	}

	public void debug(String msg, Throwable t) {
		logDebug(this.tag, msg, t);
	}

	public void debug(String msg) {
		logDebug(this.tag, msg, null);
	}

	public final void debug(String msg, Object... args) {
		logDebug(this.tag, format(msg, args), null);
	}

	public void info(String msg) {
		logInfo(this.tag, msg, null);
	}

	public void warn(String msg, Throwable t) {
		logWarn(this.tag, msg, t);
	}

	public void warn(String msg) {
		logWarn(this.tag, msg, null);
	}

	public final void warn(String msg, Object... args) {
		logWarn(this.tag, format(msg, args), null);
	}

	public void error(String msg, Throwable t) {
		logError(this.tag, msg, t);
	}

	public void error(Throwable t) {
		logError(this.tag, "", t);
	}

	public void error(String msg) {
		logError(this.tag, msg, null);
	}

	public final void error(String msg, Object... args) {
		logError(this.tag, format(msg, args), null);
	}

	public void info(String msg, Throwable t) {
		logInfo(this.tag, msg, t);
	}

	public final void info(String msg, Object... args) {
		logInfo(this.tag, format(msg, args), null);
	}

	protected abstract void logVerbose(String tag, String msg, Throwable t);

	protected abstract void logDebug(String tag, String msg, Throwable t);

	protected abstract void logInfo(String tag, String msg, Throwable t);

	protected abstract void logWarn(String tag, String msg, Throwable t);

	protected abstract void logError(String tag, String msg, Throwable t);
}
