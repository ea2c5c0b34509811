/*
 * Holds a width and a height counted in layout cells.
 */
package com.android.launcher2;

class CellSpan {
	int spanX;
	int spanY;
}
