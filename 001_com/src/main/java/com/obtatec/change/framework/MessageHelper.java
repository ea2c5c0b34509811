/*
 * Wraps Message.obtain, which reuses a pooled Message, filling what, arg1, arg2 and obj and
 * leaving the target handler null.
 */
package com.obtatec.change.framework;

import android.os.Message;

/**
 * Builds the messages that MessageCenter carries. For list changes arg1 is 1 insert, 2 delete,
 * 3 update and arg2 is 1 for a single item, 2 for a batch.
 */
public class MessageHelper {

	public static Message obtainMessage(int what, Object obj, int arg1, int arg2) {
		return Message.obtain(null, what, arg1, arg2, obj);
	}
}
