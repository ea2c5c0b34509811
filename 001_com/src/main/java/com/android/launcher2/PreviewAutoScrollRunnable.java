/*
 * Scrolls the preview by one cell spacing, down when mScrollDown is set and up otherwise, then
 * schedules the hover runnable 500 ms later.
 */
package com.android.launcher2;

class PreviewAutoScrollRunnable
    implements Runnable
{

    PreviewAutoScrollRunnable(WorkspacePreview preview)
    {
        this.preview = preview;
    }

    public void run()
    {
        preview.mScrollView.smoothScrollBy(0, preview.mScrollDown ? preview.mCellSpacing : -preview.mCellSpacing);
        preview.mHandler.postDelayed(preview.mShowHoverRunnable, 500L);
    }

    final WorkspacePreview preview;
}
