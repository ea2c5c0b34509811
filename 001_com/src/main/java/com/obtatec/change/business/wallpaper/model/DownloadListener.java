/*
 * Callback that receives a WallPaperDownloadItem whenever onUpdate is called.
 */
package com.obtatec.change.business.wallpaper.model;

public interface DownloadListener {
    public void onUpdate(WallPaperDownloadItem mDownloadItem);
}
