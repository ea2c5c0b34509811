/*
 * Single-method contract: each brand source returns a two-dimensional string table.
 */
package com.android.theme.data.vendor;

public interface ThemeSource {

    String[][] getThemeData();
}
