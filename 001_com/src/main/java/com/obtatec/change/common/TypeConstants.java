/*
 * Two int type codes: 1 for primary, 2 for secondary.
 */
package com.obtatec.change.common;

public class TypeConstants {
    public static final int TYPE_PRIMARY = 1;
    
    public static final int TYPE_SECONDARY = 2;
}
