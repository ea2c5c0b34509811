/*
 * Orders items by container, then screen, then row, then column. It folds each item into one
 * linear position and returns the difference between the two positions.
 */
package com.android.launcher2;

import java.util.Comparator;

final class PositionComparator implements Comparator<ItemInfo> {
    final int index;

    PositionComparator(int index) {
        this.index = index;
    }
        
    public int comparePosition(ItemInfo first, ItemInfo second) {
        int countX = LauncherModel.getCellCountX();
        int countY = LauncherModel.getCellCountY();
        // Example: countX 4, countY 4, index 0 gives mod 16. An item in container 1, screen 0 at
        // cell (2,1) maps to 16+0+4+2 = 22, and one at (0,0) maps to 16, so the first sorts after
        // the second.
        int mod = (index + 1) * countX * countY;
        return (int) (first.container * mod + first.screen * countX * countY + first.cellY * countX + first.cellX
                - second.container * mod - second.screen * countX * countY - second.cellY * countX - second.cellX);
    }

    public int compare(ItemInfo first, ItemInfo second) {
        return comparePosition(first, second);
    }
        
}
