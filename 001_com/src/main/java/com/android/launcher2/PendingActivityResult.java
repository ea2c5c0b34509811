package com.android.launcher2;

import android.content.Intent;

/**
 * Describes some information for startActivityForResult intent.
 */
class PendingActivityResult {
	/**
	 * A plain holder with no behavior. All fields start at zero or null.
	 */
	int requestFlags;
	int resultFlags;
	long timestamp;
	int resultCode;

	Intent mIntent;
	int mRequestCode;
	long container;
	int screen;
	int cellX;
	int cellY;
}
