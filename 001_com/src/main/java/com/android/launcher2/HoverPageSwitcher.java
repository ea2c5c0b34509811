/*
 * Waits out a hover during a drag and then switches pages. This object is registered as the
 * timer's callback. setHoverTarget restarts the timer with SHORT_DELAY for a page or LONG_DELAY
 * for null, and records the target. onItemReady then snaps the workspace to that page if it is not
 * already current, or reports a hover timeout to the drag controller when the target is null.
 */
package com.android.launcher2;

public class HoverPageSwitcher implements ItemReadyCallback {
    public static final long SHORT_DELAY = 500;
    public static final long LONG_DELAY = 950;
    public static final long HOVER_DURATION = 200;
    public LauncherItem timer;
    private Launcher mLauncher;
    private CellLayout targetLayout;

    public HoverPageSwitcher(Launcher launcher) {
        mLauncher = launcher;
        timer = new LauncherItem();
        timer.setCallback(this);
        
    }

    @Override
    public void onItemReady(LauncherItem item) {
        if (targetLayout != null) {
            Workspace workspace = mLauncher.getWorkspace();
            int currentPage = workspace.indexOfChild(targetLayout);
            if (currentPage != workspace.getCurrentPage()) {
                workspace.snapToPage(currentPage);
            }
        } else {
            mLauncher.getDragController().onHoverTimeout();
        }

    }

    public void cancel() {
        timer.reset();
    }

    public void setHoverTarget(CellLayout layout) {
        timer.reset();
        timer.scheduleAfter(
                layout == null ? LONG_DELAY : SHORT_DELAY);
        targetLayout = layout;
    }

}
