/*
 * Exposes one static method that returns at once, needing no instance.
 */
package com.obtatec.module.colorgrab;

public class ColorGrabGenerator {
    public static void clearColorItems() {
    }
}
