/*
 * Callbacks a folder model sends to its listeners when items or title change.
 */
package com.android.launcher2;

interface FolderListener {
	public void onItemAdded(ShortcutInfo info);
	public void onItemRemoved(ShortcutInfo info);
	public void onItemsChanged();
	public void onTitleChanged(CharSequence title);
}
