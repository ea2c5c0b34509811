/*
 * Orders views by their cell position in row-major order, using the column count given at
 * construction.
 */
package com.android.launcher2;

import android.view.View;

import java.util.Comparator;

/**
 * Sort the views based on the position.
 */
final class ViewPositionComparator implements Comparator {
    final int columnCount;

    ViewPositionComparator(int columns) {
        columnCount = columns;
    }

    public int compare(View view1, View view2) {

        CellLayout.LayoutParams lp1 = (CellLayout.LayoutParams) view1.getLayoutParams();
        CellLayout.LayoutParams lp2 = (CellLayout.LayoutParams) view2.getLayoutParams();
        // With 4 columns, cell (x=1, y=2) maps to 2*4+1 = 9, so views sort by row first and then
        // by column.
        int pos1 = (lp1.cellY * columnCount + lp1.cellX);
        int pos2 = (lp2.cellY * columnCount + lp2.cellX);
        
        return (pos1 - pos2);
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compare((View) o1, (View) o2);
    }
    
}
