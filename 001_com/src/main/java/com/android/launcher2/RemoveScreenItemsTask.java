/*
 * Removes a deleted screen from storage. run walks the given items, deleting folder contents for
 * folders and the row for every other ItemInfo, and skips objects of any other type; only
 * afterwards does it have the model remove the screen, passing the screen count the caller
 * supplied.
 */
package com.android.launcher2;

import android.content.Context;

import java.util.List;

/**
 * Deletes the items of a cleared screen, then the screen itself.
 */
final class RemoveScreenItemsTask implements Runnable {
    final LauncherModel model;
    final Context context;
    final int screen;
    final List items;
    /**
     * Screen count at the time the task was built, handed unchanged to removeScreen.
     */
    final int screenCount;

    RemoveScreenItemsTask(LauncherModel model, Context context, int screen, List items, int screenCount) {
        this.model = model;
        this.context = context;
        this.screen = screen;
        this.items = items;
        this.screenCount = screenCount;
    }

    @Override
    public void run() {
        // Items are deleted first so none is left pointing at a screen that no longer exists.
        for (Object item : items) {
            // FolderInfo is tested before ItemInfo, so a folder goes through
            // deleteFolderContentsFromDatabase and not the plain item delete.
            if (item instanceof FolderInfo) {
                LauncherModel.deleteFolderContentsFromDatabase(context, (FolderInfo) item);
            } else if (item instanceof ItemInfo) {
                LauncherModel.deleteItemFromDatabase(context, (ItemInfo) item);
            }
        }
        model.removeScreen(context, screen, screenCount);
    }
}
