/*
 * Hosts the all-apps grid, the letter index and the navigate bar, links them in onFinishInflate,
 * and reacts to launcher state changes by hiding or showing the index and the sibling views behind
 * the pane. A click on an app icon launches it. A long press starts a workspace drag from the icon
 * and hides it until onDropCompleted shows it again; dragView lets only one drag run at a time.
 * The pane registers as a drop target in setup, which must follow inflation, but acceptDrop
 * refuses every drop.
 */
package com.android.launcher2;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.FrameLayout;

import com.obtatec.module.LauncherStateListener;
import com.obtatec.module.statistics.StatisticsUtil;

public class AppsCustomizePane extends FrameLayout implements View.OnClickListener,
        View.OnLongClickListener, AppsCustomizeContainer2, DeletableView, LauncherStateListener, AnimatedView {

    private static final String TAG = "AppsCustomizeContent";
    private AppsCustomizeContainer      appsContainer;
    private AllAppCellLayout contentLayout;
    private AppsCustomizeIndexContainer indexContainer;
    protected DragController dragController;
    protected Launcher mLauncher;
    /**
     * The icon being dragged out of the pane, or null when no drag runs; onLongClick sets it and
     * onDropCompleted clears it.
     */
    private View dragView;
    private AppsCustomizeNavigate        navigate;

    public AppsCustomizePane(Context context, AttributeSet attrs) {
        super(context, attrs);
        GnUtils.applyMainMenuBackground(this);
    }

    private void finishDrag(View view, boolean flag, boolean flag1) {
        if (!flag && flag1 && (view == mLauncher.getWorkspace() || (view instanceof DeleteDropTarget)));
        else
            mLauncher.exitSpringLoadedMode();
        mLauncher.setOrientationEnabled(false);
    }

    /**
     * Walks the parent's children in order and applies visibility to each child before the first
     * one that is this pane or the cover drag target, leaving GONE children as they are. Reaching
     * that child ends the walk; when hiding, that child is made VISIBLE, and the cover target is
     * also brought to the front. Example: children [A, B, pane, C] change A and B only.
     */
    private void setOtherViewsVisibility(int visibility) {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null)
            return;
        for (int j = 0, count = parent.getChildCount(); j < count; j++)  {
            View view = parent.getChildAt(j);
            if (view != this && view.getId() != R.id.drag_layer_coverdrag_target) {
                if (view.getVisibility() != View.GONE)
                    view.setVisibility(visibility);
            } else {
                if (visibility == View.INVISIBLE) {
                    view.setVisibility(View.VISIBLE);
                    if (view.getId() == R.id.drag_layer_coverdrag_target)
                        view.bringToFront();
                }
                return;
            }
        }

    }

    /**
     * buildLayer renders the layer at once, so the first animation frame does not pay for it.
     */
    private void enableHardwareLayer() {
        if (isHardwareAccelerated()) {
            // It is cleared in onExpand.
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
            buildLayer();
        }
    }

    @Override
    public void onDropCompleted(View view, DragObject dragObject, boolean isFlingToDelete, boolean success) {
        // The dragged icon is shown again and dragView is cleared so a new long press can start
        // a drag, a fling to delete included.
        if (!isFlingToDelete) {
            if (!success)
                dragObject.deferDragViewCleanup = false;
            // Leaves the full screen that onDrop entered, unless the launcher is already back in
            // the workspace state.
            if (!mLauncher.isWorkspaceState())
                mLauncher.exitFullScreen();
        }
        // dragView must be non-null here, so this expects a drag that onLongClick started.
        dragView.setVisibility(View.VISIBLE);
        dragView = null;
    }

    //need to do nothing
    @Override
    public void onStep(Launcher launcher, float progress) {
    }

    /**
     * Must run after onFinishInflate, because navigate is found there; the pane is added as one of
     * controller's drop targets.
     */
    public void setup(Launcher launcher, DragController controller) {
        mLauncher = launcher;
        dragController = controller;
        dragController.addDropTarget(this);
        navigate.setLauncher(launcher);
    }

    @Override
    public void onPrepare(Launcher launcher, boolean animated, boolean toWorkspace) {
        // Before moving to the workspace, the grid's letter highlight and scrolling are stopped
        // and the sibling views hidden in onExpand are shown again.
        if (toWorkspace) {
            contentLayout.clearLetterHighlight();
            contentLayout.stopScroll();
            setOtherViewsVisibility(View.VISIBLE);
        }
    }

    public void setDragController(DragController controller) {
        dragController = controller;
    }

    //need to do nothing
    @Override
    public void onDragOver(DragObject dragObject, int x, int y, PointF velocity) {
    }

    /**
     * The index is hidden when heading to the workspace, which also closes its popup at once, and
     * shown otherwise; a hardware layer is used only for animated transitions.
     */
    @Override
    public void onCollapse(Launcher launcher, boolean animated, boolean toWorkspace) {
        if (toWorkspace)
            indexContainer.hide();
        else
            indexContainer.show();
        if (animated)
            enableHardwareLayer();
    }

    @Override
    public void onExpand(Launcher launcher, boolean animated, boolean toWorkspace) {
        // Sibling views are hidden only when the transition is not toward the workspace, so they
        // are not drawn behind the pane.
        if (animated)
            setLayerType(View.LAYER_TYPE_NONE, null);
        if(!toWorkspace){
            setOtherViewsVisibility(View.INVISIBLE);
        }
    }

    /**
     * Finds the first grid child whose ShortcutInfo has the same component as obj and lets the
     * workspace highlight it; an obj that is not a ShortcutInfo, or no match, does nothing.
     */
    public void highlightApp(Object obj) {
        if (obj instanceof ShortcutInfo) {
            ShortcutInfo shortcutInfo = (ShortcutInfo) obj;
            for (int i = 0; i < contentLayout.getChildCount(); i++) {
                View view = contentLayout.getChildAt(i);
                if (view != null && (view.getTag() instanceof ShortcutInfo)) {
                    ShortcutInfo childInfo = (ShortcutInfo) view.getTag();
                    if (childInfo.mIntent.getComponent().equals(shortcutInfo.mIntent.getComponent())) {
                        mLauncher.getWorkspace().highlightView(view);
                        return;
                    }
                }
            }

            return;
        }
    }

    /**
     * Reports the event as complete without adding any text, so child views add nothing to it.
     */
    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        return true;
    }

    @Override
    public void getLocationInDragLayer(int[] loc) {
        mLauncher.getDragLayer().getLocationInDragLayer( this, loc);
    }

    @Override
    public View getContent() {
        return contentLayout;
    }

    /**
     * Drops are refused while the main-menu style dialog should be shown; otherwise they follow
     * whether all apps is visible.
     */
    @Override
    public boolean isDropEnabled() {
        if(MainMenuStyleDialog.shouldShowStyleDialog(getContext())){
            return false;
        } else{
            return mLauncher.isAllAppsVisible2();
        }
    }

    @Override
    public void onDragFinished() {
    }

    @Override
    public boolean hasDropTarget() {
        return false;
    }

    public void showNavigate() {
        navigate.setVisibility(View.VISIBLE);
    }

    /** The drag ended: the navigate bar that a drop hid shows again. */
    public void reset() {
        showNavigate();
    }

    public void hideNavigate() {
        navigate.setVisibility(View.INVISIBLE);
    }

    public AppsCustomizeContainer getAppsContainer() {
        return appsContainer;
    }

    public AppsCustomizeIndexContainer getIndexContainer() {
        return indexContainer;
    }

    /**
     * No drop is ever accepted, so the pane takes part in drags only as their source.
     */
    @Override
    public boolean acceptDrop(DragObject dragObject) {
        return false;
    }

    /**
     * Enters full screen, starts the drop target bar for this drag and hides the navigate bar,
     * which reset shows again.
     */
    @Override
    public void onDrop(DragObject dragObject) {
        mLauncher.enterFullScreen();
        mLauncher.getDropTargetBar().onDragStart(dragObject);
        mLauncher.getAppsCustomizePane().hideNavigate();
    }

    @Override
    public void onDragMove(DragObject dragObject) {
    }

    @Override
    public void onDragExit(DragObject dragObject) {
    }

    @Override
    public void onDragEnter(DragObject dragObject) {
    }

    @Override
    public DeletableView getDropTargetDelegate(DragObject dragObject) {
        return null;
    }

    /**
     * Only BubbleTextView icons launch, and only while all apps is visible and the workspace is
     * not switching state; the launch is recorded with the app's title.
     */
    @Override
    public void onClick(View view) {
        if(mLauncher.isAllAppsVisible2() && !mLauncher.getWorkspace().isSwitchingState()){
            if (view instanceof BubbleTextView) {
                final ShortcutInfo shortcutInfo = (ShortcutInfo) view.getTag();
                mLauncher.startActivitySafely(view, shortcutInfo.mIntent, shortcutInfo);
                StatisticsUtil.recordMainMenuAppClick(mLauncher, shortcutInfo.title.toString());
            }
        }
    }

    /**
     * The pane listens for item clicks and long clicks in the grid. The grid receives the index's
     * TextInputListener callbacks and the index receives the grid's icon hover callbacks, which
     * links the two both ways.
     */
    @Override
    protected void onFinishInflate() {
        appsContainer = (AppsCustomizeContainer) findViewById(R.id.apps_content);
        appsContainer.setItemClickListener(this);
        appsContainer.setItemLongClickListener(this);
        contentLayout = (AllAppCellLayout) appsContainer.getContentLayout();
        contentLayout.setOnClickListener(this);
        navigate = (AppsCustomizeNavigate) findViewById(R.id.menu_navigate);
        indexContainer = (AppsCustomizeIndexContainer) findViewById(R.id.index_container);
        indexContainer.setHandleBackgroundResource(R.drawable.btn_close_press_bg);
        CellLayout cellLayout = appsContainer.getContentLayout();
        if (cellLayout instanceof AllAppCellLayout) {
            AllAppCellLayout allAppCellLayout = (AllAppCellLayout) cellLayout;
            indexContainer.addListener(allAppCellLayout);
            allAppCellLayout.setOnIconHoverListener(indexContainer.getIndex());
        }
    }

    /**
     * The checks run in order and the first one that fails is logged. Each failure returns false
     * so the long press is not consumed, except guest mode, which consumes it without dragging.
     */
    @Override
    public boolean onLongClick(View view) {
        boolean handled;
        handled = false;
        if (!view.isInTouchMode())
            DebugLog.d(TAG,"isInTouchMode is false!");
        else if (!mLauncher.isAllAppsVisible2() || mLauncher.getWorkspace().isSwitchingState())
            DebugLog.d(TAG,(new StringBuilder()).append("isAllAppsVisible: ").append(mLauncher.isAllAppsVisible2()).append(", isSwitchingState(): ").append(mLauncher.getWorkspace().isSwitchingState()).toString());
        else if (!mLauncher.isModelLoaded())
            DebugLog.d(TAG,(new StringBuilder()).append("isDraggingEnabled: ").append(mLauncher.isModelLoaded()).toString());
        else if (dragView != null)
            DebugLog.d(TAG,(new StringBuilder()).append("mDragView: ").append(dragView).toString());
        else if (GnUtils.isGuestModeEnabled(getContext())) {
            DebugLog.d(TAG,"enableGuestMode is enable! ");
            handled = true;
        } else {
            // The icon is made GONE and loses its pressed and focus state before the drag begins;
            // onDropCompleted makes it visible again.
            dragView = view;
            dragView.setVisibility(View.GONE);
            dragView.setPressed(false);
            dragView.clearFocus();
            mLauncher.getWorkspace().beginDragView(view, this);
            StatisticsUtil.recordMainMenuLongAppClick(mLauncher);
            handled = true;
        }

        return handled;
    }

    /**
     * Consumes every touch that reaches the pane, so touches do not fall through to views behind
     * it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
    
    
}
