/*
 * Holds the integer identifier Android uses to look up the ic_launcher_home mipmap resource.
 */
package com.renrilin.launcher;

public final class R$mipmap {
    public static final int ic_launcher_home = 0x7f060000;
}
