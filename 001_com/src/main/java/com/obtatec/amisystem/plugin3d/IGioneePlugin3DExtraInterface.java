/*
 * Extra callbacks DragWidgetLayer implements for view changes, special-point animation starts and
 * thumbnail open and close.
 */
package com.obtatec.amisystem.plugin3d;

public interface IGioneePlugin3DExtraInterface {
    public void changeView();
    public void onSpecialPointAnimationStart(String filename);
    public void onOpenThumbnailView();
    public void onCloseThumbnailView();
}
