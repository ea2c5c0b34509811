package com.android.launcher2;

/**
 * Callback interface that receives a string.
 */
public interface StringCallback {
	
	/**
	 * Called with the new label text.
	 */
	public void onLabelChanged(String label);
}
