/*
 * Hosts a plugin view in the launcher workspace and draws a highlight frame and a delete handle
 * around it. Drawing and touch share state: drawHandle records where the handle was last painted
 * in handleBounds, and both touch methods hit-test against it, so the handle reacts only after it
 * has been drawn. onInterceptTouchEvent decides when a gesture is taken from the plugin's
 * children, and onTouchEvent turns a tap on the handle into removal through the launcher. A
 * long-press helper is scheduled on each down and cancelled on release, cancel or movement past
 * the touch slop.
 */
package com.obtatec.plugin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.launcher2.ItemInfo;
import com.android.launcher2.Launcher;
import com.android.launcher2.LauncherAppState;
import com.android.launcher2.LongPressHelper;
import com.android.launcher2.EditModeManager;
import com.android.launcher2.GnUtils;
import com.android.launcher2.DebugLog;
import com.android.launcher2.WidgetContainer;
import com.obtatec.smartarrange.PreviewManager;

public class PluginContainerView extends FrameLayout {

    private Launcher mLauncher;

    private Drawable handleDrawable;
    private Drawable handlePressedDrawable;
    private Drawable highlightDrawable;
    private Rect handleBounds;
    private Rect highlightBounds;
    private boolean pressed = false;
    /**
     * Cleared by setDeleteEnable(false) to hide both highlight and handle; the next draw then also
     * empties handleBounds.
     */
    private boolean drawEnabled = true;

    /**
     * Position of the last ACTION_DOWN recorded by either touch method; release and move slop
     * checks measure against it.
     */
    private float downX;
    private float downY;
    protected int mTouchSlop;

    private WidgetContainer widgetContainer;
    private LongPressHelper longPressHelper;
    private EditModeManager editModeManager;

    public PluginContainerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public PluginContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PluginContainerView(Context context) {
        super(context);
        init(context);
    }


    private void deletePluginView() {
        DebugLog.d("PluginContainerView", "deletePluginView");
        widgetContainer.removeItem(this);
    }

    private void drawHighlight(Canvas canvas) {
        if (mLauncher.isBreathing() && getVisibility() == View.VISIBLE && drawEnabled) {
            highlightDrawable.setBounds(highlightBounds);
            highlightDrawable.draw(canvas);
        }
    }

    private void drawHandle(Canvas canvas) {
        if (mLauncher.isBreathing() && getVisibility() == View.VISIBLE && drawEnabled) {
            Drawable drawable = pressed ? handlePressedDrawable : handleDrawable;
            // The handle sits at the top-left corner at its intrinsic size, and handleBounds is
            // set to that same rectangle for hit tests.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawable.draw(canvas);
            handleBounds.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        } else {
            // When the handle is not drawn its bounds are emptied, so a touch in that corner no
            // longer counts as a handle hit.
            handleBounds.setEmpty();
        }
    }

    private void init(Context context) {
        // The context must be the Launcher itself, or this cast fails; the launcher also serves as
        // the WidgetContainer that removes items.
        this.mLauncher = (Launcher) context;
        widgetContainer = mLauncher;
        longPressHelper = new LongPressHelper(this);
        editModeManager = EditModeManager.getInstance();

        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        handleBounds = new Rect();
        handleDrawable = LauncherAppState.getInstance().getBitmapAndDrawableCache()
                .getHandleDrawable();
        handlePressedDrawable = LauncherAppState.getInstance().getBitmapAndDrawableCache()
                .getHandlePressedDrawable();
        highlightDrawable = LauncherAppState.getInstance().getBitmapAndDrawableCache()
                .getHighlightDrawable();
        highlightBounds = new Rect();

    }

    private boolean isMoved(MotionEvent event) {
        final float y = event.getY();
        final float x = event.getX();
        final float deltaY = Math.abs(y - downY);
        final float deltaX = Math.abs(x - downX);

        final int slop = mTouchSlop;
        return (deltaX > slop || deltaY > slop);
    }

    /**
     * Returns true only if a pressed handle was released here, which onInterceptTouchEvent uses as
     * one reason to take the gesture.
     */
    private boolean clearPressed() {
        boolean changed = false;
        if (pressed) {
            changed = true;
            pressed = false;
            invalidate();
        }
        return changed;
    }

    public void setDeleteEnable(boolean drawEnabled) {
        this.drawEnabled = drawEnabled;
        invalidate();
    }

    @Override
    public void cancelLongPress() {
        super.cancelLongPress();
        longPressHelper.cancelLongPress();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The highlight goes under the children and the handle above them, so the handle stays
        // visible over the plugin's content.
        drawHighlight(canvas);
        super.dispatchDraw(canvas);
        drawHandle(canvas);
    }

    @Override
    public int getDescendantFocusability() {
        return ViewGroup.FOCUS_BLOCK_DESCENDANTS;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean handled = false;
        // A long press that has fired means the gesture is done; it is cancelled and the
        // rest of the stream is taken from the children.
        if (longPressHelper.isLongPressTriggered()) {
            longPressHelper.cancelLongPress();
            return true;
        }
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
        	longPressHelper.scheduleLongPress();
            // In edit mode, or when the preview manager reports the launcher available, every down
            // is taken from the children before downX and downY are recorded.
            if (editModeManager.isEditing() || PreviewManager.getInstance().isLauncherAvailable()) {
                handled = true;
                break;
            }
            downY = event.getY();
            downX = event.getX();
            // Otherwise the gesture is taken when the down lands on the handle or the launcher is
            // breathing; the long press was scheduled in every case.
            if (handleBounds.contains((int) downX, (int) downY) || mLauncher.isBreathing()) {
                handled = true;
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
        	longPressHelper.cancelLongPress();
            // The release is taken if a press was cleared, the finger moved past slop from the
            // recorded down point, or the launcher is breathing; the children then get a cancel
            // instead of the release.
            if (clearPressed() || isMoved(event) || mLauncher.isBreathing()) {
                handled = true;
            }
            break;
        case MotionEvent.ACTION_MOVE:
            final float y = event.getY();
            final float x = event.getX();
            final float deltaY = Math.abs(y - downY);
            final float deltaX = Math.abs(x - downX);
            final int slop = mTouchSlop;
            // Moving past the scaled touch slop cancels both the framework long press and the
            // helper's scheduled one, through the override above.
            if (deltaX > slop || deltaY > slop) {
                DebugLog.d("LauncherAppWidgetHostView", "cancelLongPress");
                cancelLongPress();
            }
            break;
        }
        return handled;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        int inset = getResources().getDimensionPixelSize(R.dimen.app_widget_handle_inset);
        // Example: w=200, h=100 with an inset of 8 gives a highlight rectangle of (8, 8, 192, 92).
        highlightBounds.set(inset, inset, w - inset, h - inset);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downY = event.getY();
            downX = event.getX();
            if (handleBounds.contains((int) downX, (int) downY)) {
                pressed = true;
                invalidate();
                handled = true;
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            final float y = event.getY();
            final float x = event.getX();
            final float deltaY = Math.abs(y - downY);
            final float deltaX = Math.abs(x - downX);
            final int slop = mTouchSlop;
            // Only a release of a pressed handle, within slop along both axes and inside the
            // handle, removes the item.
            if (event.getAction() == MotionEvent.ACTION_UP && pressed
                    && (deltaX <= slop && deltaY <= slop) && handleBounds.contains((int) x, (int) y)) {
                // Example with slop 8: a down at (10, 10) inside the handle and an up at (15, 12)
                // give deltas 5 and 2, so the item is removed through the launcher.
                deletePluginView();
            }
            if (pressed) {
                pressed = false;
                invalidate();
            }
            longPressHelper.cancelLongPress();
            break;
        case MotionEvent.ACTION_MOVE:
            final float newY = event.getY();
            final float newX = event.getX();
            final float newDeltaY = Math.abs(newY - downY);
            final float newDeltaX = Math.abs(newX - downX);
            final int newSlop = mTouchSlop;
            // Leaving the slop area also drops the pressed state, so a later release on the handle
            // does not delete.
            if (newDeltaX > newSlop || newDeltaY > newSlop) {
                cancelLongPress();
                if (pressed) {
                    pressed = false;
                    invalidate();
                }
            }
            break;
        }
        return handled;
    }

    @Override
    public void removeView(View view) {
        boolean pluginRemoved = false;
        // The special path runs only for a ViewGroup whose first child's superclass directly
        // declares the interface with the simple name checked below; interfaces of the child's own
        // class or of further ancestors are not examined.
        if (view instanceof ViewGroup) {
            ViewGroup vgc = (ViewGroup) view;
            View child = vgc.getChildAt(0);
            if (GnUtils.isNotNull(child)) {
                Class[] interfaces = child.getClass().getSuperclass().getInterfaces();
                for (Class claz : interfaces) {
                    String name = claz.getSimpleName();
                    if ("IGionee3DWidget".equals(name)) {
                        // this is 3dwidget view
                        ItemInfo itemInfo = (ItemInfo) getTag();
                        DebugLog.d("PluginContainerView", "removeView ItemInfo=" + itemInfo);
                        // Instead of removing the child, the item info goes to the launcher and
                        // this whole container is detached from its parent, which must be a
                        // ViewGroup.
                        mLauncher.removeItemInfo(itemInfo);
                        pluginRemoved = true;
                        ((ViewGroup) getParent()).removeView(this);
                        break;
                    }
                }
            }
        }

        // Any other view is removed the ordinary FrameLayout way.
        if (!pluginRemoved) {
            super.removeView(view);
        }
    }
}
