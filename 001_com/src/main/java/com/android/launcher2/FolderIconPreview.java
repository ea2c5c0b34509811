/*
 * Folder icon preview drawn inside a cell layout, which grows and shrinks through paired open and
 * close value animators. A constructor run while FolderIcon's save flag is set measures the folder
 * background and the grid area, fits the drawable into that area, and publishes the content size
 * and top padding to FolderIcon. These static measurements are shared by all previews. Each
 * animation hands them to an update listener that writes previewWidth and previewHeight and
 * invalidates the cell layout.
 */
package com.android.launcher2;

import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.peldanex.interpolator.InterpolatorManager;

public class FolderIconPreview {
    /**
     * Shared icon whose image is hidden and then restored around a detached preview's animation;
     * the end listener clears it.
     */
    static FolderIcon activeFolderIcon = null;
    static Drawable previewDrawable = null;
    /**
     * Stays -1 until a constructor measures the drawable.
     */
    static int previewDrawableHeight = -1;
    static int previewDrawableWidth = -1;
    static int previewPaddingX = -1;
    static int previewPaddingY = -1;
    CellLayout cellLayout;
    public int cellX;
    public int cellY;
    public FolderIcon folderIcon = null;
    private AppWidgetItemInfo info;
    private ValueAnimator mCloseAnimator;
    private ValueAnimator mOpenAnimator;
    /**
     * Current animated size, written by the update listeners.
     */
    float previewHeight;
    float previewWidth;

    public FolderIconPreview(Launcher launcher, FolderIcon icon) {
        this.folderIcon = icon;
        Resources resources = launcher.getResources();
        if (FolderIcon.sSaveFlag) {
            previewPaddingX = resources.getDimensionPixelSize(R.dimen.folder_preview_padding);
            previewPaddingY = resources.getDimensionPixelSize(R.dimen.folder_preview_padding);
            previewDrawable = FolderIcon.loadFolderBackground(launcher);
            int intrinsicWidth = previewDrawable.getIntrinsicWidth();
            previewDrawableWidth = intrinsicWidth;
            int intrinsicHeight = previewDrawable.getIntrinsicHeight();
            previewDrawableHeight = intrinsicHeight;
            FolderIcon.setSaving(false);
            // Grid width is the cells plus the gaps between them: 4 cells of 60 px with 10 px gaps
            // give 270.
            int width = (AmisysHelper.getInstance().helper.cellWidth * AmisysHelper.getInstance().helper.countX) + ((AmisysHelper.getInstance().helper.countX - 1) * AmisysHelper.getInstance().helper.widthGap);
            // Height is computed the same way, minus the label height.
            int height = ((AmisysHelper.getInstance().helper.cellHeight * AmisysHelper.getInstance().helper.countY) + ((AmisysHelper.getInstance().helper.countY - 1) * AmisysHelper.getInstance().helper.heightGap)) - AmisysHelper.getInstance().labelHeight;
            // Scales down uniformly by the smaller ratio. A 200x200 drawable in a 270x150 area
            // gives ratios 1.35 and 0.75, so 0.75 is kept and the size becomes 150x150.
            if (height < previewDrawableHeight || width < previewDrawableWidth) {
                float heightRatio = (height * 1.0f) / previewDrawableHeight;
                float widthRatio = (width * 1.0f) / previewDrawableWidth;
                if (!(widthRatio > heightRatio)) {
                    heightRatio = widthRatio;
                }
                previewDrawableHeight = (int) (previewDrawableHeight * heightRatio);
                previewDrawableWidth = (int) (previewDrawableWidth * heightRatio);
            }
            int paddingTop = 0;
            // The published size is the unscaled drawable, or the whole area when the drawable
            // does not fit.
            int frontHeight = intrinsicHeight;
            int frontWidth = intrinsicWidth;
            // Centre vertically only when the unscaled drawable fits; otherwise fill the available area
            if (height >= intrinsicHeight && width >= intrinsicWidth) {
                // An area height of 250 with a drawable of 200 gives 25 px of top padding.
                paddingTop = (height - intrinsicHeight) / 2;
            } else {
                frontHeight = height;
                frontWidth = width;
            }
            // Written under sPositionLock so that readers holding the lock see all three values
            // together.
            synchronized (FolderIcon.sPositionLock) {
                FolderIcon.sTopPadding = paddingTop;
                FolderIcon.sContentWidth = frontWidth;
                FolderIcon.sContentHeight = frontHeight;
            }
        }
    }

    /**
     * True only for an open animation on a preview that has no folder icon of its own while a
     * shared active icon exists.
     */
    final boolean isPreviewDetached(boolean open) {
        return open && this.folderIcon == null && activeFolderIcon != null;
    }

    public void setCellPosition(int x, int y) {
        this.cellX = x;
        this.cellY = y;
    }

    public void setInfo(AppWidgetItemInfo info) {
        this.info = info;
    }

    /**
     * Cancels a running close first so that two animators don't write the preview size at once;
     * the open runs 400 ms when open is true and 300 ms otherwise.
     */
    public void animateOpen(boolean open) {
        if (this.mCloseAnimator != null) {
            this.mCloseAnimator.cancel();
        }
        this.mOpenAnimator = AnimatorFactory.ofFloat(new float[]{0.0f, 1.0f});
        this.mOpenAnimator.setDuration(open ? 400 : 300);
        int w = previewDrawableWidth;
        int h = previewDrawableHeight;
        this.mOpenAnimator.setInterpolator(InterpolatorManager.getInstance().getInterpolator("C2-InOutCustom1"));
        this.mOpenAnimator.addUpdateListener(new FolderPreviewOpenUpdater(this, open, h, w));
        this.mOpenAnimator.addListener(new FolderPreviewStartListener(this));
        this.mOpenAnimator.start();
    }

    /**
     * Mirrors animateOpen by cancelling any open animation first, with the durations swapped: 300
     * ms when open is true, 400 ms otherwise.
     */
    public void animateClosed(boolean open) {
        if (this.mOpenAnimator != null) {
            this.mOpenAnimator.cancel();
        }
        this.mCloseAnimator = AnimatorFactory.ofFloat(new float[]{0.0f, 1.0f});
        this.mCloseAnimator.setDuration(open ? 300 : 400);
        int w = previewDrawableWidth;
        int h = previewDrawableHeight;
        this.mCloseAnimator.setInterpolator(InterpolatorManager.getInstance().getInterpolator("C2-InOutCustom1"));
        this.mCloseAnimator.addUpdateListener(new FolderPreviewCloseUpdater(this, open, h, w));
        // The end listener removes this preview from its cell layout when the animation finishes.
        this.mCloseAnimator.addListener(new FolderPreviewEndListener(this, open));
        this.mCloseAnimator.start();
    }

    public CellLayout getCellLayout() {
        return this.cellLayout;
    }

    /**
     * Writes into the caller's array, which must hold at least two elements.
     */
    public void getCellPosition(int[] cellPosition) {
        cellPosition[0] = this.cellX;
        cellPosition[1] = this.cellY;
    }

    public AppWidgetItemInfo getInfo() {
        return this.info;
    }

    public float getPreviewWidth() {
        return this.previewWidth;
    }

    public float getPreviewHeight() {
        return this.previewHeight;
    }

    public void setCellLayout(CellLayout cellLayout) {
        this.cellLayout = cellLayout;
    }
}
