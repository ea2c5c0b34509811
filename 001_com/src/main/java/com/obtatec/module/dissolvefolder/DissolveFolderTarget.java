/*
 * Drop target that dissolves a folder dropped on it. canDrop accepts a drag only when the manager
 * is enabled and canDissolve passes; performDrop then calls dissolveFolder for folder items.
 * updateForDragInfo switches the drop bar between this target and the delete area, depending on
 * whether a folder is being dragged.
 */
package com.obtatec.module.dissolvefolder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.android.launcher2.ActionDropTarget;
import com.android.launcher2.AppsCustomizeContainer2;
import com.android.launcher2.DragObject;
import com.android.launcher2.FolderInfo;
import com.android.launcher2.GnUtils;
import com.android.launcher2.ItemInfo;
import com.android.launcher2.R;

public class DissolveFolderTarget extends ActionDropTarget {

	public DissolveFolderTarget(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DissolveFolderTarget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	@Override
	protected void initViews(Context context) {
		super.initViews(context);
		super.setHoverColorAndText(R.color.dissolve_colorSpecific_drop_target_hover, R.string.dissolve_folder, 0);
	}
	
    @Override
    protected boolean canDrop(DragObject d) {
        boolean enabled = mLauncher.mDissolveFolderManager.isEnabled();
        // canDissolve shows a toast when it fails, so a rejected drag also tells the user why.
        return enabled ? mLauncher.mDissolveFolderManager.canDissolve(d) : false;
    }

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	@Override
	protected void handleDrop(AppsCustomizeContainer2 internalContent, Object info, int infoindex) {
	}
	
	@Override
	protected void performDrop(DragObject d) {
	 	ItemInfo dragInfo = (ItemInfo) d.dragInfo;
	 	if (isFolderObject(dragInfo)) {
            FolderInfo folderInfo = (FolderInfo) dragInfo;
            mLauncher.mDissolveFolderManager.dissolveFolder(d);
        }
	}
    
    /**
     * For a folder drag, shows this target's container and hides the delete area; for any other
     * drag, the reverse. mActive follows the same test. The text color is reset only when it
     * differs from GnUtils.getTextColor().
     */
    public void updateForDragInfo(DragObject d) {
        boolean isFolder = isFolderObject(d.dragInfo);
		mActive = isFolder;
        setHoverColor();
        ((ViewGroup) getParent()).setVisibility(isFolder ? View.VISIBLE : View.GONE);
        ((ViewGroup) getParent().getParent()).findViewById(R.id.delete_area_container).setVisibility(isFolder ? View.GONE : View.VISIBLE);
        if(isFolder && GnUtils.getTextColor() != getCurrentTextColor()) {
        	setTextColor(GnUtils.getTextColor());
        }
    }
}
