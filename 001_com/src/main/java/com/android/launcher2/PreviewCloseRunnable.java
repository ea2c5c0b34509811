/*
 * Closes the workspace preview after settling its temporary new page, when mNewPageIndex is
 * non-negative. If another target was chosen, that page is put back to IDLE and restored; if the
 * page itself was chosen, it is restored only when gone and then marked DONE. In every case the
 * workspace then snaps to mTargetIndex before closing.
 */
package com.android.launcher2;

class PreviewCloseRunnable
    implements Runnable
{

    PreviewCloseRunnable(WorkspacePreview preview)
    {
        this.preview = preview;
    }

    public void run()
    {
    	if(preview.mNewPageIndex >= 0){
			if(preview.mNewPageIndex != preview.mTargetIndex){
				// restore temporary changing layout
				preview.mWorkspace.setNewCellLayoutState(Workspace.NewCellLayoutState.IDLE);
				preview.mWorkspace.restoreNewCellLayout();
			}else{
				if(preview.mWorkspace.isNewCellLayoutGone()){
					// restore when GONE
					preview.mWorkspace.restoreGoneNewCellLayout();
					preview.mWorkspace.setNewCellLayoutState(Workspace.NewCellLayoutState.DONE);
				}
			}
        }
        preview.mWorkspace.snapToPage(preview.mTargetIndex);
        preview.close();
    }

    final WorkspacePreview preview;
}
