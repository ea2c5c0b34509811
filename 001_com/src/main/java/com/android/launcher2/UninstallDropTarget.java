/*
 * Drop target that starts an uninstall for a dragged app shortcut. refreshVisibility decides
 * before the drop whether the target and its label are shown, so canDrop accepts everything.
 * performDrop asks the launcher to confirm the uninstall and records a statistic, and drops from
 * the app tray are ignored.
 */
package com.android.launcher2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.obtatec.module.statistics.StatisticsUtil;

public class UninstallDropTarget extends ActionDropTarget {

    public UninstallDropTarget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UninstallDropTarget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initViews(Context context) {
        super.initViews(context);
        // Sets the hover tint, label and icon used by ActionDropTarget while an item hovers over
        // this target.
        super.setHoverColorAndText(R.color.delete_target_hover_tint, R.string.remove_drop_target_label, R.drawable.ic_launcher_delete_normal);
    }
    
    @Override
    protected boolean canDrop(DragObject dragObject) {
        // Filtering happens in refreshVisibility, which hides the target for items that cannot be
        // uninstalled.
        return true;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }
    
    @Override
    protected void performDrop(DragObject dragObject) {
        ItemInfo info = (ItemInfo) dragObject.dragInfo;
        // Only shortcut items lead to an uninstall; other dropped items do nothing.
        if (isShortcutObject(info)) {
            ShortcutInfo srcShortcutInfo = (ShortcutInfo) info;
            // install type flags of the dropped app
            int appInstallType = GnUtils.getAppInstallType(getContext(), srcShortcutInfo);
            // The install-type flags are passed through so the confirmation can account for how
            // the app was installed.
            mLauncher.confirmUninstall(null, srcShortcutInfo, appInstallType);
            StatisticsUtil.recordMainMenuLongClickAction(getContext(), "uninstall");
        }
    }

    @Override
    protected void handleDrop(AppsCustomizeContainer2 appsCustomizeContainer, Object dragInfo,
            int value) {
        //noop: not support uninstall Apps into app tray
    }
    
    public void refreshVisibility(DragObject dragObject) {
        Object dragInfo = dragObject.dragInfo;
        // The target is shown only for a shortcut whose install-type flags have bit 1 set and that
        // is not this launcher's own package.
        boolean isShow = (isShortcutObject(dragInfo) && (GnUtils.getAppInstallType(getContext(), (ShortcutInfo)dragInfo) & 1) != 0 && !GnUtils.isOwnPackage(getContext(), (ShortcutInfo)dragInfo));
        if (!GnUtils.isInstalledAppItem(getContext(), dragInfo)) {
            isShow = false;
        }
        // Shortcuts and plugin items that the drop helper blocks also hide the target.
        if ((isShortcutObject(dragInfo) || isPluginItemObject(dragInfo)) && mLauncher.mDropHelper.isDragBlocked(mLauncher, (ItemInfo) dragInfo))
        	isShow = false;
        
        // mActive and the hover color follow the result. Visibility is applied to the parent view
        // and to the drop_target_text view found in the grandparent.
        mActive = isShow;
        setHoverColor();
        ((ViewGroup)this.getParent()).setVisibility(isShow ? VISIBLE : GONE);
        ((ViewGroup)this.getParent().getParent()).findViewById(R.id.drop_target_text).setVisibility(isShow ? VISIBLE : GONE);
    }
}
