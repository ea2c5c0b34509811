/*
 * Holds only a nested one-method callback interface that takes a DragObject.
 */
package com.android.launcher2;

public class ActionDropTargetListener { 
    public interface DragFromFolderToActionTargetListener {
        void onDragFromFolderToActionTarget(DragObject d);
    }
}
