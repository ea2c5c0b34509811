/*
 * Callback for WallpaperGroupView page changes; GroupPageListener passes the new item position.
 */
package com.obtatec.change.ui.view;

public interface WallpaperDetailPageListener {

    void onIndexChanged(int pageIndex);
}
