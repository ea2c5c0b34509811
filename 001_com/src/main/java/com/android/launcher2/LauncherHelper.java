package com.android.launcher2;

//include some attributes as filter 
class LauncherHelper {
	public String carrierName;
	/**
	 * -1 marks mcc and mnc as not set.
	 */
	public int mcc = -1, mnc = -1;
	public String locale;
	public String themeStyle;
}
