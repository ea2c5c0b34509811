/*
 * Places the children of two pages along one zig-zag route according to the transition progress.
 * applyCascade measures the grid edges from the children and computes the route length dis. It
 * then hands the foreground to placeChildrenAlongPath with percent and the background to
 * placeChildrenAlongPathReverse with percent + 1. The forward walker adds line steps to y and the
 * reverse walker subtracts them, so foreground items leave their slots along the route while
 * background items travel back toward theirs. In both walkers a child stops on the first segment
 * whose end reaches its distance, or slides straight past the edge once it is on its final line.
 */
package com.obtatec.pageanim;

import android.graphics.PointF;

/**
 * Moves the items of two pages along a snake-shaped path during a page switch.
 */
public class SnakeLayoutHelper {
    /**
     * Walks each child along horizontal runs and vertical steps until it has covered dis *
     * |percent|. Even columnIndex values start by running toward left and odd ones toward right,
     * so neighbouring lines run in opposite directions. accumDistance is the length of the
     * segments already passed, and nextDistance is that length once the current segment ends.
     */
    private static void placeChildrenAlongPath(PageItem2 group, float percent, float left, float top, float right, float bottom, float horSpace, 
            float verSpace, float dis) {
        // The span count serves as the number of lines the route crosses, matching the swapped
        // axes in applyCascade.
        int rowCount = group.getSpanCount();
        int childCount = group.getChildCount();
        for (int t = 0; t < childCount; t++) {
            if (t < group.getChildCount()) {
                PageItem2 item = group.getChildAt(t);
                int columnIndex = item.getColumnIndex();
                float childHeight = item.getHeight();
                PointF pos = item.getPosition();
                // Every child in the group gets the same target; e.g. dis 2605 at percent -0.25
                // gives 651.25.
                float distance = dis * Math.abs(percent);

                // Trace: rowCount 3, left 0, right 600, childHeight 200, verSpace 0, item at (400,
                // 0), columnIndex 0, distance 700. Segment 0 ends at 400 and segment 1 at 600.
                // Segment 2 ends at 1200 >= 700, so the item lands at (0 + 100, 0 + 200) = (100,
                // 200).
                if (columnIndex % 2 == 0) {
                    float accumDistance = 0.0f;
                    // Segment type is i % 4: 0 runs toward smaller x, 1 steps at x = left, 2 runs
                    // toward larger x, 3 steps at x = right. The update adds 1 to right_row
                    // whenever i becomes even and non-zero, so it counts line steps taken: 0 for i
                    // 0 and 1, 1 for i 2 and 3, 2 for i 4.
                    u: for (int i = 0, right_row = 0; i < rowCount * 2 - 1; i++, right_row += ((i & 1) ^ 1) == 1 && i != 0 ? 1 : 0) {
                        // distance covered once this segment is finished
                        float nextDistance;
                        if (i % 4 == 0) { // right, Eg 0 4 8
                            float height = 0.f;
                            float width = 0.f;
                            // The first run starts at the item's own slot and covers only pos.x -
                            // left; later runs span the full width starting from right.
                            if (i == 0) {
                                nextDistance = accumDistance + (pos.x - left);
                                width = pos.x;
                                height = pos.y;
                                right_row = 0;
                                accumDistance = 0.0f;
                            } else {
                                width = right;
                                height = pos.y + right_row * (childHeight + verSpace);
                                nextDistance = accumDistance + (right - left);
                            }
                            // The target falls inside this run, so x moves down from width by what
                            // is left of the distance.
                            if (nextDistance >= distance) {
                                item.setPosition(width - (distance - accumDistance), height);
                                item.applyChanges();
                                break u;
                            } else {
                                // Once (i >> 1) + columnIndex reaches rowCount - 1, the item is on
                                // its last line and keeps going past left instead of turning. For
                                // columnIndex c this happens at i = 2 * (rowCount - 1 - c), inside
                                // the loop bound, so every child with c below rowCount gets
                                // placed.
                                if ((i >> 1) + columnIndex == rowCount - 1) {
                                    item.setPosition(width - (distance - accumDistance), height);
                                    item.applyChanges();
                                    break u;
                                }
                            }
                        } else if (i % 4 == 1) { //down, Eg 1 5 9
                            // Each vertical step is one line, childHeight + verSpace, and y starts
                            // from the lines already descended.
                            nextDistance = accumDistance + (childHeight + verSpace);
                            if (nextDistance >= distance) {
                                item.setPosition(left, right_row * (childHeight + verSpace) + pos.y + distance - accumDistance);
                                item.applyChanges();
                                break u;
                            }
                        } else if (i % 4 == 2) { // left
                            float height = pos.y + right_row * (childHeight + verSpace);
                            nextDistance = accumDistance + (right - left);
                            if (nextDistance >= distance) {
                                item.setPosition(left + distance - accumDistance, height);
                                item.applyChanges();
                                break u;
                            } else {
                                // Same exit test as the other run direction; here the item
                                // overshoots past right.
                                if ((columnIndex + (i >> 1)) == (rowCount - 1)) {
                                    item.setPosition(left + distance - accumDistance, height);
                                    item.applyChanges();
                                    break u;
                                }
                            }
                        } else { //up, Eg  3 7 11
                            nextDistance = accumDistance + (childHeight + verSpace);
                            // Strict > here, so a distance ending exactly on this step falls to
                            // the next run with a leftover of 0, which gives the same corner
                            // point.
                            if (nextDistance > distance) {
                                item.setPosition(right, right_row * (childHeight + verSpace) + pos.y + distance - accumDistance);
                                item.applyChanges();
                                break u;
                            }
                        }
                        // Carried forward as the start of the next segment.
                        accumDistance = nextDistance;
                    }
                } else {
                    float accumDistance = 0.0f;
                    u: for (int i = 0, right_row = 0; i < rowCount * 2 - 3; i++, right_row += ((i & 1) ^ 1) == 1 && i != 0 ? 1 : 0) {
                        // distance covered once this segment is finished
                        float nextDistance;
                        if (i % 4 == 0) {
                            float height = 0.f;
                            float width = 0.f;
                            if (i == 0) {
                                nextDistance = accumDistance + (right - pos.x);
                                height = pos.y;
                                width= pos.x;
                                right_row = 0;
                                accumDistance = 0.0f;
                            } else {
                                width = left;
                                height = pos.y + right_row * (childHeight + verSpace);
                                nextDistance = accumDistance + (right - left);
                            }
                            if (nextDistance >= distance) {
                                item.setPosition(width + distance - accumDistance, height);
                                item.applyChanges();
                                break u;
                            } else {
                                if ((columnIndex + (i >> 1)) == (rowCount - 1)) {
                                    item.setPosition(width + distance - accumDistance, height);
                                    item.applyChanges();
                                    break u;
                                }
                            }
                        } else if (i % 4 == 1) {
                            nextDistance = accumDistance + (childHeight + verSpace);
                            // height is computed up front but used only when the item stops on
                            // this step.
                            float height = right_row * (childHeight + verSpace) + pos.y + distance - accumDistance;
                            if (nextDistance >= distance) {
                                item.setPosition(right, height);
                                item.applyChanges();
                                break u;
                            }
                        } else if (i % 4 == 2) {
                            float height = pos.y + right_row * (childHeight + verSpace);
                            nextDistance = accumDistance + (right - left);
                            if (nextDistance >= distance) {
                                item.setPosition(right - (distance - accumDistance), height);
                                item.applyChanges();
                                break u;
                            } else {
                                if ((columnIndex + (i >> 1)) == (rowCount - 1)) {
                                    item.setPosition(right - (distance - accumDistance), height);
                                    item.applyChanges();
                                    break u;
                                }
                            }
                        } else { //up
                            nextDistance = accumDistance + (childHeight + verSpace);
                            float height = right_row * (childHeight + verSpace) + pos.y + distance - accumDistance;
                            // Strict > as in the even branch, so an exact end lands on the next
                            // run's starting corner.
                            if (nextDistance > distance) {
                                item.setPosition(left, height);
                                item.applyChanges();
                                break u;
                            }
                        }
                        accumDistance = nextDistance;
                    }
                }
            }
        }
    }

    /**
     * Measures the grid from both pages, taking the child at each index from the foreground when
     * present and otherwise from the background. It derives the route length and then places both
     * groups. x_Zero is read only when the route has an even number of lines.
     */
    public static void applyCascade(PageItem2 foreGround, PageItem2 backGround,  float percent, float x_Zero) {
        float left = -1f, top = -1f, right = -1f, bottom = -1f, horSpace = -1f, verSpace = -1f;// 记录四个方向上的尺寸，空出来的间距
        float combineItemWidth = -1f, combineItemHeight = -1f;
        // The row and span counts are swapped on purpose to match the axes used by
        // placeChildrenAlongPath. In this method, column index is compared with rowCount and row
        // index with spanCount.
        int spanCount = foreGround.getRowCount(), rowCount = foreGround.getSpanCount();
        // Loops to the larger child count so a page with fewer children still lets the other page
        // supply bounds.
        int childCount = foreGround.getChildCount() > backGround.getChildCount() ? foreGround.getChildCount() : backGround.getChildCount();
        for (int i = 0; i < childCount; i++) {
            PageItem2 child_fore = null;
            PageItem2 child_back = null;
            PageItem2 child = null;
            if (childCount != 0) {
                if (i < foreGround.getChildCount())
                    child_fore = foreGround.getChildAt(i);
                if (i < backGround.getChildCount())
                    child_back = backGround.getChildAt(i);
                if (!(child_fore == null && child_back == null)) {
                    child = child_fore == null ? child_back : child_fore;
                    if (child != null) {
                        int rowIndex = child.getRowIndex();
                        int columnIndex = child.getColumnIndex();
                        // Item size ends as the size of the last child read.
                        combineItemWidth = child.getWidth();
                        combineItemHeight = child.getHeight();
                        // Each bound keeps the first matching child, because the -1 sentinel is
                        // replaced only once.
                        if (columnIndex == 0 && top == -1f) // if it is the most top child item
                            top = child.getPosition().y;
                        if (columnIndex == rowCount - 1 && bottom == -1f) // if it is the most bottom child
                            bottom = child.getPosition().y;

                        if (rowIndex == 0 && left == -1f)// if it is the most left child item
                            left = child.getPosition().x;
                        if (rowIndex == spanCount - 1 && right == -1f)// if it is the most right child item
                            right = child.getPosition().x;
                    }
                }
            } else {//special process:if there is no child in this page
                left = 0f;
                top = 0f;
                combineItemWidth = foreGround.getWidth() / 4.0f;
                combineItemHeight = foreGround.getHeight() / 4.0f;
                break;
            }
        }

        // Without any measured child, items are taken as a quarter of the foreground's width and
        // height.
        if (combineItemWidth == -1f) {
            combineItemWidth = foreGround.getWidth() / 4.0f;
            combineItemHeight = foreGround.getHeight() / 4.0f;
        }

        // Nothing above sets the spacings, so both become 0 here.
        verSpace = verSpace == -1f ? 0f : verSpace;
        horSpace = horSpace == -1f ? 0f : horSpace;

        left = left == -1f ? 0f : left;
        top = top == -1f ? 0f : top;

        // Missing far edges are extrapolated from the near edge: left 0, spanCount 4, item width
        // 200 and spacing 0 give right 600.
        right = right == -1f ? left + (spanCount - 1) * (combineItemWidth + horSpace) : right;
        bottom = bottom == -1f ? top + (rowCount - 1) * (combineItemHeight + verSpace) : bottom;

        // dis is the full route: the vertical extent, one full-width run per line, and a tail past
        // the edge that depends on line-count parity. Example: top 0, bottom 600, left 0, right
        // 600, rowCount 3, item width 200 gives 600 + 1800 + 205 = 2605.
        float dis = 0f;
        if ((rowCount & 1) == 1) {// if the item column count is odd number
            dis = (bottom - top) + rowCount * (right - left) + (combineItemWidth + left + 5.0f);
        } else {
            // Even line count: the tail runs from right out to x_Zero, plus 5.
            dis = (bottom - top) + rowCount * (right - left) + ((x_Zero - right) + 5.0f);
        }
        // Foreground covers dis * |percent| and background dis * |percent + 1|. For percent from 0
        // to -1, foreground items leave their slots while background items arrive at theirs; at
        // percent -0.25 they cover 0.25 and 0.75 of dis.
        placeChildrenAlongPath(foreGround, percent, left, top, right, bottom, horSpace, verSpace, dis);
        placeChildrenAlongPathReverse(backGround, percent + 1f, left, top, right, bottom, horSpace, verSpace, dis);
        foreGround.applyChanges();
        backGround.applyChanges();
    }

    /**
     * Walks each child backward: line steps subtract from y, so the route climbs from the item's
     * slot. Even columnIndex starts by running toward right, odd toward left. The exit test
     * columnIndex - (i >> 1) == 0 fires at i = 2 * c, after c lines climbed. For even c that is a
     * type-0 run and for odd c a type-2 run, and those are exactly the runs carrying the test.
     */
    private static void placeChildrenAlongPathReverse(PageItem2 group, float percent, float left, float top, float right, float bottom, float xSpace, 
            float ySpace, float dis) {
        int rowCount = group.getSpanCount();
        int childCount = group.getChildCount();
        for (int t = 0; t < childCount; t++) {
            if (t < group.getChildCount()) {
                PageItem2 item = group.getChildAt(t);
                int columnIndex = item.getColumnIndex();
                float childHeight = item.getHeight();
                PointF pos = item.getPosition();
                float distance = dis * Math.abs(percent);
                if (columnIndex % 2 == 0) {
                    float accumDistance = 0.0f;
                    // left_row counts line steps taken, exactly as right_row does in
                    // placeChildrenAlongPath.
                    u: for (int i = 0, left_row = 0; i < rowCount * 2 - 1; i++, left_row += ((i & 1) ^ 1) == 1 && i != 0 ? 1 : 0) {
                        // distance covered once this segment is finished
                        float nextDistance;
                        if (i % 4 == 0) {
                            float height = 0.f;
                            float width = 0.f;
                            if (i == 0) {
                                // The first run covers right - pos.x, from the slot to the right
                                // edge.
                                nextDistance = accumDistance + (right - pos.x);
                                width = pos.x;
                                height = pos.y;
                                left_row = 0;
                                accumDistance = 0.0f;
                            } else {
                                width = left;
                                height = pos.y - left_row * (childHeight + ySpace);
                                nextDistance = accumDistance + (right - left);
                            }
                            if (nextDistance >= distance) {
                                item.setPosition(width + (distance - accumDistance), height);
                                item.applyChanges();
                                break u;
                            } else {
                                // On the exit line the item keeps moving right past right instead
                                // of climbing.
                                if ((columnIndex - (i >> 1)) == 0) {
                                    item.setPosition(width + (distance - accumDistance), height);
                                    item.applyChanges();
                                    break u;
                                }
                            }
                        } else if (i % 4 == 1) {
                            // Climbs at x = right by the distance left over in this step.
                            float height = pos.y - left_row * (childHeight + ySpace) - (distance - accumDistance);
                            nextDistance = accumDistance + (childHeight + ySpace);
                            if (nextDistance >= distance) {
                                item.setPosition(right, height);
                                item.applyChanges();
                                break u;
                            }
                        } else if (i % 4 == 2) {
                            float height = pos.y - left_row * (childHeight + ySpace);
                            nextDistance = accumDistance + (right - left);
                            if (nextDistance >= distance) {
                                item.setPosition(right - (distance - accumDistance), height);
                                item.applyChanges();
                                break u;
                            }
                        } else {
                            float height = pos.y - left_row * (childHeight + ySpace) - (distance - accumDistance);
                            nextDistance = accumDistance + (childHeight + ySpace);
                            // Strict > here, so an exact end lands on the next run's starting
                            // corner.
                            if (nextDistance > distance) {
                                item.setPosition(left, height);
                                item.applyChanges();
                                break u;
                            }
                        }
                        accumDistance = nextDistance;
                    }
                } else {
                    float accumDistance = 0.0f;
                    u: for (int i = 0, left_row = 0; i < rowCount * 2 - 1; i++, left_row += ((i & 1) ^ 1) == 1 && i != 0 ? 1 : 0) {
                        // distance covered once this segment is finished
                        float nextDistance;
                        if (i % 4 == 0) {
                            float height = 0.f;
                            float width = 0.f;
                            if (i == 0) {
                                width = pos.x;
                                height = pos.y;
                                // The first run for odd columnIndex covers pos.x - left, toward
                                // left.
                                nextDistance = accumDistance + (width - left);
                                left_row = 0;
                                accumDistance = 0.0f;
                            } else {
                                width = right;
                                height = pos.y - left_row * (childHeight + ySpace);
                                nextDistance = accumDistance + (right - left);
                            }
                            if (nextDistance >= distance) {
                                item.setPosition(width - (distance - accumDistance), height);
                                item.applyChanges();
                                break u;
                            }
                        } else if (i % 4 == 1) {
                            float height = pos.y - left_row * (childHeight + ySpace) - (distance - accumDistance);
                            nextDistance = accumDistance + (childHeight + ySpace);
                            if (nextDistance >= distance) {
                                item.setPosition(left, height);
                                item.applyChanges();
                                break u;
                            }
                        } else if (i % 4 == 2) { //left
                            float height = pos.y - left_row * (childHeight + ySpace);
                            nextDistance = accumDistance + (right - left);
                            if (nextDistance >= distance) {
                                item.setPosition(distance - accumDistance + left, height);
                                item.applyChanges();
                                break u;
                            } else {
                                // Exit for odd c at i = 2 * c; the item keeps moving past right.
                                if (((columnIndex - (i >> 1))) == 0) {
                                    item.setPosition(distance - accumDistance + left, height);
                                    item.applyChanges();
                                    break u;
                                }
                            }
                        } else { //up
                            float height = pos.y - left_row * (childHeight + ySpace) - (distance - accumDistance);
                            nextDistance = accumDistance + (childHeight + ySpace);
                            // Climbs at x = right; strict > hands an exact end to the next run.
                            if (nextDistance > distance) {
                                item.setPosition(right, height);
                                item.applyChanges();
                                break u;
                            }
                        }
                        accumDistance = nextDistance;
                    }
                }
            }
        }
    }
}
