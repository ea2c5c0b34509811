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

/**
 * All-apps pane: lays out content, index and navigate views; it is a drag source but never takes
 * drops.
 */
public class AppsCustomizePane extends FrameLayout implements View.OnClickListener,
        View.OnLongClickListener, AppsCustomizeContainer2, DeletableView, LauncherStateListener, AnimatedView {

    private static final String TAG = "AppsCustomizeContent";
    private AppsCustomizeContainer      appsContainer;
    private AllAppCellLayout contentLayout;
    private AppsCustomizeIndexContainer indexContainer;
    protected DragController dragController;
    protected Launcher mLauncher;
    private View dragView;
    private AppsCustomizeNavigate        navigate;

    public AppsCustomizePane(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        GnUtils.applyMainMenuBackground(this);
    }

    private void finishDrag(View view, boolean flag, boolean flag1) {
        // Only a successful drop onto the workspace or the delete target skips restoring from
        // spring-loaded mode.
        if (!flag && flag1 && (view == mLauncher.getWorkspace() || (view instanceof DeleteDropTarget)));
        else
            mLauncher.exitSpringLoadedMode();
        mLauncher.setOrientationEnabled(false);
    }

    /**
     * Sets the visibility of siblings before this pane and stops at the first child that is this
     * pane or the cover drag target; GONE siblings stay GONE.
     */
    private void setOtherViewsVisibility(int i) {
        ViewGroup viewgroup = (ViewGroup) getParent();
        if (viewgroup == null)
            return;
        for (int j = 0, count = viewgroup.getChildCount(); j < count; j++)  {
            View view = viewgroup.getChildAt(j);
            if (view != this && view.getId() != R.id.drag_layer_coverdrag_target) {
                if (view.getVisibility() != View.GONE)
                    view.setVisibility(i);
            } else {
                if (i == View.INVISIBLE) {
                    view.setVisibility(View.VISIBLE);
                    if (view.getId() == R.id.drag_layer_coverdrag_target)
                        view.bringToFront();
                }
                return;
            }
        }

    }

    private void enableHardwareLayer() {
        if (isHardwareAccelerated()) {
            // It is cleared in onExpand.
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
            buildLayer();
        }
    }

    @Override
    public void onDropCompleted(View view, DragObject dragobject, boolean flag, boolean flag1) {
        // On a failed drop the dragged icon is shown again and dragView is cleared so a new long
        // press can start a drag.
        if (!flag) {
            if (!flag1)
                dragobject.deferDragViewCleanup = false;
            if (!mLauncher.isWorkspaceState())
                mLauncher.exitFullScreen();
            dragView.setVisibility(View.VISIBLE);
            dragView = null;
        } 
    }

    //need to do nothing
    @Override
    public void onStep(Launcher launcher, float f) {
    }

    /**
     * Needs onFinishInflate to have run first, since navigate must exist.
     */
    public void setup(Launcher launcher, DragController dragcontroller) {
        mLauncher = launcher;
        dragController = dragcontroller;
        dragController.addDropTarget(this);
        navigate.setLauncher(launcher);
    }

    @Override
    public void onPrepare(Launcher launcher, boolean flag, boolean flag1) {
        if (flag1) {
            contentLayout.clearLetterHighlight();
            contentLayout.stopScroll();
            setOtherViewsVisibility(View.VISIBLE);
        }
    }

    public void setDragController(DragController dragcontroller) {
        dragController = dragcontroller;
    }

    //need to do nothing
    @Override
    public void onDragOver(DragObject dragobject, int i, int j, PointF pointf) {
    }

    @Override
    public void onCollapse(Launcher launcher, boolean flag, boolean flag1) {
        if (flag1)
            indexContainer.hide();
        else
            indexContainer.show();
        if (flag)
            enableHardwareLayer();
    }

    @Override
    public void onExpand(Launcher launcher, boolean flag, boolean flag1) {
        if (flag)
            setLayerType(View.LAYER_TYPE_NONE, null);
        if(!flag1){
            setOtherViewsVisibility(View.INVISIBLE);
        }
    }

    public void highlightApp(Object obj) {
        if (obj instanceof ShortcutInfo) {
            ShortcutInfo shortcutinfo = (ShortcutInfo) obj;
            for (int i = 0; i < contentLayout.getChildCount(); i++) {
                View view = contentLayout.getChildAt(i);
                if (view != null && (view.getTag() instanceof ShortcutInfo)) {
                    ShortcutInfo shortcutinfo1 = (ShortcutInfo) view.getTag();
                    if (shortcutinfo1.mIntent.getComponent().equals(shortcutinfo.mIntent.getComponent())) {
                        mLauncher.getWorkspace().highlightView(view);
                        return;
                    }
                }
            }

            return;
        }
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent accessibilityevent) {
        // Returns true so no child populates the accessibility event.
        return true;
    }

    @Override
    public void getLocationInDragLayer(int[] ai) {
        mLauncher.getDragLayer().getLocationInDragLayer( this, ai);
    }

    @Override
    public View getContent() {
        return contentLayout;
    }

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

    @Override
    public boolean acceptDrop(DragObject dragobject) {
        return false;
    }

    @Override
    public void onDrop(DragObject dragobject) {
        mLauncher.enterFullScreen();
        mLauncher.getDropTargetBar().onDragStart2(dragobject);
        mLauncher.getAppsCustomizePane().hideNavigate();
    }

    @Override
    public void onDragMove(DragObject dragobject) {
    }

    @Override
    public void onDragExit(DragObject dragobject) {
    }

    @Override
    public void onDragEnter(DragObject dragobject) {
    }

    @Override
    public DeletableView getDropTargetDelegate(DragObject dragobject) {
        return null;
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored while all-apps is hidden or the workspace is changing state.
        if(mLauncher.isAllAppsVisible2() && !mLauncher.getWorkspace().isSwitchingState()){
            if (view instanceof BubbleTextView) {
                final ShortcutInfo shortcutinfo = (ShortcutInfo) view.getTag();
                mLauncher.startActivitySafely(view, shortcutinfo.mIntent, shortcutinfo);
                StatisticsUtil.recordMainMenuAppClick(mLauncher, shortcutinfo.title.toString());
            }
        }
    }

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
        CellLayout celllayout = appsContainer.getContentLayout();
        if (celllayout instanceof AllAppCellLayout) {
            AllAppCellLayout allappcelllayout = (AllAppCellLayout) celllayout;
            indexContainer.addListener(allappcelllayout);
            allappcelllayout.setOnIconHoverListener(indexContainer.getIndex());
        }
    }

    @Override
    public boolean onLongClick(View view) {
        boolean flag;
        flag = false;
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
            flag = true;
        } else {
            // The icon is hidden while dragging and shown again in onDropCompleted.
            dragView = view;
            dragView.setVisibility(View.GONE);
            dragView.setPressed(false);
            dragView.clearFocus();
            mLauncher.getWorkspace().beginDragView(view, this);
            StatisticsUtil.recordMainMenuLongAppClick(mLauncher);
            flag = true;
        }

        return flag;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionevent) {
        // Takes every touch so nothing passes through to views below.
        return true;
    }
    
    
}
