/*
 * Reports whether ReflectionTools.getMethod, called for
 * SystemProperties.get("ro.product.manufacturer", ""), yields text equal to "GIONEE" ignoring
 * case; any exception, including from a null result, gives false.
 */
package com.obtatec.account.sdk.utils;

import java.util.Locale;

public class GioneeUtil {

    public static boolean isGionee(){
    	try {
			Object class_SystemProperties = ReflectionTools.getMethod("android.os.SystemProperties", "get", new Class[] { String.class, String.class }, new Object[] { "ro.product.manufacturer", "" });
			if("GIONEE".toLowerCase(Locale.getDefault()).equals(class_SystemProperties.toString().toLowerCase(Locale.getDefault()))){
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return false;
    }
}
