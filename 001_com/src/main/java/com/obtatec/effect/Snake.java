/*
 * Moves the icons of two grid pages along a snake-shaped path for a page transition. updateEffect
 * reads the grid's edges and icon size from the children's tag points and derives one total path
 * length. It then places the children of the current view and the next view at a distance along
 * that path, scaled by the transition degree. Current-view icons zigzag downward row by row, and
 * next-view icons zigzag upward along the same snake in reverse. Each icon stops where its walked
 * distance reaches the target, gets endEffect, and both views get endEffect afterwards.
 */
package com.obtatec.effect;

import android.graphics.PointF;

public class Snake {

    /**
     * Entry point. It scans children of both views for the grid's left, top, right and bottom tag
     * coordinates and an icon size, fills any edge it could not find, and computes the path
     * length. It then lays out the current view with degree and the next view with 1 + degree.
     * Both helpers receive the same edge values, so the two pages share one path.
     */
    public static void updateEffect(ViewGroup3D curView, ViewGroup3D nextView, float degree, float width) {
        final int curCountX  = curView.getCellCountX();
        final int curCountY  = curView.getCellCountY();
        float     layoutX    = -1;
        float     layoutY    = -1;
        float     layoutRX   = -1;
        float     layoutRY   = -1;
        float     iconWidth  = -1, iconHeight = -1;
        float     orginPaddingX    = -1;
        float     orginPaddingY    = -1;

        // Iterates up to the larger child count, so a cell present only on the next page can still
        // supply an edge coordinate; indices past a view's count leave that view's item null.
        int       viewSize   = curView.getChildCount() > nextView.getChildCount() ? curView.getChildCount() : nextView.getChildCount();
        for (int i = 0; i < viewSize; i++) {
            ViewGroup3D cViewItem = null;
            ViewGroup3D nViewItem = null;
            if (viewSize != 0) {
                if (i < curView.getChildCount()) {
                    cViewItem = curView.getChildAt(i);
                }
                if (i < nextView.getChildCount()) {
                    nViewItem = nextView.getChildAt(i);
                }
                if (cViewItem == null && nViewItem == null) {
                    continue;
                }
                // When the current page has no child at this index, the next page's child is
                // measured instead.
                cViewItem = cViewItem == null ? nViewItem : cViewItem;
                if (cViewItem == null) {
                    continue;
                }

                final int column = cViewItem.getColumnNum();
                final int row    = cViewItem.getRowNum();
                // Width and height are overwritten on every pass, so the sizes of the last child
                // examined are the ones used below.
                iconWidth   = cViewItem.getWidth();
                iconHeight  = cViewItem.getHeight();
                
                // -1 marks an edge not yet found. The first child seen in row 0, the last row,
                // column 0 or the last column fixes the top, bottom, left or right edge from its
                // tag point, and later matches are ignored.
                if ((row == 0) && (layoutY == -1)) {
                    layoutY =  cViewItem.getTag().y;
                } 
                if ((row == curCountY -1) && (layoutRY == -1)) {
                    layoutRY =  cViewItem.getTag().y;
                }
                
                if ((column == 0) && (layoutX == -1)) {
                    layoutX =  cViewItem.getTag().x;
                }
                if ((column == curCountX -1) && (layoutRX == -1)) {
                    layoutRX =  cViewItem.getTag().x;
                } 
            } else {
                layoutX = layoutY = 0;
                iconWidth = curView.getWidth() / 4.0f;
                iconHeight = curView.getHeight() / 4.0f;
                break;
            }
        }
        // The icon size stays -1 only when no child was examined at all; a quarter of the view's
        // width and height is used then.
        if (iconWidth == -1) {
            iconWidth  = curView.getWidth()  / 4.0f;
            iconHeight = curView.getHeight() / 4.0f;
        }
        // padding is not measured, so it falls back to 0
        if (-1 == orginPaddingX) {
            orginPaddingX = 0;
        }
        if (-1 == orginPaddingY) {
            orginPaddingY = 0;
        }
        
        // Edges still unknown are derived: left and top default to 0, and right and bottom are
        // extrapolated by whole cells. With 4 columns, layoutX 0, iconWidth 100 and padding 0,
        // layoutRX becomes 0 + 3 * 100 = 300.
        layoutX  = (layoutX == -1) ? 0 : layoutX;
        layoutY  = (layoutY == -1) ? 0 : layoutY;
        layoutRX = (layoutRX == -1) ? layoutX + (curCountX -1) * (iconWidth + orginPaddingX) : layoutRX;
        layoutRY = (layoutRY == -1) ? layoutY + (curCountY -1) * (iconHeight + orginPaddingY) : layoutRY;
        
        float iconTotalMovingDistance = 0;
        // Length is the vertical span plus one full horizontal run per row plus an exit run. With
        // an odd row count the last row has an even index and the current view travels it
        // leftward, so the exit term is the distance from layoutX to x = -(iconWidth + 5).
        // Otherwise that row is travelled rightward and the term is width - layoutRX + 5. For 4
        // rows, layoutY 0, layoutRY 300, layoutX 0, layoutRX 300 and width 480: 300 + 4 * 300 +
        // 185 = 1685.
        if ((curCountY & 0x01) == 1) {
            iconTotalMovingDistance = ((layoutRY - layoutY)  + curCountY * (layoutRX - layoutX) + (layoutX + iconWidth + 5));
        } else {
            iconTotalMovingDistance = ((layoutRY - layoutY)  + curCountY * (layoutRX - layoutX) + (width - layoutRX + 5));
        }
        // The current view walks |degree| of the length and the next view |1 + degree|; with
        // degree -0.25 and length 1685, current icons move 421.25 and next icons 1263.75.
        snakeEffectMovingRight2Left(curView , degree, layoutX, layoutY, layoutRX, layoutRY, orginPaddingX, orginPaddingY, iconTotalMovingDistance);
        snakeEffectMovingLeft2Right(nextView, 1 + degree, layoutX, layoutY, layoutRX, layoutRY, orginPaddingX, orginPaddingY, iconTotalMovingDistance);
        // The views are finished only after their children have been walked and placed.
        curView.endEffect();
        nextView.endEffect();
    }
    
    /**
     * Places each child of the current view at the point reached by walking iconMovingDistanceEx
     * along a downward zigzag from its tag point. Even rows first run left and odd rows first run
     * right. Runs alternate direction on each lower row, joined by vertical steps of iconHeight +
     * orginPaddingY at the left or right edge. The walk stops at the segment where the accumulated
     * length reaches the target, or on the last row.
     */
    private static void snakeEffectMovingRight2Left(ViewGroup3D curView,float degree, float layoutX, float layoutY, float layoutRX, float layoutRY,
            float orginPaddingX, float orginPaddingY, float iconTotalMovingDistance) {
        final int curCountY           = curView.getCellCountY();
        final int curViewSize         = curView.getChildCount();
        float     iconMovingDistanceEx = 0;
        float     ratio               = degree;

        // The child count is re-read on each pass, and an index beyond it skips that slot.
        for (int i = 0; i < curViewSize; ++i) {
            if(i < curView.getChildCount()) {
                ViewGroup3D icon       = curView.getChildAt(i);
                final int rowNum       = icon.getRowNum();
                final float iconHeight = icon.getHeight();
                // The tag point is the icon's start, and every y below is an offset from it rather
                // than from layoutY.
                PointF      oldPonit   = icon.getTag();
                // The target length is the same for each icon; iconMovingDistance then accumulates
                // segment lengths until it reaches that target.
                iconMovingDistanceEx   = iconTotalMovingDistance * (Math.abs(ratio));

                if (rowNum % 2 == 0) {
                    float  iconMovingDistance = 0;
                    int count                = 0;
                    // path segments cycle: horizontal run, vertical step, horizontal run back, vertical step
                    for (int j = 0; j < curCountY * 2 - 1; ++j) {
                        // count is the number of rows descended so far. It rises on each run after
                        // the first, so at j = 4 the icon is two rows below its start.
                        if (j % 2 == 0 && j != 0) {
                            count++;
                        }
                        if (j % 4 == 0) {
                            float iconMovingDistanceOld = iconMovingDistance;
                            float newPointX = layoutRX;
                            float newPointY = oldPonit.y;
                            // The first run covers only the distance from the icon's own x to the
                            // left edge; later leftward runs start at layoutRX and cover the full
                            // width.
                            if (j == 0) {
                                count  = 0;
                                iconMovingDistanceOld  = 0;
                                iconMovingDistance    += (oldPonit.x - layoutX);
                                newPointX   = oldPonit.x;
                            } else {
                                iconMovingDistance += (layoutRX - layoutX);
                                newPointY   = oldPonit.y + count * (iconHeight + orginPaddingY);
                                newPointX   = layoutRX;
                            }
                            // The icon backs off from the run's start by the distance left after
                            // the previous segments: start x 200, layoutX 0 and a target of 50
                            // give 200 - (50 - 0) = 150.
                            if (iconMovingDistance >= iconMovingDistanceEx) {
                                icon.setPosition(newPointX - (iconMovingDistanceEx - iconMovingDistanceOld), newPointY);
                                icon.endEffect();
                                break;
                            } else {
                                // j / 2 rows have been descended. Reaching the last row ends the
                                // walk even if the target is longer, and because x is not clamped,
                                // the icon slides past the left edge by the remainder. For even
                                // start rows this branch handles the last row when its index is
                                // even, since j = 2 * (curCountY - 1 - rowNum) is then a multiple
                                // of 4.
                                int curRow = rowNum + j/2;
                                if (curRow == curCountY - 1) {
                                    icon.setPosition(newPointX - (iconMovingDistanceEx - iconMovingDistanceOld), newPointY);
                                    icon.endEffect();
                                    break;
                                }
                            }
                        } else if (j % 4 == 1) {
                            float iconMovingDistanceOld = iconMovingDistance;
                            iconMovingDistance += iconHeight + orginPaddingY;
                            if (iconMovingDistance >= iconMovingDistanceEx) {
                                float newPointY  = oldPonit.y + count * (iconHeight + orginPaddingY) + iconMovingDistanceEx - iconMovingDistanceOld ;
                                float newPointX = layoutX;
                                icon.setPosition(newPointX, newPointY);
                                icon.endEffect();
                                break;
                            } 
                        } else if (j % 4 == 2) {
                            float iconMovingDistanceOld = iconMovingDistance;
                            // This rightward run starts at the left edge, one row below the
                            // previous run, and x is layoutX plus the leftover distance.
                            float newPointX = layoutX + iconMovingDistanceEx - iconMovingDistanceOld;
                            float newPointY = oldPonit.y + count *(iconHeight +  orginPaddingY);
                            iconMovingDistance += layoutRX - layoutX;
                            if (iconMovingDistance >= iconMovingDistanceEx) {
                                icon.setPosition(newPointX, newPointY);
                                icon.endEffect();
                                break;
                            } else {
                                // This is the same last-row stop, reached when the last row's
                                // index is odd; here the icon can overrun the right edge instead.
                                int curRow = rowNum + j / 2;
                                if (curRow == curCountY - 1) {
                                    icon.setPosition(newPointX, newPointY);
                                    icon.endEffect();
                                    break;
                                }
                            }
                        } else {
                            // This is the downward step at the right edge, leading into the next
                            // leftward run.
                            float iconMovingDistanceOld = iconMovingDistance;
                            iconMovingDistance += iconHeight + orginPaddingY;
                            if (iconMovingDistance > iconMovingDistanceEx) {
                                float newPointY  = oldPonit.y + count * (iconHeight + orginPaddingY) + iconMovingDistanceEx - iconMovingDistanceOld;
                                float newPointX  = layoutRX;
                                icon.setPosition(newPointX, newPointY);
                                icon.endEffect();
                                break;
                            } 
                        }
                    }
                } else {
                    // Odd rows mirror the even case: a first run rightward from the icon's x to
                    // layoutRX, a step down at the right edge, a leftward run, then a step at the
                    // left edge.
                    float iconMovingDistance = 0;
                    float iconMovingDistanceOld = iconMovingDistance;
                    int count = 0;
                    // The first odd row is row 1, which needs 2 * (curCountY - 1) - 1 = 2 *
                    // curCountY - 3 segments to reach the last row.
                    for (int j = 0; j < curCountY * 2 - 3; ++j) {
                        if (j % 2 == 0 && j != 0) {
                            count++;
                        }
                        if (j % 4 == 0) {
                            float newPointX = layoutX;
                            float newPointY = oldPonit.y ;
                            if (j == 0) {
                                count  = 0;
                                // iconMovingDistanceOld is still 0 here, so a stop on this run
                                // places the icon at its start x plus the whole target.
                                iconMovingDistance += (layoutRX - oldPonit.x);
                                newPointX = oldPonit.x;
                            }  else {    
                                // Later rightward runs start from layoutX, two rows further down.
                                iconMovingDistanceOld = iconMovingDistance;
                                iconMovingDistance    += (layoutRX - layoutX);
                                newPointY  = oldPonit.y + count * (iconHeight + orginPaddingY);
                            }
                            if (iconMovingDistance >= iconMovingDistanceEx) {
                                icon.setPosition(newPointX  + iconMovingDistanceEx - iconMovingDistanceOld, newPointY);
                                icon.endEffect();
                                break;
                            } else {
                                // Stopping on the last row leaves the icon past the right edge by
                                // whatever distance remains.
                                int curRow = rowNum + j/2;
                                if (curRow == curCountY -1) {
                                    icon.setPosition(newPointX  + iconMovingDistanceEx - iconMovingDistanceOld, newPointY);
                                    icon.endEffect();
                                    break;
                                }
                            }
                        } else if (j % 4 == 1) {
                            // This is the step down along the right edge.
                            iconMovingDistanceOld = iconMovingDistance;
                            iconMovingDistance += iconHeight + orginPaddingY;
                            if (iconMovingDistance >= iconMovingDistanceEx) {
                                float newPointY  = oldPonit.y + count * (iconHeight + orginPaddingY) + iconMovingDistanceEx - iconMovingDistanceOld;
                                float newPointX  = layoutRX;
                                icon.setPosition(newPointX, newPointY);
                                icon.endEffect();
                                break;
                            }
                        } else if (j % 4 == 2) {
                            iconMovingDistanceOld = iconMovingDistance;
                            float newPointY = oldPonit.y + count * (iconHeight + orginPaddingY);
                            // The right-to-left run starts at the right edge and moves left by the
                            // leftover distance, taken as an offset from layoutRX.
                            float newPointX = layoutRX - (iconMovingDistanceEx - iconMovingDistanceOld);
                            iconMovingDistance += layoutRX - layoutX;
                            if (iconMovingDistance >= iconMovingDistanceEx) {
                                icon.setPosition(newPointX, newPointY);
                                icon.endEffect();
                                break;
                            } else {
                                int curRow = rowNum + j/2;
                                if (curRow == curCountY -1) {
                                    icon.setPosition(newPointX, newPointY);
                                    icon.endEffect();
                                    break;
                                }
                            }
                        } else {
                            // This is the step down along the left edge, before the next rightward
                            // run.
                            iconMovingDistanceOld = iconMovingDistance;
                            iconMovingDistance += iconHeight + orginPaddingY;
                            if (iconMovingDistance > iconMovingDistanceEx) {
                                float newPointX  = layoutX;
                                float newPointY  = oldPonit.y + count * (iconHeight + orginPaddingY) + iconMovingDistanceEx - iconMovingDistanceOld;
                                icon.setPosition(newPointX, newPointY);
                                icon.endEffect();
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Mirrors the current-view pass for the next view. The zigzag climbs, so every y offset is
     * subtracted and the walk stops at row 0 instead of the last row. Even rows first run right
     * toward layoutRX and odd rows first run left toward layoutX, which is the current view's
     * snake walked backwards.
     */
    private static void snakeEffectMovingLeft2Right(ViewGroup3D curView,float degree, float layoutX, float layoutY, float layoutRX, float layoutRY, 
            float orginPaddingX, float orginPaddingY, float iconTotalMovingDistance) {
        final int curCountY           = curView.getCellCountY();
        final int curViewSize         = curView.getChildCount();
        float     iconMovingDistanceEx = 0;
        float     ratio               = degree;

        for (int i = 0; i < curViewSize; i++) {
            if (i < curView.getChildCount()) {
                ViewGroup3D icon       = curView.getChildAt(i);
                final int rowNum       = icon.getRowNum();
                final float iconHeight = icon.getHeight();
                PointF    oldPonit     = icon.getTag();
                // A ratio of 0 gives a target of 0, so an icon whose x lies within the edges is
                // placed at its own tag point by the first run's check.
                iconMovingDistanceEx   = iconTotalMovingDistance * (Math.abs(ratio));
                if (rowNum % 2 == 0) {
                    float iconMovingDistance = 0;
                    int count                = 0;
                    // path segments cycle: horizontal run, vertical step, horizontal run back, vertical step
                    for (int j = 0; j < curCountY * 2 -1; ++j) {
                        // Here count is the number of rows climbed, and each y below drops by
                        // count full steps.
                        if (j % 2 == 0 && j != 0) {
                            count++;
                        }
                        if (j % 4 == 0) {
                            float iconMovingDistanceOld = iconMovingDistance;
                            float newPointX = layoutX;
                            float newPointY = oldPonit.y;
                            if (j == 0) {
                                count  = 0;
                                iconMovingDistanceOld = 0;
                                // The first run covers only the gap from the icon's x to the right
                                // edge.
                                iconMovingDistance += layoutRX - oldPonit.x;
                                newPointX   = oldPonit.x;
                            } else {
                                iconMovingDistance += layoutRX - layoutX;
                                newPointY   = oldPonit.y - count * (iconHeight + orginPaddingY);
                            }
                            if (iconMovingDistance >=iconMovingDistanceEx) {
                                icon.setPosition(newPointX + iconMovingDistanceEx - iconMovingDistanceOld, newPointY);
                                icon.endEffect();
                                break;
                            } else {
                                // j / 2 rows have been climbed. For even start rows, row 0 is
                                // reached on this branch, because j = 2 * rowNum is then a
                                // multiple of 4. The run is not clamped, so a large target carries
                                // the icon past the right edge.
                                int curRow = rowNum - j / 2;
                                if (curRow == 0) {
                                    icon.setPosition(newPointX + iconMovingDistanceEx - iconMovingDistanceOld, newPointY);
                                    icon.endEffect();
                                    break;
                                }
                            }
                        } else if (j % 4 == 1) {
                            float iconMovingDistanceOld = iconMovingDistance;
                            iconMovingDistance += iconHeight + orginPaddingY;
                            if (iconMovingDistance >= iconMovingDistanceEx) {
                                // This is the upward step along the right edge; y falls by the
                                // covered part of the step.
                                float newPointY = oldPonit.y - count * (iconHeight + orginPaddingY) - (iconMovingDistanceEx - iconMovingDistanceOld);
                                float newPointX = layoutRX;
                                icon.setPosition(newPointX, newPointY);
                                icon.endEffect();
                                break;
                            }
                        } else if (j % 4 == 2) {
                            float iconMovingDistanceOld = iconMovingDistance;
                            // The right-to-left run is measured from layoutRX,
                            // as in the outgoing pass.
                            float newPointX = layoutRX - (iconMovingDistanceEx - iconMovingDistanceOld);
                            float newPointY = oldPonit.y - count * (iconHeight + orginPaddingY);
                            iconMovingDistance += layoutRX - layoutX;
                            if (iconMovingDistance >= iconMovingDistanceEx) {
                                icon.setPosition(newPointX, newPointY);
                                icon.endEffect();
                                break;
                            }
                        } else {
                            // This is the upward step along the left edge, leading into the next
                            // rightward run.
                            float iconMovingDistanceOld = iconMovingDistance;
                            iconMovingDistance += iconHeight + orginPaddingY;
                            if (iconMovingDistance > iconMovingDistanceEx) {
                                float newPointX = layoutX;
                                float newPointY = oldPonit.y - count * (iconHeight + orginPaddingY) - (iconMovingDistanceEx - iconMovingDistanceOld);
                                icon.setPosition(newPointX, newPointY);
                                icon.endEffect();
                                break;
                            }
                        }
                    }
                } else {
                    // Odd rows start leftward toward layoutX, climb at the left edge, run right,
                    // and climb at the right edge.
                    float iconMovingDistance = 0;
                    int count                = 0;
                    for (int j = 0; j < curCountY * 2 -1; ++j) {
                        if (j % 2 == 0 && j != 0)  {
                            count++;
                        }
                        if (j % 4 == 0) {
                            float iconMovingDistanceOld = iconMovingDistance;
                            float newPointX = layoutX;
                            float newPointY = oldPonit.y;
                            if (j == 0) {
                                count  = 0;
                                iconMovingDistanceOld = 0;
                                // Old is reset to 0, so a stop on this run places the icon at its
                                // start x minus the whole target.
                                iconMovingDistance += oldPonit.x - layoutX;
                                newPointX   = oldPonit.x;
                            } else {
                                iconMovingDistance += layoutRX - layoutX;
                                newPointY   = oldPonit.y - count * (iconHeight + orginPaddingY) ;
                                // Later leftward runs start from the right edge, two rows higher.
                                newPointX = layoutRX;
                            }
                            if (iconMovingDistance >= iconMovingDistanceEx) {
                                icon.setPosition(newPointX - (iconMovingDistanceEx - iconMovingDistanceOld), newPointY);
                                icon.endEffect();
                                break;
                            }
                        } else if (j % 4 == 1) {
                            float iconMovingDistanceOld = iconMovingDistance;
                            iconMovingDistance += iconHeight + orginPaddingY;
                            if (iconMovingDistance >= iconMovingDistanceEx) {
                                float newPointX = layoutX;
                                float newPointY = oldPonit.y - count * (iconHeight + orginPaddingY) - (iconMovingDistanceEx - iconMovingDistanceOld);
                                icon.setPosition(newPointX, newPointY);
                                icon.endEffect();
                                break;
                            }
                        } else if (j % 4 == 2) {
                            float iconMovingDistanceOld = iconMovingDistance;
                            float newPointY = oldPonit.y - count * (iconHeight + orginPaddingY);
                            // This rightward run starts from the left edge and carries the
                            // leftover distance.
                            float newPointX = iconMovingDistanceEx - iconMovingDistanceOld + layoutX;
                            iconMovingDistance += layoutRX - layoutX;
                            if (iconMovingDistance >= iconMovingDistanceEx) {
                                icon.setPosition(newPointX, newPointY);
                                icon.endEffect();
                                break;
                            } else {
                                // For odd start rows, row 0 is reached on this branch, since j = 2
                                // * rowNum is then 2 more than a multiple of 4; the icon can
                                // overrun the right edge.
                                int curRow = rowNum - j / 2;
                                if (curRow == 0) {
                                    icon.setPosition(newPointX, newPointY);
                                    icon.endEffect();
                                    break;
                                }
                            }
                        } else {
                            // This is the upward step at the right edge, leading into the next
                            // leftward run.
                            float iconMovingDistanceOld = iconMovingDistance;
                            iconMovingDistance += iconHeight + orginPaddingY;
                            if (iconMovingDistance > iconMovingDistanceEx) {
                                float newPointY = oldPonit.y - count * (iconHeight + orginPaddingY) - (iconMovingDistanceEx - iconMovingDistanceOld);
                                float newPointX = layoutRX;
                                icon.setPosition(newPointX, newPointY);
                                icon.endEffect();
                                break;
                            }
                        }
                    }
                }
            }
        }
    }
}
