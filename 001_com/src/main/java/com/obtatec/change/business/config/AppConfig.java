/*
 * Build flags and a marker string; as compile-time constants, javac inlines them where they are
 * used.
 */
package com.obtatec.change.business.config;

public class AppConfig {

    public  static final boolean GIONEE_ROM_APP= false;
    public  static final boolean OVERSEA_VERSION = true;

	public static final boolean TO_BACK_HOME = true;
    public  static final String AMI_SYSTEM_FLAG = ".outsystem";

}
