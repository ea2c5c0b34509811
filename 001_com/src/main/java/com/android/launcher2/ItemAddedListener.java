/*
 * Callback that receives the info of each item that is added.
 */
package com.android.launcher2;

public interface ItemAddedListener{
   public void onItemAdded(ItemInfo info);
}
