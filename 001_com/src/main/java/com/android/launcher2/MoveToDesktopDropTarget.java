/*
 * Drop target in the main menu that sends the user to the workspace. During a drag, updateForDrag
 * shows or hides the parent container depending on the drag source and item, and sets mActive to
 * match. acceptDrop always returns false. When onDrop runs, it returns to the workspace for items
 * that resolve to a component, or for folders, and records a main-menu long-click statistic.
 */
package com.android.launcher2;

import android.content.ComponentName;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.obtatec.module.statistics.StatisticsUtil;

/**
 * Drop target that switches from the main menu to the workspace
 */
public class MoveToDesktopDropTarget extends LayoutDropTarget{

    public MoveToDesktopDropTarget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoveToDesktopDropTarget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The accepted source class depends on whether the main-menu style dialog applies:
     * AppsCustomizePagedView when it does, otherwise AppsCustomizePane.
     */
    private boolean isFromAppsCustomize(AppsCustomizeContainer2 source, Object dragInfo){
        if (MainMenuStyleDialog.shouldShowStyleDialog(getContext())) {
            return source instanceof AppsCustomizePagedView;
        } else {
            return source instanceof AppsCustomizePane;
        }
    }

    @Override
    public void onDropItem(AppsCustomizeContainer2 source, Object dragInfo, int pos) {
        // Do nothing
    }

    @Override
    public void onDragEnd() {
        DebugLog.d("DropTarget", "MoveToDesktopDropTarget : onDragEnd");
        super.onDragEnd();
        // Cleared after the base cleanup so the target is inactive until the next updateForDrag.
        mActive = false;
    }

    @Override
    protected void initViews(Context context){
        super.initViews(context);
        mDropBackgroundColor = getResources().getColor(R.color.move_to_desktop_bg);
        setText(R.string.desktop);
    }

    /**
     * Matches shortcuts whose itemType equals 5; updateForDrag hides the target for them.
     */
    protected boolean isAppShortcut(DragObject dragObject){
        return dragObject.dragInfo instanceof ShortcutInfo && ((ShortcutInfo)dragObject.dragInfo).itemType == 5;
    }

    @Override
    public boolean acceptDrop(DragObject d) {
        return false;
    }

    @Override
    public void onDrop(DragObject d) {
        super.onDrop(d);
        setDropBackgroundColor(mDropBackgroundColor);
        ComponentName cn = null;

        if (d.dragInfo instanceof ShortcutInfo) {
            // A shortcut's component falls back to its intent's component when componentName is
            // null.
            cn = ((ShortcutInfo)d.dragInfo).componentName;
            if (cn == null)
                cn = ((ShortcutInfo)d.dragInfo).mIntent.getComponent();
        } else if (d.dragInfo instanceof ComponentItemInfo) {
            cn = ((ComponentItemInfo)d.dragInfo).component;
        } else if (d.dragInfo instanceof FolderInfo) {
            mLauncher.showWorkspace(true);
        }
        if (cn != null) {
            mLauncher.showWorkspace(true);
        }
        StatisticsUtil.recordMainMenuLongClickAction(getContext(), "desktop");
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void onDragEnter(DragObject d) {
        super.onDragEnter(d);
        setTextColor(originalTextColor);
        setDropBackgroundResource(R.drawable.desktop_selector);
    }

    public void updateForDrag(DragObject d) {
        // The target is usable only for items from the apps-customize source that are not itemType
        // 5 shortcuts and that the base class does not reject; otherwise the whole parent
        // container is set to GONE.
        boolean canDrop = isFromAppsCustomize(d.dragSource, d.dragInfo)
                && !isAppShortcut(d);
        canDrop = canDrop && !isDragRejected(d);
        mActive = canDrop;
        setTextColor(originalTextColor);

        ((ViewGroup)getParent()).setVisibility(!canDrop ? View.GONE : View.VISIBLE);
    }

}
