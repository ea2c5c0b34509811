/*
 * Resize frame laid over an app widget in a CellLayout: edge handles let the user drag the frame's
 * sides, and the widget's cells change in whole-cell steps once a drag passes a threshold.
 * beginResize sets the pixel baseline and posts an animated snap of the frame around the widget;
 * updateDragEdges picks the moving edges from the touch point and records the starting bounds;
 * moveBy clamps each drag offset, moves the frame and asks the CellLayout to try new cells;
 * commitResize makes the final grid call. These calls share the edge flags, start bounds, deltas,
 * tracked span and saved direction, so updateDragEdges must precede moveBy.
 */
package com.android.launcher2;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class PagedLayout extends FrameLayout {

    /**
     * Duration in milliseconds of the animated snap in snapToCell.
     */
    static final int ANIMATION_DURATION = 150;
    static final float MIN_DELTA = 0.0f;
    /**
     * Fraction of one cell pitch a drag must exceed on an axis before applyResize takes a step;
     * Math.round sizes the step, so 0.7 gives 1 and 1.6 gives 2.
     */
    static final float SNAP_THRESHOLD = 0.66f;
    static final int HANDLE_SIZE_DP = 24;

    /**
     * Edges the current drag moves; left overrides right and top overrides bottom when both are
     * set.
     */
    private boolean resizingLeft;
    private boolean resizingRight;
    private boolean resizingTop;
    private boolean resizingBottom;

    /**
     * Width in pixels of the touch zone at each edge; clampDrag also keeps the frame at least
     * twice this wide and tall while dragging.
     */
    private int edgeSlop;
    private int handleMargin;

    private int widgetPaddingLeft;
    private int widgetPaddingRight;
    private int widgetPaddingTop;
    private int widgetPaddingBottom;

    private int minWidth;
    private int minHeight;

    private LauncherAppWidgetHostView widgetView;
    private CellLayout cellLayout;

    private ImageView leftHandle;
    private ImageView rightHandle;
    private ImageView topHandle;
    private ImageView bottomHandle;

    private int startWidth;
    private int startHeight;

    private int startX;
    private int startY;

    /**
     * Pixel baseline set by beginResize as tracked span times cell pitch; spanX and spanY then
     * move with each accepted step, so applyResize measures each new threshold from the latest
     * span.
     */
    private int baseWidth;
    private int baseHeight;

    private int deltaX;
    private int deltaY;

    private int spanX;
    private int spanY;

    private DragLayer dragLayer;
    private Workspace workspace;
    private Launcher mLauncher;

    private static Rect sTempRect = new Rect();

    private int resizeMode;
    /**
     * How far the frame ran above the top (positive) or past the bottom (negative) of the drag
     * layer at the last snapToCell; updateDragEdges shifts the edge zones by these amounts.
     */
    private int overflowTop = 0;
    private int overflowBottom = 0;

    /**
     * Per-axis step direction for tryResizeWidget: -1 for left or top, 1 for right or bottom, 0
     * for no step. savedDirection keeps the last live step's values for the commit call.
     */
    public int[] direction = new int[2];
    public int[] savedDirection = new int[2];

    public static final int LEFT = 0;
    public static final int TOP = 1;
    public static final int RIGHT = 2;
    public static final int BOTTOM = 3;

    public PagedLayout(Context context, LauncherAppWidgetHostView widgetView,
            CellLayout cellLayout, DragLayer dragLayer) {
        super(context);

        mLauncher = (Launcher)context;
        this.cellLayout = cellLayout;
        this.widgetView = widgetView;

        resizeMode = widgetView.getAppWidgetInfo().resizeMode;

        this.dragLayer = dragLayer;
        // snapToCell reads this view's scroll, so the drag layer must hold a view with this id.
        workspace = (Workspace) dragLayer.findViewById(R.id.workspace);

        int[] spans = Launcher.getWidgetResizeCellSize(
                mLauncher, widgetView.getAppWidgetInfo());
        minWidth = spans[0];
        minHeight = spans[1];

        setBackgroundResource(R.drawable.widget_border);
        setPadding(0, 0, 0, 0);

        leftHandle = new ImageView(context);
        leftHandle.setImageResource(R.drawable.widget_handle_left);
        addView(leftHandle, new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.LEFT | Gravity.CENTER_VERTICAL));

        rightHandle = new ImageView(context);
        rightHandle.setImageResource(R.drawable.widget_handle_right);
        addView(rightHandle, new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.RIGHT | Gravity.CENTER_VERTICAL));

        topHandle = new ImageView(context);
        topHandle.setImageResource(R.drawable.widget_handle_top);
        addView(topHandle, new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));

        bottomHandle = new ImageView(context);
        bottomHandle.setImageResource(R.drawable.widget_handle_bottom);
        addView(bottomHandle, new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));

        Rect padding = AppWidgetHostView.getDefaultPaddingForWidget(
                context, widgetView.getAppWidgetInfo().provider, null);
        widgetPaddingLeft = padding.left;
        widgetPaddingTop = padding.top;
        widgetPaddingRight = padding.right;
        widgetPaddingBottom = padding.bottom;

        // Only exact matches count: a mode with both axis flags, or with neither, keeps all four
        // handles.
        if (resizeMode == AppWidgetProviderInfo.RESIZE_HORIZONTAL) {
            topHandle.setVisibility(View.GONE);
            bottomHandle.setVisibility(View.GONE);
        } else if (resizeMode == AppWidgetProviderInfo.RESIZE_VERTICAL) {
            leftHandle.setVisibility(View.GONE);
            rightHandle.setVisibility(View.GONE);
        }

        final float density = mLauncher.getResources().getDisplayMetrics().density;
        // At density 2 this is 48 px, which makes edgeSlop 96 px.
        handleMargin = (int) Math.ceil(density * HANDLE_SIZE_DP);
        edgeSlop = handleMargin * 2;

        cellLayout.markCellsAsUnoccupiedForView(widgetView);
    }
    
    /**
     * Turns the pixel delta into whole-cell steps and asks the CellLayout to apply them. Per axis
     * the fractional change is (base + delta) / pitch - tracked span. E.g. pitch 100, baseWidth
     * 200, spanX 2 and deltaX 70 give 0.7, a step of 1, while deltaX 60 gives 0.6 and no step.
     * Without commit, nothing happens until an axis yields a step.
     */
    private void applyResize(boolean commit) {
        int hSpace = cellLayout.getCellWidth() + cellLayout.getWidthGap();
        int vSpace = cellLayout.getCellHeight() + cellLayout.getHeightGap();

        int sizeX = baseWidth + deltaX;
        int sizeY = baseHeight + deltaY;

        float hSpan = 1.0f * sizeX / hSpace - spanX;
        float vSpan = 1.0f * sizeY / vSpace - spanY;

        int baseSpanX = 0;
        int baseSpanY = 0;

        int contentWidth = cellLayout.getContentWidth();
        int contentHeight = cellLayout.getContentHeight();

        if (Math.abs(hSpan) > SNAP_THRESHOLD) {
            baseSpanX = Math.round(hSpan);
        }

        if (Math.abs(vSpan) > SNAP_THRESHOLD) {
            baseSpanY = Math.round(vSpan);
        }

        if (commit || baseSpanX != 0 || baseSpanY != 0) {
            final CellLayout.LayoutParams lp = (CellLayout.LayoutParams) widgetView.getLayoutParams();

            int cellX = lp.cellX;
            int cellY = lp.cellY;
            int spanX = lp.useTempSpan ? lp.tempSpanX : lp.spanX;
            int spanY = lp.useTempSpan ? lp.tempSpanY : lp.spanY;

            int offsetX, offsetY;
            int minOffsetX;
            int minOffsetY;

            // Left edge: the step is clamped twice. As the span change offsetX it stays between
            // minus the span and cellX - minWidth; negated as the cell shift baseSpanX, it stays
            // between -(cellX - minWidth) and the span. The tracked span changes by minus that
            // shift. The top edge repeats this with cellY, spanY and minHeight.
            if (resizingLeft) {
                offsetX = Math.max(-spanX, baseSpanX);
                offsetX = Math.min(lp.cellX - minWidth, offsetX);

                baseSpanX = Math.min(spanX, -baseSpanX);
                baseSpanX = Math.max(-(lp.cellX - minWidth), baseSpanX);
                minOffsetX = -baseSpanX;
            } else if (resizingRight) {
                baseSpanX = Math.min(contentWidth - (cellX + spanX), baseSpanX);
                baseSpanX = minOffsetX = Math.max(-(lp.cellX - minWidth), baseSpanX);
                offsetX = 0;
            } else {
                minOffsetX = 0;
                offsetX = 0;
            }
            if (resizingTop) {
                offsetY = Math.max(-spanY, baseSpanY);
                offsetY = Math.min(lp.cellY - minHeight, offsetY);

                baseSpanY = Math.min(spanY, -baseSpanY);
                baseSpanY = Math.max(-(lp.cellY - minHeight), baseSpanY);
                minOffsetY = -baseSpanY;
            } else if (resizingBottom) {
                baseSpanY = Math.min(contentHeight - (cellY + spanY), baseSpanY);
                baseSpanY = minOffsetY = Math.max(-(lp.cellY - minHeight), baseSpanY);
                offsetY = 0;
            } else {
                minOffsetY = 0;
                offsetY = 0;
            }

            direction[0] = 0;
            direction[1] = 0;

            if (resizingLeft || resizingRight) {
                cellX += baseSpanX;
                spanX += offsetX;
                if (minOffsetX != 0) {
                    direction[0] = resizingLeft ? -1 : 1;
                }
            }
            if (resizingTop || resizingBottom) {
                cellY += baseSpanY;
                spanY += offsetY;
                if (minOffsetY != 0) {
                    direction[1] = resizingTop ? -1 : 1;
                }
            }

            // Commit reuses savedDirection because its own step may be zero and would then report
            // 0; live steps store their direction for that use.
            if (commit || minOffsetY != 0 || minOffsetX != 0) {
                if (commit) {
                    direction[0] = savedDirection[0];
                    direction[1] = savedDirection[1];
                } else {
                    savedDirection[0] = direction[0];
                    savedDirection[1] = direction[1];
                }
                // On success the params take the new cells and temporary span and the tracked span
                // moves; only live steps also resize the hosted widget.
                if (cellLayout.tryResizeWidget(spanX, spanY, cellX, cellY, widgetView, direction, commit)) {
                    lp.tempSpanX = spanX;
                    lp.tempSpanY = spanY;
                    lp.cellX = cellX;
                    lp.cellY = cellY;
                    this.spanY += minOffsetY;
                    this.spanX += minOffsetX;
                    if (!commit) updateWidgetSize(widgetView, mLauncher, lp.cellX, lp.cellY);
                }
                widgetView.requestLayout();
            }
        }
    }
    
    /**
     * Fills four dp values from the rects that Workspace.getScreenRect returns for 0 and 1. Each
     * value adds one field times x or y to another field times x - 1 or y - 1, divides by density
     * and truncates. E.g. x 2, left 80, right 100, density 1.5: hSize = 260 / 1.5 = 173.3, stored
     * as 173. An x or y of 0 makes the minus-one term negative. A null rect is replaced by a new
     * one.
     */
    static Rect computeWidgetRect(Launcher launcher,
            int x, int y, Rect rect) {
        if (rect == null) {
             rect = new Rect();
        }

        Rect workspaceRect = Workspace.getScreenRect(launcher, 0);
        Rect padding = Workspace.getScreenRect(launcher, 1);

        final float density = launcher.getResources().getDisplayMetrics().density;
        final int left = workspaceRect.left;
        final int top = workspaceRect.top;
        final int right = workspaceRect.right;
        final int bottom = workspaceRect.bottom;

        final int paddingLeft = padding.left;
        final int paddingTop = padding.top;
        final int paddingRight = padding.right;
        final int paddingBottom = padding.bottom;

        final int hPadding = (int) ((paddingLeft * x + paddingRight * (x - 1)) / density);
        final int vSize = (int) ((bottom * (y - 1) + top * y) / density);
        final int hSize = (int) ((left * x + right * (x - 1)) / density);
        final int vPadding = (int) ((paddingBottom * (y - 1) + paddingTop * y) / density);

        rect.set(hPadding, vSize, hSize, vPadding);
        return rect;
    }

    /**
     * The rect's left, top, right and bottom become the min width, min height, max width and max
     * height in dp, passed with no options bundle.
     */
    static void updateWidgetSize(AppWidgetHostView widgetView,
                          Launcher launcher, int x, int y) {
        computeWidgetRect(launcher, x, y, sTempRect);
        widgetView.updateAppWidgetSize(null, sTempRect.left, sTempRect.top,
                sTempRect.right, sTempRect.bottom);
    }

    /**
     * Left and top drags move the frame's position by the delta and shrink its size by the same
     * amount, so the opposite edge stays put; right and bottom drags change only the size.
     */
    private void applyDragDelta(int dx, int dy, boolean commit) {
        clampDrag(dx, dy);

        DragLayer.LayoutParams lp = (DragLayer.LayoutParams) getLayoutParams();

        if (resizingLeft) {
            lp.x = startX + deltaX;
            lp.width = startWidth - deltaX;
        } else if (resizingRight) {
            lp.width = startWidth + deltaX;
        }

        if (resizingTop) {
            lp.y = startY + deltaY;
            lp.height = startHeight - deltaY;
        } else if (resizingBottom) {
            lp.height = startHeight + deltaY;
        }

        applyResize(commit);
        requestLayout();
    }
    
    /**
     * Returns true when the touch point, in this frame's coordinates, falls within edgeSlop of an
     * edge whose axis the provider allows; e.g. edgeSlop 96 and width 400 make x < 96 the left
     * zone and x > 304 the right. The top zone reaches overflowTop further down and the bottom
     * zone starts -overflowBottom pixels higher, which keeps a full zone inside the drag layer.
     * Start bounds are recorded even on a miss.
     */
    public boolean updateDragEdges(int x, int y) {
        boolean result = false;

        boolean hResize = (resizeMode & AppWidgetProviderInfo.RESIZE_HORIZONTAL) != 0;
        boolean vResize = (resizeMode & AppWidgetProviderInfo.RESIZE_VERTICAL) != 0;

        resizingLeft = x < edgeSlop && hResize;
        resizingRight = x > getWidth() - edgeSlop && hResize;
        resizingTop = y < (edgeSlop + overflowTop) && vResize;
        resizingBottom = y > getHeight() - edgeSlop + overflowBottom && vResize;

        if ( resizingLeft || resizingRight || resizingTop || resizingBottom) {
            result = true;
        }

        startWidth = getMeasuredWidth();
        startHeight = getMeasuredHeight();

        startX = getLeft();
        startY = getTop();

        // Only the active handles stay visible; a miss leaves the handle alphas unchanged.
        if (result) {
            leftHandle.setAlpha(resizingLeft ? 1.0f : 0.0f);
            rightHandle.setAlpha(resizingRight ? 1.0f : 0.0f);
            topHandle.setAlpha(resizingTop ? 1.0f : 0.0f);
            bottomHandle.setAlpha(resizingBottom ? 1.0f : 0.0f);
        }

        return result;
    }

    /**
     * Keeps a moving edge inside the drag layer and the frame at least 2 × edgeSlop across. E.g.
     * left edge, startX 50, startWidth 400, edgeSlop 96: dx -100 becomes -50 and dx 300 becomes
     * 208. An axis with no active edge keeps its previous delta.
     */
    public void clampDrag(int dx, int dy) {
        if (resizingLeft) {
            deltaX = Math.max(-startX, dx);
            deltaX = Math.min(startWidth - edgeSlop * 2, deltaX);
        } else if (resizingRight) {
            deltaX = Math.min(dragLayer.getWidth() - (startX + startWidth), dx);
            deltaX = Math.max(-startWidth + edgeSlop * 2, deltaX);
        }

        if (resizingTop) {
            deltaY = Math.max(-startY, dy);
            deltaY = Math.min(startHeight - edgeSlop * 2, deltaY);
        } else if (resizingBottom) {
            deltaY = Math.min(dragLayer.getHeight() - (startY + startHeight), dy);
            deltaY = Math.max(-startHeight + edgeSlop * 2, deltaY);
        }
    }

    /**
     * dx and dy are total offsets since the drag started, not increments, because clampDrag
     * measures them from the start bounds.
     */
    public void moveBy(int dx, int dy) {
        applyDragDelta(dx, dy, false);
    }
    
    /**
     * Fits the frame handleMargin outside the widget's content, meaning the view minus its default
     * padding, in drag-layer coordinates. The cell layout's origin gets the drag layer's padding,
     * minus the workspace scroll and, vertically, minus the status bar height when there is one.
     * E.g. width 300, handleMargin 48 and side paddings of 8 give 300 + 96 - 16 = 380 px. Overflow
     * past the layer's top or bottom is saved for updateDragEdges.
     */
    public void snapToCell(boolean animate) {
        DragLayer.LayoutParams lp = (DragLayer.LayoutParams) getLayoutParams();

        int cellLayoutPaddingLeft = workspace.getScrollX();
        int cellLayoutPaddingTop = workspace.getScrollY();
        final int topPadding = cellLayoutPaddingTop;

        int dragLayerPaddingLeft = dragLayer.getPaddingLeft();
        int dragLayerPaddingTop = dragLayer.getPaddingTop();

        final int cellLeft = cellLayout.getLeft() + dragLayerPaddingLeft - cellLayoutPaddingLeft;
        cellLayoutPaddingTop = !AmisysHelper.getInstance().
                hasStatusBar ? 0 : AmisysHelper.getInstance().statusBarHeight;
        final int cellTop = cellLayout.getTop() + dragLayerPaddingTop - topPadding - cellLayoutPaddingTop;

        int pxWidth;

        pxWidth = widgetView.getWidth() + handleMargin * 2;
        pxWidth -= widgetPaddingLeft;
        pxWidth -= widgetPaddingRight;

        int pxHeight;

        pxHeight = widgetView.getHeight() + handleMargin * 2;
        pxHeight -= widgetPaddingTop;
        pxHeight -= widgetPaddingBottom;

        final int left = cellLeft + (widgetView.getLeft() - handleMargin)
                + widgetPaddingLeft;
        final int top = cellTop + (widgetView.getTop() - handleMargin)
                + widgetPaddingTop;

        if (top < 0) {
            overflowTop = -top;
        } else {
            overflowTop = 0;
        }

        if ((top + pxHeight) > dragLayer.getHeight()) {
            overflowBottom = -(top + pxHeight - dragLayer.getHeight());
        } else {
            overflowBottom = 0;
        }

        if (!animate) {
            lp.width = pxWidth;
            lp.height = pxHeight;
            lp.x = left;
            lp.y = top;

            leftHandle.setAlpha(1.0f);
            rightHandle.setAlpha(1.0f);
            topHandle.setAlpha(1.0f);
            bottomHandle.setAlpha(1.0f);

            requestLayout();
        } else {
            // Only handles on the allowed axis fade in; a mode with both axes or neither fades in
            // all four.
            ObjectAnimator widthObj = AnimatorFactory.ofPropertyValuesHolder(lp,
                    PropertyValuesHolder.ofInt("width", lp.width, pxWidth),
                    PropertyValuesHolder.ofInt("height", lp.height, pxHeight),
                    PropertyValuesHolder.ofInt("x", lp.x, left),
                    PropertyValuesHolder.ofInt("y", lp.y, top));

            ObjectAnimator alphaLeftObj = AnimatorFactory.ofFloat(leftHandle, "alpha", 1.0f);
            ObjectAnimator alphaTopObj = AnimatorFactory.ofFloat(topHandle, "alpha", 1.0f);
            ObjectAnimator alphaRightObj = AnimatorFactory.ofFloat(rightHandle, "alpha", 1.0f);
            ObjectAnimator alphaBottomObj = AnimatorFactory.ofFloat(bottomHandle, "alpha", 1.0f);

            widthObj.addUpdateListener(new LayoutUpdateListener(this));

            AnimatorSet animSet = AnimatorFactory.createAnimatorSet();

            if (resizeMode == AppWidgetProviderInfo.RESIZE_VERTICAL) {
                animSet.playTogether(widthObj, alphaTopObj, alphaBottomObj);
            } else if (resizeMode == AppWidgetProviderInfo.RESIZE_HORIZONTAL) {
                animSet.playTogether(widthObj, alphaLeftObj, alphaRightObj);
            } else {
                animSet.playTogether(widthObj,
                            alphaLeftObj, alphaRightObj, alphaTopObj, alphaBottomObj);
            }

            animSet.setDuration(PagedLayout.ANIMATION_DURATION);
            animSet.start();
        }
    }
    
    /**
     * Runs on release: applyResize with commit calls tryResizeWidget even without a step, using
     * the last live direction, and leaves the hosted widget's size unchanged.
     */
    public void commitResize() {
        applyResize(true);
        requestLayout();
    }
    
    /**
     * Zeroes the deltas, fixes the pixel baseline, and queues the animated snapToCell on the
     * view's message queue instead of running it here.
     */
    public void beginResize() {
        int hSpace = cellLayout.getCellWidth() + cellLayout.getWidthGap();
        int vSpace = cellLayout.getCellHeight() + cellLayout.getHeightGap();

        baseWidth = spanX * hSpace;
        baseHeight = spanY * vSpace;
        deltaX = 0;
        deltaY = 0;

        post(new ResizeFrameRunnable(this));
    }

    public LauncherAppWidgetHostView getWidgetView() {
        return widgetView;
    }

}
