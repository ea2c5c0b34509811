/*
 * Contract for a container that reports whether it has a drop target, and hears when a drag
 * finishes and when a drop completes.
 */
package com.android.launcher2;

import android.view.View;

public interface AppsCustomizeContainer2 {
    boolean hasDropTarget();

    void onDragFinished();

    void onDropCompleted(View view, DragObject dragObject, boolean isFlingToDelete, boolean success);
}
