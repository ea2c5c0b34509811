/*
 * Mutable column and row pair that names one workspace cell.
 */
package com.obtatec.module.dissolvefolder;

public class GridPosition {
	public int x;
	public int y;

	public GridPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
