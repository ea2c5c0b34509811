/*
 * Wraps a batch page of items and adds an empty-state hint and two paging arrows; nearly every
 * public call is passed straight through to that page. onFinishInflate looks up the four child
 * views, so every other method expects inflation to have finished. bindLauncher stores the
 * launcher and controller and also passes this view to the page. Drag wiring is separate from
 * binding: attachDragController registers the page as both drop target and drag listener, and
 * detachDragController unregisters both and clears the stored controller. resetPanel returns to
 * the empty look, with no arrows and the hint shown.
 */
package com.obtatec.arrange;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.launcher2.DeletableView;
import com.android.launcher2.DragController;
import com.android.launcher2.ItemInfo;
import com.android.launcher2.Launcher;

import java.util.ArrayList;

public class ArrangePanelArrangeBatchView extends FrameLayout {
    private static final String TAG = "ArrangePanelArrangeBatchView";
    private TextView emptyHint;
    private ImageView leftArrow;
    private ImageView rightArrow;

    /**
     * Bit flags for setArrowVisibility, combined with OR: 0x3 shows both arrows and 0 hides both.
     */
    static final int FLAG_LEFT_ARROW = 0x1;
    static final int FLAG_RIGHT_ARROW = 0x2;

    private Launcher mLauncher;
    private DragController dragController;
    
    private ArrangeBatchPage batchPage;

    public ArrangePanelArrangeBatchView(Context context) {
        super(context);
    }

    public ArrangePanelArrangeBatchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArrangePanelArrangeBatchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Runs from onFinishInflate. Until then every view field here is null, and any delegating
     * method would throw a NullPointerException.
     */
    private void initViews() {
    	
        batchPage = (ArrangeBatchPage) findViewById(R.id.gn_arrange_batch_page);
        emptyHint = (TextView) findViewById(R.id.gn_arrange_batch_empty_hint);
        leftArrow = (ImageView) findViewById(R.id.gn_arrange_batch_page_left_arrow);
        rightArrow = (ImageView) findViewById(R.id.gn_arrange_batch_page_right_arrow);
        // Both arrows start dimmed to 60 on the 0–255 alpha scale that ImageView.setAlpha(int)
        // uses.
        leftArrow.setAlpha(60);
        rightArrow.setAlpha(60);
    }

    int[] getEmptyCell() {
        return batchPage.getEmptyCell();
    }

    boolean isPageReady() {
        return batchPage.isPageReady();
    }

    public void clearBatchSelection() {
        batchPage.clearBatchSelection();
    }

    public void bindLauncher(Launcher launcher, DragController dragController) {
        mLauncher = launcher;
        this.dragController = dragController;
        batchPage.bindLauncher(launcher, dragController, this);
    }

    public void setItems(ArrayList items) {
        batchPage.setItems(items);
    }
    
    public void setEmptyHintVisible(boolean visible) {
        if (visible) {
            emptyHint.setVisibility(View.VISIBLE);
        } else {
            emptyHint.setVisibility(View.GONE);
        }
    }

    void setArrowVisibility(int flags) {
        // Each arrow tests only its own bit. For flags 0x2, 0x2 & 0x1 is 0, so the left arrow goes
        // GONE; 0x2 & 0x2 equals 0x2, so the right arrow is VISIBLE.
        leftArrow.setVisibility((flags & FLAG_LEFT_ARROW) == FLAG_LEFT_ARROW ? View.VISIBLE : View.GONE);
        rightArrow.setVisibility((flags & FLAG_RIGHT_ARROW) == FLAG_RIGHT_ARROW ? View.VISIBLE : View.GONE);
    }

    public void attachDragController(DragController dragController) {
        this.dragController = dragController;
        // The cast to DeletableView succeeds only if the batch page implements that type, and
        // removal below relies on the same cast.
        dragController.addDropTarget((DeletableView) batchPage);
        dragController.addDragListener(batchPage);
    }

    public void detachDragController(DragController dragController) {
        dragController.removeDropTarget((DeletableView) batchPage);
        dragController.removeDragListener(batchPage);
        this.dragController = null;
    }

    public void removePackages(String[] pkgs) {
        batchPage.removePackages(pkgs);
    }

    public void resetPanel() {
        batchPage.resetPage();
        setArrowVisibility(0);
        setEmptyHintVisible(true);
    }

    void addItem(ItemInfo item) {
        batchPage.addItem(item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }
}
