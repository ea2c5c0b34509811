/*
 * Mutable pair of x and y cell coordinates, both starting at zero.
 */
package com.android.launcher2;

class CellPosition {
    int x = 0;
    int y = 0;

    CellPosition() {
    }
}
