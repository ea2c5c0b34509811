/*
 * Hosts two alternative panels, cleanup and batch arrange, and setContentType decides which one is
 * visible. bindLauncher forwards the launcher and drag controller to both children and keeps the
 * controller, so later content switches can attach or detach the batch panel with it. That means
 * it must run after inflation and before setContentType. The batch panel takes part in drags only
 * while ArrangeBatch is the content type. Item, selection and package calls go to the batch panel
 * whichever content is shown.
 */
package com.obtatec.arrange;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.android.launcher2.DragController;
import com.android.launcher2.ItemInfo;
import com.android.launcher2.Launcher;

import java.util.ArrayList;

public class ArrangePanelView extends FrameLayout {
    private static final String TAG = "ArrangePanelView";

    /**
     * The content choices. A null type, not a constant, means the whole panel is hidden.
     */
    public static enum ContentType {
        CleanupVacancy,
        ArrangeBatch,
    }

    /**
     * Starts as null, so isCleanupShown and isArrangeShown both return false until setContentType
     * picks a type.
     */
    private ContentType contentType = null;

    private ArrangePanelCleanupVacancyView cleanupView;
    private ArrangePanelArrangeBatchView arrangeView;

    private Launcher mLauncher;
    private DragController dragController;

    public ArrangePanelView(Context context) {
        super(context);
    }

    public ArrangePanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArrangePanelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void initViews() {
        cleanupView = (ArrangePanelCleanupVacancyView) findViewById(R.id.gn_cleanup_vacancy_view);
        arrangeView = (ArrangePanelArrangeBatchView) findViewById(R.id.gn_arrange_batch_view);
    }

    /**
     * Get the empty cell of the batch page.
     */
    public int[] getEmptyCell() {
        return arrangeView.getEmptyCell();
    }

    /**
     * Check if the batch page is ready.
     */
    public boolean isPageReady() {
        return arrangeView.isPageReady();
    }

    public void clearBatchSelection() {
        arrangeView.clearBatchSelection();
    }

    public void bindLauncher(Launcher launcher, DragController dragController) {
        mLauncher = launcher;
        this.dragController = dragController;
        cleanupView.bindLauncher(launcher, dragController);
        arrangeView.bindLauncher(launcher, dragController);
    }

    public void setContentType(ContentType type) {
        // A null type resets both children, detaches the batch page from drags and hides this
        // view. For that reason the other two branches set this view VISIBLE again.
        if (type == null) {
            cleanupView.resetPanel();
            arrangeView.detachDragController(dragController);
            arrangeView.resetPanel();
            setVisibility(View.GONE);
            this.contentType = null;
        } else if (type == ContentType.CleanupVacancy) {
            setVisibility(View.VISIBLE);
            arrangeView.setVisibility(View.GONE);
            // Detaching stops the hidden batch page from acting as a drop target or drag listener
            // while cleanup is shown.
            arrangeView.detachDragController(dragController);
            cleanupView.setVisibility(View.VISIBLE);

            this.contentType = type;
        } else if (type == ContentType.ArrangeBatch) {
            setVisibility(View.VISIBLE);
            cleanupView.setVisibility(View.GONE);
            arrangeView.setVisibility(View.VISIBLE);
            // The batch page stays registered with the drag controller only while this content is
            // shown. Switching to cleanup or to null detaches it.
            arrangeView.attachDragController(dragController);

            this.contentType = type;
        }
    }

    /**
     * Set the items of batch arrange panel.
     */
    public void setItems(ArrayList items) {
        arrangeView.setItems(items);
    }

    /**
     * Remove apps of the specified packages from the batch arrange panel.
     */
    public void removePackages(String[] pkgs) {
        arrangeView.removePackages(pkgs);
    }

    /**
     * Whether the content is currently set to cleanup vacancy.
     */
    public boolean isCleanupShown() {
        return contentType == ContentType.CleanupVacancy;
    }

    /**
     * Whether the content is currently set to arrange batch.
     */
    public boolean isArrangeShown() {
        return contentType == ContentType.ArrangeBatch;
    }

    /**
     * Add an item to the batch arrange panel.
     */
    public void addItem(ItemInfo item) {
        arrangeView.addItem(item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }
}
