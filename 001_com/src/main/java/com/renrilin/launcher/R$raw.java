/*
 * Holds two integer identifiers that code passes to Android's Resources to open raw resource
 * files.
 */
package com.renrilin.launcher;

public final class R$raw {
    public static final int default_launcher = 0x7f0d0000;
    public static final int live_app_list = 0x7f0d0001;
}
