/*
 * Moves the tiles of two pages diagonal by diagonal, in a direction chosen by toLeft. The children
 * of both pages are first indexed into row-by-column grids. Each branch then walks the diagonals
 * in order and moves every tile of a diagonal by the same fraction of width and height. That
 * fraction is the diagonal count times a progress value minus the diagonal's rank, so diagonals
 * start one after another, and the walk stops at the first diagonal still moving. Which page
 * shows, which tiles fade in from alpha 0, and whether tiles leave or arrive depend on toLeft and
 * on progress being above or below -0.5.
 */
package com.obtatec.pageanim;

import android.graphics.PointF;

import java.lang.reflect.Array;

public class PeekTransformer {
    /**
     * Covers the tiles on diagonals not reached yet: with toLeft the cells with c - r at most
     * diagonalIdx, otherwise the cells with r + c at most diagonalIdx. Each such tile gets its own
     * getPosition value and is applied. max equals 1 - rows, the smallest possible c - r, so the
     * inner search always finds a match. A diagonalIdx below max (with toLeft) or below 0 (without
     * it) does nothing.
     */
    private static void shiftDiagonal(PageItem2 parent, int[][] tileMap, int diagonalIdx, boolean toLeft) {
        int rows = parent.getRows();
        int cols = parent.getColumns();
        int colsM = cols - 1;
        int diag = (rows + cols) - 1;
        if (toLeft) {
            int max = colsM - (diag - 1);
            if (diagonalIdx >= max) {
                for (int r = 0; r < rows; r++) {
                    for (int c = 0; c < cols; c++) {
                        int childIdx = tileMap[r][c] - 1;
                        if (childIdx >= 0 && c - r <= diagonalIdx) {
                            for (int i = diagonalIdx; i >= max; i--) {
                                if (c - r == i) {
                                    PageItem2 child = parent.getChild(childIdx);
                                    PointF childPos = child.getPosition();
                                    child.setPosition(childPos.x, childPos.y);
                                    child.apply();
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            return;
        }
        if (diagonalIdx >= 0) {
            for (int r2 = 0; r2 < rows; r2++) {
                for (int c2 = 0; c2 < cols; c2++) {
                    int childIdx2 = tileMap[r2][c2] - 1;
                    if (childIdx2 >= 0 && r2 + c2 <= diagonalIdx) {
                        for (int i2 = diagonalIdx; i2 >= 0; i2--) {
                            if (r2 + c2 == i2) {
                                PageItem2 child2 = parent.getChild(childIdx2);
                                PointF childPos2 = child2.getPosition();
                                child2.setPosition(childPos2.x, childPos2.y);
                                child2.apply();
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    public static void applyDiagonal(PageItem2 from, PageItem2 to, float animProgress, float width, boolean toLeft) {
        float height = from.getHeight();
        int fromRows = from.getRows();
        int fromColumns = from.getColumns();
        int toRows = to.getRows();
        int toColumns = to.getColumns();
        int fromDiagonals = (fromRows + fromColumns) - 1;
        int toDiagonals = (toRows + toColumns) - 1;
        // In the toLeft paths, diagonal i is the set of cells with c - r = cols - i, so i 0 is the
        // top-right cell. From's column count is used for from, and to's column count for to.
        int cols = fromColumns - 1;
        // Each cell holds the 1-based child index, 0 for an empty cell
        int[][] fromTileMap = (int[][]) Array.newInstance(Integer.TYPE, fromRows, fromColumns);
        int[][] toTileMap = (int[][]) Array.newInstance(Integer.TYPE, toRows, toColumns);
        if (height == 0.0f) {
            height = to.getHeight();
        }
        // A child's row and column must lie inside its page's grid; when two children share a
        // cell, the later index wins.
        for (int i = 0; i < from.getChildCount(); i++) {
            PageItem2 child = from.getChild(i);
            int row = child.getRow();
            int column = child.getColumn();
            fromTileMap[row][column] = i + 1;
        }
        for (int i2 = 0; i2 < to.getChildCount(); i2++) {
            PageItem2 child2 = to.getChild(i2);
            int row2 = child2.getRow();
            int column2 = child2.getColumn();
            toTileMap[row2][column2] = i2 + 1;
        }
        if (toLeft) {
            // With toLeft and progress from 0 to -0.5, only from shows, and its tiles move left
            // and down one diagonal at a time, starting at the top-right cell.
            if (animProgress <= 0.0f && animProgress >= -0.5f) {
                float global = 2.0f * animProgress;
                boolean done = false;
                from.setVisible(true);
                to.setVisible(false);
                // done is true at the start and after each diagonal that has fully arrived, so the
                // walk stops after the first diagonal in motion. A diagonal that has not started,
                // or has no tiles, leaves done as it was. The bound is to's diagonal count.
                for (int i3 = 0; i3 < toDiagonals; i3++) {
                    if (i3 == 0) {
                        done = true;
                    }
                    // Stop once a diagonal is still moving
                    if (!done) {
                        break;
                    }
                    for (int r = 0; r < fromRows; r++) {
                        for (int c = 0; c < fromColumns; c++) {
                            if (cols - i3 == c - r) {
                                int childIdx2 = fromTileMap[r][c] - 1;
                                if (childIdx2 >= 0) {
                                    // For example, with 4 rows and 4 columns toDiagonals is 7, and
                                    // progress -0.25 gives 7 * 0.5 = 3.5. Diagonals 0 to 2 then
                                    // get 3.5, 2.5 and 1.5 and sit at the full offset, and
                                    // diagonal 3 gets 0.5 and is half way.
                                    float dRatio = (toDiagonals * Math.abs(global)) - i3;
                                    PageItem2 child3 = from.getChild(childIdx2);
                                    PointF originPos = child3.getPosition();
                                    if (dRatio >= 0.0f && dRatio < 1.0f) {
                                        // Writes back from's tiles on the diagonals after this
                                        // one, which are still to move.
                                        shiftDiagonal(from, fromTileMap, (cols - i3) - 1, true);
                                        float newX = originPos.x - (dRatio * width);
                                        float newY = (dRatio * height) + originPos.y;
                                        child3.setPosition(newX, newY);
                                        done = false;
                                        child3.apply();
                                    } else if (dRatio >= 1.0f) {
                                        float newX2 = originPos.x - width;
                                        float newY2 = originPos.y + height;
                                        child3.setPosition(newX2, newY2);
                                        done = true;
                                        child3.apply();
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // Taken for any progress outside [-0.5, 0] when toLeft is set. From -0.5 to -1,
                // revProgress runs from 0 to -1, and its absolute value drives the arrival.
                float revProgress = (2.0f * animProgress) + 1.0f;
                boolean done2 = false;
                // Every to tile starts at alpha 0, so diagonals that have not started stay hidden;
                // moving and arrived tiles are set back to 1.
                for (int i4 = 0; i4 < to.getChildCount(); i4++) {
                    if (i4 < to.getChildCount()) {
                        to.getChild(i4).setAlpha(0.0f);
                    }
                }
                to.setVisible(true);
                from.setVisible(false);
                for (int i5 = 0; i5 < toDiagonals; i5++) {
                    if (i5 == 0) {
                        done2 = true;
                    }
                    if (!done2) {
                        break;
                    }
                    for (int r2 = 0; r2 < toRows; r2++) {
                        for (int c2 = 0; c2 < toColumns; c2++) {
                            if ((toColumns - 1) - i5 == c2 - r2) {
                                int childIdx3 = toTileMap[r2][c2] - 1;
                                if (childIdx3 >= 0) {
                                    float down3 = (toDiagonals * Math.abs(revProgress)) - i5;
                                    PageItem2 child4 = to.getChild(childIdx3);
                                    PointF hidePos = child4.getPosition();
                                    if (down3 >= 0.0f && down3 < 1.0f) {
                                        child4.setAlpha(1.0f);
                                        // Arriving tiles start one width right and one height up,
                                        // and reach their position when down3 is 1; down3 0.25
                                        // with width 800 gives x + 600.
                                        float newX3 = (hidePos.x + width) - (down3 * width);
                                        float newY3 = (down3 * height) + (hidePos.y - height);
                                        child4.setPosition(newX3, newY3);
                                        done2 = false;
                                        child4.apply();
                                    } else if (down3 >= 1.0f) {
                                        child4.setAlpha(1.0f);
                                        child4.setPosition(hidePos.x, hidePos.y);
                                        done2 = true;
                                        child4.apply();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else if (animProgress <= 0.0f && animProgress <= -0.5f) {
            float global3 = 1.0f + animProgress;
            float revProgress2 = global3 * 2.0f;
            boolean done3 = false;
            from.setVisible(false);
            to.setVisible(true);
            for (int i6 = toDiagonals - 1; i6 >= 0; i6--) {
                if (i6 == toDiagonals - 1) {
                    done3 = true;
                }
                if (!done3) {
                    break;
                }
                for (int r3 = 0; r3 < toRows; r3++) {
                    for (int c3 = 0; c3 < toColumns; c3++) {
                        if (i6 == r3 + c3) {
                            int childIdx4 = toTileMap[r3][c3] - 1;
                            if (childIdx4 >= 0) {
                                // Ranks count back from the last diagonal, so diagonal toDiagonals
                                // - 1 has offset 0. For example, 4 by 4 at progress -0.75 gives
                                // 3.5, so diagonals 6, 5 and 4 are fully moved and diagonal 3 is
                                // half way.
                                float sec4 = (toDiagonals * Math.abs(revProgress2)) - ((toDiagonals - i6) - 1);
                                PageItem2 child5 = to.getChild(childIdx4);
                                PointF originPos2 = child5.getPosition();
                                if (sec4 >= 0.0f && sec4 < 1.0f) {
                                    shiftDiagonal(to, toTileMap, i6 - 1, false);
                                    float newX5 = originPos2.x + (sec4 * width);
                                    float newY5 = (sec4 * height) + originPos2.y;
                                    child5.setPosition(newX5, newY5);
                                    done3 = false;
                                    child5.apply();
                                } else if (sec4 >= 1.0f) {
                                    float newX6 = originPos2.x + width;
                                    float newY6 = originPos2.y + height;
                                    child5.setPosition(newX6, newY6);
                                    done3 = true;
                                    child5.apply();
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // Without toLeft and with progress above -0.5, only from shows. Its tiles start hidden
            // and arrive from one width left and one height up, bottom-right diagonal first, and
            // all are at rest by progress 0.
            float global4 = animProgress + 0.5f;
            float revProgress3 = 2.0f * global4;
            boolean done4 = false;
            for (int i8 = 0; i8 < from.getChildCount(); i8++) {
                if (i8 < from.getChildCount()) {
                    from.getChild(i8).setAlpha(0.0f);
                }
            }
            to.setVisible(false);
            from.setVisible(true);
            for (int i9 = fromDiagonals - 1; i9 >= 0; i9--) {
                if (i9 == fromDiagonals - 1) {
                    done4 = true;
                }
                if (!done4) {
                    break;
                }
                for (int r4 = 0; r4 < fromRows; r4++) {
                    for (int c4 = 0; c4 < fromColumns; c4++) {
                        if (i9 == r4 + c4) {
                            int childIdx5 = fromTileMap[r4][c4] - 1;
                            if (childIdx5 >= 0) {
                                // The fraction uses to's diagonal count, while the diagonals
                                // walked are from's.
                                float down8 = (toDiagonals * Math.abs(revProgress3)) - ((toDiagonals - i9) - 1);
                                PageItem2 child6 = from.getChild(childIdx5);
                                PointF originPos3 = child6.getPosition();
                                if (down8 >= 0.0f && down8 < 1.0f) {
                                    float newX7 = (originPos3.x - width) + (down8 * width);
                                    float newY7 = (down8 * height) + (originPos3.y - height);
                                    child6.setAlpha(1.0f);
                                    child6.setPosition(newX7, newY7);
                                    done4 = false;
                                    child6.apply();
                                } else if (down8 >= 1.0f) {
                                    child6.setAlpha(1.0f);
                                    child6.setPosition(originPos3.x, originPos3.y);
                                    done4 = true;
                                    child6.apply();
                                }
                            }
                        }
                    }
                }
            }
        }
        // Both pages are applied after their tiles in every branch.
        from.apply();
        to.apply();
    }
}
