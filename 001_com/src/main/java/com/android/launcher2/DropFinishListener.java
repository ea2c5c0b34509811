/*
 * Runs once the drop animations end. It finishes the drop target bar's animations and, unless the
 * item is kept, leaves spring-loaded mode and dispatches the drop. In both cases it then tells the
 * drag controller the drop completed.
 */
package com.android.launcher2;

class DropFinishListener implements Runnable {
	
    final ActionDropTarget target;
    final boolean keepItem;
    final DragObject dragItem;
    
    DropFinishListener(ActionDropTarget dropTarget, boolean toKeep, DragObject dragInfo) {
    	this.target = dropTarget;
    	this.keepItem = toKeep;
    	this.dragItem = dragInfo;
    }
    
    @Override
    public void run() {
    	this.target.mDropTargetBar.finishAnimations();
        if( !keepItem)  {
            this.target.mLauncher.exitSpringLoadedMode();
        	this.target.dispatchDrop(dragItem);
        }
        this.target.mLauncher.getDragController().onDropCompleted(dragItem);
    }
}
