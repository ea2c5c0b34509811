/*
 * Holds a vacant grid position and its size; the -1 defaults mark the container, screen and cell
 * as unset, and the span starts at one by one cell.
 */
package com.android.launcher2.cell;

public class VacantCellInfo {
    public long container = -1L;
    public int screen = -1;
    public int cellX = -1;
    public int cellY = -1;
    public int spanX = 1;
    public int spanY = 1;
    public boolean isAllScreenFull = false;

    @Override
    public String toString() {
        return "VacantCellInfo [container=" + container + ", screen=" + screen + ", cellX=" + cellX
                + ", cellY=" + cellY + ", spanX=" + spanX + ", spanY=" + spanY + ", isAllScreenFull="
                + isAllScreenFull + "]";
    }

}
