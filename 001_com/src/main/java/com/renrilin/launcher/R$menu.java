/*
 * Holds the integer identifier Android uses to look up the menu_launcher menu resource.
 */
package com.renrilin.launcher;

public final class R$menu {
    public static final int menu_launcher = 0x7f110000;
}
