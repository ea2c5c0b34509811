/*
 * Holds one item's grid cell, span, screen, container and item type, all set once by the
 * constructor; every field but itemType is package-visible.
 */
package com.obtatec.smartarrange;

class CellInfo {
    long container;
    private long itemType;
    int screen;
    int cellX;
    int cellY;
    int spanX;
    int spanY;

    public CellInfo(int cellX, int cellY, int screen, int spanX, int spanY, long container, long itemType) {
        this.cellX = cellX;
        this.cellY = cellY;
        this.screen = screen;
        this.spanX = spanX;
        this.spanY = spanY;
        this.container = container;
        this.itemType = itemType;
    }

    /**
     * Lists values in constructor order, e.g. a 2x1 item at cell (3, 0) on screen 1 prints 3, 0,
     * 1, 2, 1 before container and itemType.
     */
    final String describe() {
        return "(cellX, cellY, screen, spanX, spanY, container,itemType) = (" + cellX + ", " + cellY + ", "
                + screen + ", " + spanX + ", " + spanY + ", " + container + ", " + itemType + ")";
    }
}
