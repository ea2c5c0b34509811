/*
 * Drop target that deletes whatever is dropped on it, choosing the cleanup by the dragged item's
 * kind: app or desktop shortcut, workspace folder, app widget, empty apps folder, or plugin item.
 * Its label, hover tint and drawable come from initViews, and canDrop accepts every drag.
 * updateVisibility is called when a drag starts and shows or hides the target's parent for the
 * item being dragged.
 */
package com.android.launcher2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.android.launcher2.preInstall.PreInstallManager;

public class DeleteDropTarget extends ActionDropTarget {

    public DeleteDropTarget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeleteDropTarget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initViews(Context context) {
        super.initViews(context);
        super.setHoverColorAndText(R.color.delete_target_hover_tint, R.string.delete_target_label, R.drawable.remove_target_selector);
    }

    @Override
    protected boolean canDrop(DragObject dragObject) {
        // Every drag is accepted here, and performDrop decides what a drop does.
        return true;
    }

    @Override
    protected void handleDrop(AppsCustomizeContainer2 source, Object dragInfo, int dropTargetType) {
        // Do nothing
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void performDrop(DragObject dragObject) {
        ItemInfo info = (ItemInfo) dragObject.dragInfo;
        // The checks are tested in order, so an item that passes more than one is handled only by
        // the first matching branch.
        if (isDroppableApp(dragObject)) {
            LauncherModel.deleteItemFromDatabase(mLauncher, info);
            // Also remove the preinstall record of a desktop shortcut
            if (isDesktopShortcut(dragObject)) {
                // Desktop shortcuts also release their cell id and drop their preinstall record,
                // and the removal is then applied as a "remove" change.
                CellIdGenerator.releaseCellId(mLauncher, info);
                PreInstallManager preInstallMgr = PreInstallManager.getInstance(mLauncher.getApplicationContext());
                preInstallMgr.removeShortcut(info);
                preInstallMgr.applyChange((ShortcutInfo) info, "remove");
            }
        } else if (isWorkspaceFolder(dragObject)) {
            FolderInfo folder = (FolderInfo) info;
            // The folder is removed from the launcher before its database rows are deleted.
            mLauncher.removeFolder(folder);
            LauncherModel.deleteFolderFromDatabase(mLauncher, folder);
        } else if (isDroppableAppWidget(dragObject)) {
            mLauncher.removeAppWidget((LauncherAppWidgetInfo) info);
            LauncherModel.deleteItemFromDatabase(mLauncher, info);
            final LauncherAppWidgetInfo appWidgetInfo = (LauncherAppWidgetInfo) info;
            final LauncherAppWidgetHost appWidgetHost = mLauncher
                    .getAppWidgetHost();
            // The widget id is freed by a DeleteWidgetTask started here, and only when the
            // launcher has a widget host.
            if (appWidgetHost != null) {
                new DeleteWidgetTask(this, "deleteAppWidgetId",
                        appWidgetHost, appWidgetInfo).start();
            }
        } else if (isEmptyAppsFolder(dragObject)) {
            FolderInfo folder = (FolderInfo) info;
            // An empty apps folder is only deleted from the database, and no launcher view is
            // removed in this branch.
            LauncherModel.deleteFolderFromDatabase(mLauncher, folder);
        } else if (isPluginItemObject(info)) {
            LauncherModel.deleteItemFromDatabase(mLauncher, info);
        }
    }

    public void updateVisibility(DragObject dragObject) {
        Object info = dragObject.dragInfo;
        DebugLog.d("DropTarget", "setVisibility : isShortcutInfo(info) = " + isShortcutObject(info) 
                + ", isAllAppsNotFolderInfo(source, info) = " + isEmptyAppsFolder(dragObject));
        // The target is shown when any of these four checks passes, unless the item is a folder
        // object or isFolderOfType7 matches, either of which hides it.
        boolean deletable = isDeletable(dragObject);
        boolean isEmptyAppsFolder = isEmptyAppsFolder(dragObject);
        boolean isDesktopShortcut = isDesktopShortcut(dragObject);
        boolean isUninstallApp = isUninstallable(dragObject);
        
        boolean displayTarget = deletable || isEmptyAppsFolder || isDesktopShortcut || isUninstallApp;
        boolean isPosEnable = !isFolderObject(info);
        boolean showDeleteTarget = displayTarget && isPosEnable;
        if (isFolderOfType7(dragObject)) {
            showDeleteTarget = false;
        }
        // mActive takes the new state before setHoverColor runs, so the hover color is refreshed
        // for it.
        mActive = showDeleteTarget;
        setHoverColor();
        ViewGroup parent = (ViewGroup) getParent();
        // Visibility is set on the parent, so this target must sit inside a ViewGroup, and GONE
        // also frees the parent's space.
        parent.setVisibility(showDeleteTarget ? View.VISIBLE : View.GONE);
    }

}
