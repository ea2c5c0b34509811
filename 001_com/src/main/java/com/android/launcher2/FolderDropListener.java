/*
 * Runnable that ends the drop-target bar's drag, leaves spring-loaded mode, and only then hands
 * the saved drag object to dispatchDrop.
 */
package com.android.launcher2;

class FolderDropListener implements Runnable {
    final ActionDropTarget mTarget;
    final DragObject mDragInfo;
    
    FolderDropListener(ActionDropTarget target, DragObject dragInfo) {
        mTarget = target;
        mDragInfo = dragInfo;
    }
    
    @Override
    public void run() {
        mTarget.mDropTargetBar.onDragEnd();
        mTarget.mLauncher.exitSpringLoadedMode();
        mTarget.dispatchDrop(mDragInfo);
    }
}
