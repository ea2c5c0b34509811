/*
 * Drives a DragController by hand on a bare 480×800 DragLayer with one drop target over its lower
 * half. A drag is started from a bitmap, and raw touch events sent to the layer carry it onto the
 * target and drop it there. Target records the DragObject it gets on enter and on drop, so the
 * test can check that one object reaches both calls and carries the item, the drop point in target
 * coordinates and the grab offset.
 */
package com.android.launcher2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DragControllerTest {
    /** A drop target covering the lower half of the layer; it records what reaches it. */
    static class Target extends View implements DeletableView {
        /**
         * Stays null until the controller reports a move over this view.
         */
        DragObject entered;
        DragObject dropped;

        Target(DragLayer layer) {
            super(layer.getContext());
        }

        public boolean acceptDrop(DragObject d) { return true; }
        public DeletableView getDropTargetDelegate(DragObject d) { return null; }
        /**
         * Asks the parent for the position, so the target must already be a child of a DragLayer
         * when the controller asks.
         */
        public void getLocationInDragLayer(int[] loc) { ((DragLayer) getParent()).getLocationInDragLayer(this, loc); }
        public boolean isDropEnabled() { return true; }
        public void onDragEnter(DragObject d) { entered = d; }
        public void onDragExit(DragObject d) { }
        public void onDragMove(DragObject d) { }
        public void onDragOver(DragObject d, int x, int y, PointF velocity) { }
        public void onDrop(DragObject d) {
            dropped = d;
            // With the flag cleared the drag view is not kept after the drop; the final child
            // count of 1, the target alone, depends on it.
            d.deferDragViewCleanup = false;
        }
    }

    private static void touch(DragLayer layer, int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        layer.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void dragMovedOntoATargetIsDroppedThere() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).get();
        DragLayer layer = new DragLayer(launcher, null);
        DragController controller = new DragController(launcher);
        layer.setup(launcher, controller);
        controller.setScrollView(layer);
        Target target = new Target(layer);
        layer.addView(target);
        layer.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        layer.layout(0, 0, 480, 800);
        // Set after the layer's own layout so the target spans y 400 to 800 whatever the layer
        // gave it.
        target.layout(0, 400, 480, 800);
        controller.addDropTarget((DeletableView) target);

        touch(layer, MotionEvent.ACTION_DOWN, 100, 100);
        controller.startDragWithBitmap(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888), 80, 80, null,
                "item", DragController.DRAG_ACTION_MOVE, null, null, 1.0f);
        // Starting a drag enters no target; only a later move does.
        assertNull(target.entered);
        touch(layer, MotionEvent.ACTION_MOVE, 240, 600);
        touch(layer, MotionEvent.ACTION_UP, 240, 600);

        assertSame(target.entered, target.dropped);
        assertEquals("item", target.dropped.dragInfo);
        assertEquals(240, target.dropped.x);
        // The drop point is in the target's frame: touch y 600 minus target top 400 gives 200,
        // while x 240 is kept because the target starts at x 0.
        assertEquals(200, target.dropped.y);
        // Grab offset: the down point x 100 minus the bitmap's left 80 gives 20.
        assertEquals(20, target.dropped.xOffset);
        assertFalse(controller.isDragging());
        assertEquals(1, layer.getChildCount());
    }
}
