/*
 * Cross-fades two pages row by row. In the first half, the first page's cells fade out one row at
 * a time, starting from the last row and moving up. Past the halfway point, the second page's rows
 * fade in in the same order. Rows come from getRows and each cell's getRow, and every cell of the
 * hidden page gets alpha 0.
 */
package com.obtatec.pageanim;

public class ParallaxTransformer {

    /**
     * Sets every child cell of the given row to alpha 1 or 0; a row outside 0..rows-1 is ignored,
     * so callers may pass j + 1 and j - 1 at the edges.
     */
    private static void setPageAlpha(PageItem2 current, int row, boolean isFadeIn) {
        int rows = current.getRows();
        if (row < 0 || row >= rows) {
            return;
        }
        
        float alpha = isFadeIn ? 1 : 0;
        for (int i = 0; i < current.getChildCount(); i++) {
            PageItem2 cell = current.getChild(i);
            if (cell.getRow() == row) {
                cell.setAlpha(alpha);
            }
        }
    }

    public static void crossFade(PageItem2 v1, PageItem2 v2, float offset) {
        // The first test is implied by the second, so this branch runs only for offset < -0.5; any
        // larger offset, positive ones included, runs the fade-out branch.
        if (offset <= 0 && offset < -0.5f) {
            int rows = v2.getRows();
            v1.setVisible(false);
            v2.setVisible(true);
            int cellCount = v2.getChildCount();
            for (int i = 0; i < cellCount; i++) {
                PageItem2 cell = v2.getChild(i);

                int row = cell.getRow();
                // Only the j equal to the cell's row does any work, so a cell whose row is outside
                // 0..rows-1 keeps its alpha.
                for (int j = 0; j < rows; j++) {
                    if (j == row) {
                        // Row j fades in while 2|offset| is in (1 + (rows-j-1)/rows, 1 +
                        // (rows-j)/rows). With 4 rows, row 3 goes from alpha 0 at 2|o| = 1 to 1 at
                        // 1.25. The last row fades in first. The row below is forced to 1 and the
                        // row above to 0. The bounds are strict; outside them each cell is set to 0 or 1.
                        if (Math.abs(offset) * 2 < (1 + ((float) (rows - j)) / rows)
                                && Math.abs(offset) * 2 > (1 + (rows - j - 1f) / rows)) {
                            setPageAlpha(v2, j + 1, true);
                            setPageAlpha(v2, j - 1, false);
                            cell.setAlpha(Math.abs(offset) * 2 * rows - (rows * 2 - 1f - j));
                        } else {
                            cell.setAlpha(Math.abs(offset) * 2 <= (1 + (rows - j - 1f) / rows) ? 0 : 1);
                        }
                    }
                }
            }
            // v1 is hidden in this half, and its cells are zeroed as well.
            int cellCount2 = v1.getChildCount();
            for (int i = 0; i < cellCount2; i++) {
                PageItem2 cell = v1.getChild(i);
                cell.setAlpha(0);
            }
        } else {
            int rows = v1.getRows();
            v2.setVisible(false);
            v1.setVisible(true);
            int cellCount = v1.getChildCount();
            for (int i = 0; i < cellCount; i++) {
                PageItem2 cell = v1.getChild(i);

                int row = cell.getRow();
                for (int j = 0; j < rows; j++) {
                    if (row == j) {
                        // Row j fades out while |offset| is in ((rows-j-1)/(2 rows), (rows-j)/(2
                        // rows)). With 4 rows, row 3 fades over (0, 0.125) and row 0 over (0.375,
                        // 0.5); at |offset| 0.0625 row 3 has alpha 4 - 0.5 - 3 = 0.5. The row
                        // below is forced to 0 and the row above to 1.
                        if (Math.abs(offset) > (((float) (rows - j - 1)) / (rows * 2))
                                && Math.abs(offset) < ((float) (rows - j)) / (rows * 2)) {
                            setPageAlpha(v1, j + 1, false);
                            setPageAlpha(v1, j - 1, true);
                            cell.setAlpha(rows - Math.abs(offset) * 2 * rows - j);
                        } else {
                            // Outside its window a row is fully shown before it and hidden after
                            // it.
                            cell.setAlpha(Math.abs(offset) < ((float) (rows - j)) / (rows * 2) ? 1 : 0);
                        }
                    }
                }
            }
            int cellCount2 = v2.getChildCount();
            for (int i = 0; i < cellCount2; i++) {
                PageItem2 cell = v2.getChild(i);
                cell.setAlpha(0);
            }
        }
    }

}
