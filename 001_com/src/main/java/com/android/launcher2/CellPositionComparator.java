/*
 * Sorts CellLayout child views into reading order, for use with the standard sort methods.
 */
package com.android.launcher2;

import android.view.View;

import java.util.Comparator;

class CellPositionComparator implements Comparator<View> {

	final Launcher launcher;
	
	CellPositionComparator(Launcher launcher){
		this.launcher = launcher;
	}
	
	// Orders views by row, then by column.
	@Override
	public int compare(View lhs, View rhs) {
		CellLayout.LayoutParams lp = (CellLayout.LayoutParams) lhs.getLayoutParams();
		CellLayout.LayoutParams rp = (CellLayout.LayoutParams) rhs.getLayoutParams();
		int countX = LauncherModel.getCellCountX();
		// Uses the linear index row*countX+col. For example, with countX 4, cell (x2,y1) gives 6
		// and cell (x3,y0) gives 3, so the result is 3 and the first view sorts after. This holds
		// only while cellX stays below countX.
		return (lp.cellY * countX + lp.cellX)
				- (rp.cellY * countX + rp.cellX);
	}
}
