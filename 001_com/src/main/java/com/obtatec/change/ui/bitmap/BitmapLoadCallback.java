/*
 * Callback for per-URL image load events: a progress value or an error.
 */
package com.obtatec.change.ui.bitmap;

public interface BitmapLoadCallback {

	 void onProgress(String url, int progress);
	 void onError(String url);
}
