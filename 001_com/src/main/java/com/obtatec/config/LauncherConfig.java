/*
 * Constant launcher settings: a system flag, server endpoints for category and app-category maps
 * and for upgrade checks, and a channel source string.
 */
package com.obtatec.config;

public class LauncherConfig {

    public static final boolean IS_AMISYSTEM = false;

    public static final String SMARTARRANGE_CATEGORY_MAP_URL = "http://appadmin.vendor.example/app/open/app/catelist.do";
    public static final String SMARTARRANGE_APPS_MAP_URL = "http://appadmin.vendor.example/app/open/app/appcate.do";    
    /**
     * Ends with a question mark, ready for a query string to be appended.
     */
    public static final String APP_UPGRADE_URL = "http://appadmin.vendor.example/app/open/checkUpgrade.do?";
    
	public static final String CHANNEL_SOURCE = "googleplay";
	
}
