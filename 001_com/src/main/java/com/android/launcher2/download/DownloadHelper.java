/*
 * Empty package-private class with no fields or methods.
 */
package com.android.launcher2.download;

class DownloadHelper {

	
}
