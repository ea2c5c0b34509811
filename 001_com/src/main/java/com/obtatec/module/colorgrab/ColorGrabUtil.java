/*
 * prepare is a static method with no effect when called.
 */
package com.obtatec.module.colorgrab;

public class ColorGrabUtil {

    public static void prepare() {
    }
}
