/*
 * Callback asked to show the details of one shortcut item.
 */
package com.android.launcher2;

interface ShowDetailListener{
    void showItemDetails(final ShortcutInfo info);
}
