/*
 * Connects the all apps grid to the launcher's drag and transition handling. onFinishInflate()
 * finds the container, its cell layout and the index container, binds the index to the cell layout
 * and makes this pane the long click listener of every item. A long press hides the icon, records
 * it in dragView and starts a workspace drag with this pane as source; onDropCompleted() shows the
 * icon again and clears dragView, so only one drag runs at a time. attachLauncher() must run
 * before drags, because most callbacks use mLauncher. The pane registers as a drop target, though
 * acceptDrop() always returns false. Transition callbacks reset or hide the index bar, add a
 * hardware layer while animating, and hide or restore sibling views.
 */
package com.obtatec.module.allApp;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.FrameLayout;

import com.android.launcher2.AppsCustomizeIndexContainer;
import com.android.launcher2.CellLayout;
import com.android.launcher2.DeleteDropTarget;
import com.android.launcher2.DragController;
import com.android.launcher2.DragObject;
import com.android.launcher2.DragSource;
import com.android.launcher2.DropTarget;
import com.android.launcher2.Launcher;
import com.android.launcher2.LauncherConfig;
import com.android.launcher2.DebugLog;
import com.android.launcher2.LauncherTransitionable;
import com.android.launcher2.GnUtils;
import com.obtatec.module.drag.DragHelper;

import java.util.ArrayList;

public class AllAppsCustomizePane extends FrameLayout implements View.OnLongClickListener,
        DragSource, DropTarget, LauncherTransitionable {

    private static final String TAG = "AppsCustomizeContent";
    private AllAppsCustomizeContainer container;
    private AllAppCellLayout cellLayout;
    private AppsCustomizeIndexContainer indexContainer;
    private View dragView = null;
    protected DragController dragController;
    protected Launcher mLauncher;
    private OnClickListener clickListener;

    public AllAppsCustomizePane(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.TRANSPARENT);
    }

    private void finishDragState(View preDragCell, boolean dropIntoCell, boolean success) {
        // exitDragMode is skipped only when a drop that was not into a cell succeeded on the
        // workspace or on a DeleteDropTarget; the dragging flag is cleared in every case.
        if (!dropIntoCell && success
                && (preDragCell == mLauncher.getWorkspace() || preDragCell instanceof DeleteDropTarget)) {
        } else {
            mLauncher.exitDragMode();
        }
        mLauncher.setDragging(false);
    }

    private void setSiblingsVisibility(int visibility) {
        // Walks the parent's children in order and applies the visibility to each one that is not
        // GONE, stopping at the first child that is this pane or the search button container. For
        // example, with children [a, this, b] only a changes. When hiding, that stopping child is
        // made visible, and the search container is also brought to the front.
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) {
            return;
        }
        final int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = parent.getChildAt(i);
            if (child != this && child.getId() != R.id.search_button_container) {
                if (child.getVisibility() != View.GONE) {
                    child.setVisibility(visibility);
                }
            } else {
                if (visibility == View.INVISIBLE) {
                    child.setVisibility(View.VISIBLE);

                    if (child.getId() == R.id.search_button_container) {
                        child.bringToFront();
                    }
                }
                return;
            }
        }
    }

    private void updateHardwareLayer() {
        // The layer is used only with hardware acceleration; onLauncherTransitionEnd drops it
        // again after an animated transition.
        if (isHardwareAccelerated()) {
            setLayerType(LAYER_TYPE_HARDWARE, null);
            buildLayer();
        }
    }

    public AllAppsCustomizeContainer getContainer() {
        return container;
    }

    public AllAppCellLayout getCellLayout() {
        return cellLayout;
    }

    @Override
    public void onDropCompleted(View target, DragObject dragObject,
            boolean success, boolean deferredDrawerClose) {
        // After a failed drop, the drag view's cleanup is not deferred unless the drawer close is
        // deferred, and the launcher handles the drop from all apps if nothing else already did.
        if (!success) {
            if (!deferredDrawerClose) {
                dragObject.deferDragViewCleanup = false;
            }

            if (!mLauncher.isDropHandled()) {
                mLauncher.handleDropFromAllApps();
            }
        }
        // onDropCompleted always passes false for dropIntoCell, so finishDragState decides only
        // from the success flag and the target.
        finishDragState(target, false, success);

        // The icon hidden in onLongClick is shown again once the drop completes. Clearing dragView
        // lets a new long press start a drag.
        dragView.setVisibility(View.VISIBLE);
        dragView = null;
    }

    @Override
    public void onLauncherTransitionStep(Launcher launcher, float percentage) {

    }

    /**
     * 将AllAppsCustomizePane与Launcher关联起来
     * @param launcher  launcher
     * @param dragController 拖动控制
     */
    public void attachLauncher(Launcher launcher, DragController dragController) {
        mLauncher = launcher;
        this.dragController = dragController;
        this.dragController.addDropTarget(this);
    }

    @Override
    public void onLauncherTransitionPrepare(Launcher launcher, boolean animated, boolean toWorkspace) {
        // When returning to the workspace, selection and scrolling are reset and the siblings
        // hidden by onLauncherTransitionEnd are shown again.
        if (toWorkspace) {
            cellLayout.resetSelection();
            cellLayout.stopScroll();
            setSiblingsVisibility(View.VISIBLE);
        }

    }

    public void setDragController(DragController dragController) {
        this.dragController = dragController;
    }

    @Override
    public void onFlingToDelete(DragObject dragObject, int x, int y,
            PointF vec) {
    }

    @Override
    public void onLauncherTransitionStart(Launcher launcher, boolean animated, boolean toWorkspace) {
        if (toWorkspace) {
            indexContainer.resetIndexBar();
        } else {
            indexContainer.hideIndexBar();
        }
        if (animated) {
            updateHardwareLayer();
        }

    }

    /**
     * 设置本对象的事件监听
     * @param onClickListener 事件监听
     */
    public void setContentClickListener(OnClickListener onClickListener) {
        // The same listener goes to every grid item and to the cell layout itself; this needs
        // onFinishInflate to have run first.
        this.clickListener = onClickListener;
        container.setItemClickListener(clickListener);
        cellLayout.setOnClickListener(clickListener);
    }

    @Override
    public void onLauncherTransitionEnd(Launcher launcher, boolean animated, boolean toWorkspace) {
        if (animated) {
            // Clear the hardware layer of this view
            setLayerType(LAYER_TYPE_NONE, null);
        }

        // Siblings are hidden only after a transition into all apps has ended.
        if (!toWorkspace) {
            setSiblingsVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        // Returns true without populating the event, so the children add nothing to it.
        return true;
    }

    @Override
    public void getLocationInDragLayer(int[] loc) {
        mLauncher.getDragLayer().getLocationInDragLayer(this, loc);
    }

    @Override
    public View getContent() {
        return cellLayout;
    }

    @Override
    public boolean supportsFlingToDelete() {
        return false;
    }

    @Override
    public boolean isDropEnabled() {
        // The config check comes first; otherwise drops are enabled only while all apps is
        // visible.
        if (LauncherConfig.isDropDisabled(getContext())){
            return false;
        }else{
            return mLauncher.isAllAppsVisible();
        }
    }

    @Override
    public void onFlingToDeleteCompleted() {

    }

    public AppsCustomizeIndexContainer getIndexContainer() {
        return indexContainer;
    }

    public void setAppsData(ArrayList packetItems, ArrayList commentedItems) {
        // Passing true for sort makes the index container visible; the second list goes only to
        // the index view.
        container.setItems(packetItems, true);
        indexContainer.getIndexView().setData(commentedItems);
    }

    @Override
    public boolean acceptDrop(DragObject dragObject) {
        return false;
    }

    @Override
    public void onDrop(DragObject dragObject) {
    }

    @Override
    protected void onFinishInflate() {
        container = (AllAppsCustomizeContainer) findViewById(R.id.apps_customize_container);
        cellLayout = (AllAppCellLayout) container.getCellLayout();
        indexContainer = (AppsCustomizeIndexContainer) findViewById(R.id.apps_customize_index_contaier);

        indexContainer.setItemBackground(R.drawable.applied);
        // Registering this pane as the long click listener is what routes every item long press
        // into onLongClick.
        container.setItemLongClickListener(this);

        CellLayout appCellLayout = container.getCellLayout();
        if (appCellLayout instanceof AllAppCellLayout) {
            // This local variable shadows the field; both refer to the container's cell layout,
            // which is bound to the index container and given its item listener.
            AllAppCellLayout cellLayout = (AllAppCellLayout) appCellLayout;
            indexContainer.bindCellLayout(cellLayout);
            cellLayout.setItemListener(indexContainer.getItemListener());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Checks run in order: touch mode, all apps visible with no workspace state switch,
        // dragging enabled, and no drag in progress. A second long press while dragView is set
        // returns false, and guest mode consumes the press without starting a drag.
        if (!v.isInTouchMode()) {
            DebugLog.d(TAG, "isInTouchMode is false!");
            return false;
        }
        if (mLauncher.isAllAppsVisible() && !mLauncher.getWorkspace().isSwitchingState()) {
            if (mLauncher.isDraggingEnabled()) {
                if (dragView != null) {
                    DebugLog.d(TAG, "mDragView: " + dragView);
                    return false;
                } else {
                    boolean result = GnUtils
                            .isGuestModeEnabled(getContext());
                    if (result) {
                        DebugLog.d(TAG, "enableGuestMode is enable! ");
                        return true;
                    }
                    // The icon is hidden and dragView is set before the drag starts;
                    // onDropCompleted reverses both.
                    dragView = v;
                    dragView.setVisibility(View.GONE);
                    dragView.setPressed(false);
                    dragView.clearFocus();

                    mLauncher.getWorkspace().startDrag(v, this);
                    DragHelper.onDragStarted(mLauncher);
                    return true;
                }
            } else {
                DebugLog.d(TAG, "isDraggingEnabled: " + mLauncher.isDraggingEnabled());
                return false;
            }
        } else {
            DebugLog.d(TAG, "isAllAppsVisible: " + mLauncher.isAllAppsVisible() + ", isSwitchingState(): "
                    + mLauncher.getWorkspace().isSwitchingState());
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes all touches that reach the pane so they do not pass to views behind it.
        return true;
    }

    @Override
    public void onDragEnter(DragObject dragObject) {
    }

    @Override
    public void onDragOver(DragObject d) {
    }

    @Override
    public void onDragExit(DragObject dragObject) {
    }

    @Override
    public DropTarget getDropTargetDelegate(DragObject d) {
        // Returns null, so no other target handles drops on behalf of this pane.
        return null;
    }
}
