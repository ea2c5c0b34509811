/*
 * Shows the workspace pages as a grid of thumbnails inside a scrolling CellLayout and tracks a
 * drag over them. open builds the thumbnails on first use, adding a spare page when the last page
 * is occupied and the workspace has fewer than nine children, then plays a zoom-in. close plays a
 * zoom-out measured from the target thumbnail; release also frees the thumbnails so the next open
 * rebuilds them. While open, onDragOver maps each drag point to a thumbnail and colours it green
 * or red by whether the item's span fits. open, close and isOpened are synchronized and share
 * mOpened.
 */
package com.android.launcher2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.peldanex.interpolator.InterpolatorManager;
import com.obtatec.module.breatheanimation.BreatheAnimationHelper;
import com.obtatec.plugin.PluginManager;

import java.util.ArrayList;

public final class WorkspacePreview extends RelativeLayout {
    
    private static final String TAG = "WorkspacePreviewView";
    
    protected CellLayout mContentLayout;
    protected ScrollView mScrollView;
    protected TextView mLabelView;
    
    protected Launcher mLauncher;
    protected View mHintView;
    protected Workspace mWorkspace;
    
    private int mColumns;
    private int mRows;
    
    private final int mThumbWidth;
    private final int mThumbHeight;    
    
    private static final int ANIM_DURATION = 350;
    private static final int ENTER_DELAY = 500;
    private static final int LABEL_DELAY = 500;
    
    /**
     * mMoved turns true once the drag has gone 30 px from its first point. mInitialized marks that
     * thumbnails exist and is cleared only by release.
     */
    private boolean mOpened = false;
    private boolean mMoved = false;
    private boolean mInitialized = false;  
     
    /**
     * Set when scheduleShowHover posts mShowHoverRunnable and cleared by cancelShowHover. While it
     * is set, further schedule calls post nothing.
     */
    private boolean mHoverPending = false;
    
    /**
     * Index of the coloured thumbnail, or -1 after clearHighlight. As an int field it starts at 0,
     * so the first clear also whitens thumbnail 0. mTargetIndex keeps the last highlighted index
     * after clearing and picks the view that close measures.
     */
    int mHighlightedIndex;
    int mTargetIndex;
    int mCellSpacing;
    /** Auto-scroll direction while a drag is held outside the thumbnails: down below the middle. */
    boolean mScrollDown;
    /**
     * Thumbnail index of the spare page that initThumbnails added or found, or -1 when there is
     * none.
     */
    int mNewPageIndex = -1;
    boolean mPendingFlag;    
    
    /**
     * First drag point since the last open. It is null until onDragOver records it, and
     * updateMoveState measures distance from it.
     */
    private int[] mDownPosition = null;   
    
    Handler mHandler = new Handler();
    
    private Runnable mDismissLabelRunnable = new PreviewCloseRunnable(this);
    
    Runnable mShowHoverRunnable = new PreviewAutoScrollRunnable(this);
    

    public WorkspacePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        // The context must be a Launcher, or this cast fails.
        mLauncher = (Launcher) context;       

        Resources res = getResources();
        mColumns = res.getInteger(R.integer.preview_columns);
        mRows = res.getInteger(R.integer.preview_rows);
       
        mThumbWidth = res.getDimensionPixelSize(R.dimen.preview_thumb_width);
        mThumbHeight = res.getDimensionPixelSize(R.dimen.preview_thumb_height);
               
        setAlwaysDrawnWithCacheEnabled(false);
        setFocusableInTouchMode(true);
    }
    
    /**
     * The test is Euclidean: dx 18 and dy 24 give exactly 30, which counts as moved. Once set,
     * mMoved stays true until the next open. mDownPosition must already be set.
     */
    private void updateMoveState(int x, int y) {
        if (!mMoved) {       
            int dx = Math.abs(x - mDownPosition[0]);
            int dy = Math.abs(y - mDownPosition[1]);
            float length = FloatMath.sqrt(dx * dx + dy * dy);
            if (length >= 30.0f) {               
                mMoved = true;
            }
        }
    }  
    
    private void zoomInAnimation(View aniView, AnimationListener l) {
        AnimationSet set = new AnimationSet(true);

        Animation scaleAnimation = new ScaleAnimation(3, 1, 3, 1);
        scaleAnimation.setInterpolator(
                InterpolatorManager.getInstance().getInterpolator("C2-InOutCustom1"));
        scaleAnimation.setFillAfter(false);
        set.addAnimation(scaleAnimation);

        Animation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setFillAfter(false);
        set.addAnimation(alphaAnimation);

        set.setDuration(getAnimationDuration());
        set.setAnimationListener(l);
        aniView.startAnimation(set);    
    }
    
    /**
     * Exit animation: scales up to 3x, translates by xs and ys, and fades out. The pivot type is
     * RELATIVE_TO_PARENT, so pivotX and pivotY are fractions of the parent's size. With fillAfter
     * false, the view drops the transform when the animation ends.
     */
    private void zoomOutAnimation(View aniView, AnimationListener l, float pivotX,
            float pivotY, float[] xs, float[] ys) {
        AnimationSet set = new AnimationSet(true);
        Animation scaleAnimation = new ScaleAnimation(1.0F, 3.0F, 1.0F, 3.0F,
                Animation.RELATIVE_TO_PARENT, pivotX, Animation.RELATIVE_TO_PARENT, pivotY);
        scaleAnimation.setInterpolator(
                InterpolatorManager.getInstance().getInterpolator("C2-InOutCustom1"));
        scaleAnimation.setFillAfter(false);
        set.addAnimation(scaleAnimation);

        Animation translateAnimation = new TranslateAnimation(xs[0], xs[1], ys[0],
                ys[1]);
        translateAnimation.setFillAfter(false);
        set.addAnimation(translateAnimation);

        Animation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
        alphaAnimation.setFillAfter(false);
        set.addAnimation(alphaAnimation);

        set.setDuration(getAnimationDuration());
        set.setAnimationListener(l);
        aniView.startAnimation(set);
    }    
    
    /**
     * clearHighlight runs first, so at most one thumbnail is coloured. Because it also sets
     * mHighlightedIndex to -1, the caller must store the new index afterwards.
     */
    private void highlightThumb(ScreenThumbView v, boolean green) {
        clearHighlight();        
        v.setBackgroundRes(green ? R.drawable.green_round_rect_bright : R.drawable.red_round_rect_bright);  
    }
    
    private boolean isOutsideWorkspace(int x, int y) {
        return false;
    }
    
    private int[] mapToCell(int x, int y) {
        int [] target = new int[2];
        float[] xy = toContentCoords(x, y);
        pixelToCell((int) xy[0], (int) xy[1], target);
        return target;
    }
    
    /**
     * Subtracts the scroll view's and content layout's left and top, then adds the scroll offset.
     * Example: point (100, 300), scroll view at (0, 80), content at (20, 0), scrollY 150 gives
     * (80, 370).
     */
    private float[] toContentCoords(int x, int y) {
        float[] xy = new float[] {x, y};
        offsetToParent(mScrollView, xy);
        offsetToParent(mContentLayout, xy);
        xy[1] += mScrollView.getScrollY();
        return xy;
    }
    
    /**
     * The page snapshot is taken between the plugin manager's openThumbnails and closeThumbnails
     * calls, with breathing cells paused when breathing is on. A null page adds nothing and
     * returns null.
     */
    private ScreenThumbView addThumbnail(CellLayout page, int index) {
        if (page == null) {
            return null;
        }

        int[] coordinate = indexToCell(index);
        ArrayList previews = new ArrayList<Object>();
        if (mLauncher.isBreathing()) {
            previews = BreatheAnimationHelper.getAllCellsInScreen(mLauncher, page, true);
            BreatheAnimationHelper.pauseBreathStatus(previews);
        }
        PluginManager.getInstance().openThumbnails(page);
        ScreenThumbView thumb = ScreenThumbView.inflate2(getContext());
        thumb.setThumbnail(page,
                createThumbnailBitmap(page, 0, 0, mThumbWidth, mThumbHeight));
        thumb.setBackgroundVisible(true);
        thumb.setImageVisible(true);
        PluginManager.getInstance().closeThumbnails(page);
        if (mLauncher.isBreathing()) {
            BreatheAnimationHelper.resumeBreathStatus(previews);
        }
        CellLayout.LayoutParams lp = 
                new CellLayout.LayoutParams(coordinate[0], coordinate[1], 1, 1);
        mContentLayout.addViewToCellLayout(thumb, -1, index, lp, true);
        return thumb;
    }
    
    private void offsetToParent(View child, float[] xy) {
        xy[0] -= child.getLeft();
        xy[1] -= child.getTop();
    }
    
    /**
     * Row-major layout: with 3 columns, index 7 is column 1, row 2.
     */
    private int[] indexToCell(int index) {
        return new int[] { index % mColumns, index / mColumns }; 
    } 
    
    private void scrollToPage(int index) {
        int[] cell = indexToCell(index);
        int[] xy = new int[2];
        mContentLayout.cellToPoint(cell[0], cell[1], xy);
        mScrollView.setScrollY(xy[1]);
    }
    
    /**
     * A null layout counts as empty, and two or more children count as occupied. A single child
     * counts only when a current drag view exists and is a different view, so with no drag view a
     * lone child reads as empty.
     */
    private boolean isPageOccupied(int index) {
        CellLayout layout = (CellLayout) mWorkspace.getChildAt(index);
        if (layout == null) {
            return false;
        }
        int count = layout.getChildCount();
        if (count == 1) {
            View v = layout.getChildAt(0);
            View dragView = mWorkspace.getCurrentDragView();
            if (dragView != null && !dragView.equals(v)) {
                return true;
            }
        } else if (count > 1) {
            return true;
        }
        return false;
    } 
    
    /**
     * Fits the view's aspect ratio into the bounds. Example: a 720x1280 view (ratio 0.5625) into
     * 200x300 gives 200 > 168.75, so width becomes 168, height stays 300, and scale is 168/720,
     * about 0.233.
     */
    private Bitmap createThumbnailBitmap(View v, int x, int y,
            int maxWidth, int maxHeight) {
        float ratio = (float) v.getWidth() / (float) v.getHeight();
        float scale = 1.0f;
        if (maxWidth > maxHeight * ratio) {
            maxWidth = (int) (maxHeight * ratio);
        } else {
            maxHeight = (int) (maxWidth / ratio);
        }
        scale = (float) maxWidth / (float) v.getWidth();
        Bitmap b = Bitmap.createBitmap(maxWidth, maxHeight, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.scale(scale, scale);
        v.draw(c);
        c.setBitmap(null);
        return b;
    }
    
    /**
     * Integer division by the cell pitch: with cell width 100 and gap 10, x 230 gives column 2.
     * Negative input gives (-1, -1).
     */
    private void pixelToCell(int x, int y, int[] cell) {
        if (x < 0 || y < 0) {
            cell[0] = -1;
            cell[1] = -1;
        } else {
            cell[0] = x / (mContentLayout.getCellWidth() + mContentLayout.getWidthGap());
            cell[1] = y / (mContentLayout.getCellHeight() + mContentLayout.getHeightGap());
        }
    }

    private void cancelAnimations() {
        Animation a = getAnimation();
        if (a != null && !a.hasEnded()) {
            a.cancel();
            clearAnimation();
        }
    }
    
    /**
     * Example with 3 columns: cell (1, 2) gives 7, which becomes -1 if only 6 thumbnails exist.
     * Cells outside the grid also give -1.
     */
    private int cellToPageIndex(int[] XY) {
        int index = -1;
        if (XY[0] >= 0 && XY[1] >= 0
                && XY[0] < mContentLayout.getCountX()
                && XY[1] < mContentLayout.getCountY()) {
            index = XY[0] + XY[1] * mContentLayout.getCountX();
            if (index >= mContentLayout.getItemCount()) {
                index = -1;
            }            
        }    
        return index;
    }
    
    private void reset() {
        clearHighlight();
        mLabelView.setVisibility(GONE);
        mHandler.removeCallbacks(mDismissLabelRunnable);
    }
    
    private void clearHighlight() {
        if (mHighlightedIndex >= 0) {
            int[] coordinate = indexToCell(mHighlightedIndex);
            ScreenThumbView thumbView = 
                    (ScreenThumbView) mContentLayout.getChildAt(coordinate[0], coordinate[1]);
            if (thumbView != null) {              
                thumbView.setBackgroundRes(R.drawable.white_round_rect_bright);
            }
            mHighlightedIndex = -1;          
        }        
    }
    
    private final int getAnimationDuration() {
        return ANIM_DURATION;
    }
    
    private void scheduleShowHover() {
        if (!mHoverPending) {
            mHoverPending = true;
            mHandler.postDelayed(mShowHoverRunnable, ENTER_DELAY);
        }        
    }      
    
    private void cancelShowHover() {
        if (mHoverPending) {
            mHoverPending = false;
            mHandler.removeCallbacks(mShowHoverRunnable);
        }        
    }
    
    /**
     * Thumbnail indexes count only CellLayout children, so they can differ from workspace child
     * indexes. With nine or more children no spare page is offered. Otherwise, an idle new-page
     * state and an occupied last page add a page with its own thumbnail and set the state to DONE;
     * an existing DONE state takes the last child as the spare page.
     */
    private void initThumbnails() {
        if (!mInitialized) {
            int count = mWorkspace.getChildCount(); 
            int addedCount = 0;           
            for (int i = 0; i < count; i++) {
                View child = mWorkspace.getChildAt(i);
                if (child != null && child instanceof CellLayout) {
                    addThumbnail((CellLayout) child, addedCount++);
                }
            }
            if (count >= 9) { 
                mInitialized = true;
                return;
            }            
            mNewPageIndex = -1;
            if (mWorkspace.isNewCellLayoutIdle() && isPageOccupied(count - 1)) {
                addThumbnail(mWorkspace.addNewPage(), addedCount);
                mWorkspace.setNewCellLayoutState(Workspace.NewCellLayoutState.DONE);
                mNewPageIndex = addedCount;
            } else if (mWorkspace.isNewCellLayoutDone()) {
                mNewPageIndex = count - 1;
            }
            mInitialized = true;
        }
    }
    
    /**
     * Highlighting starts only after the 30 px move and only over a cell holding a thumbnail; any
     * other point resets feedback. A thumbnail is recoloured only when the index changes, so
     * repeated calls over the same thumbnail do nothing more.
     */
    public void onDragOver(DragObject dragObject, int x, int y) {    
        if (mDownPosition == null) {
            mDownPosition = new int[2];
            mDownPosition[0] = x;
            mDownPosition[1] = y;
        }        
        updateMoveState(x, y);
        if (isOutsideWorkspace(x, y)) {
            reset();
            mScrollDown = y > getHeight() / 2;
            scheduleShowHover();
        } else {            
            cancelShowHover();         
            ItemInfo info = (ItemInfo) dragObject.dragInfo;
            int[] coordinate = mapToCell(x, y);
            int index = cellToPageIndex(coordinate);
            if (!mMoved || index < 0) {
                reset();
            } else {
                if (mHighlightedIndex != index) {
                    ScreenThumbView thumb = 
                            (ScreenThumbView) mContentLayout.getChildAt(coordinate[0], coordinate[1]);
                    boolean green = thumb.canDrop(info.spanX, info.spanY);
                    highlightThumb(thumb, green);
                    mHighlightedIndex = index;
                    mTargetIndex = index;
                    // The pending label runnable from the previous thumbnail is dropped. A green
                    // thumbnail hides the label and reposts the runnable after LABEL_DELAY; a red
                    // one shows the label and posts nothing.
                    mHandler.removeCallbacks(mDismissLabelRunnable);
                    if (green) {
                        mLabelView.setVisibility(GONE);
                        mHandler.postDelayed(mDismissLabelRunnable, LABEL_DELAY);
                    } else {
                        mLabelView.setVisibility(VISIBLE);
                    }
                }
            }
        }
    }    
    
    /**
     * Clears each thumbnail's bitmap and removes all thumbnails. Clearing mInitialized makes the
     * next open rebuild them.
     */
    public void release() {
        if (mInitialized) {
            close(); 
            int count = mContentLayout.getItemCount();
            for (int i = 0; i < count; i++) {
                int[] coordinate = indexToCell(i);
                ScreenThumbView thumb = (ScreenThumbView) mContentLayout.getChildAt(coordinate[0], coordinate[1]);
                if (thumb != null) {
                    thumb.clearThumbnail();                    
                }
            }
            mContentLayout.removeAllViews();
            mInitialized = false;
        }
    }

    /**
     * Runs only while open and first drops drag feedback, the hover post and any running
     * animation. If no thumbnail exists at mTargetIndex, the thumbnail at the workspace's current
     * page is measured instead.
     */
    public synchronized void close() {
        if (mOpened) {
            mOpened = false;
            reset();
            cancelShowHover();
            cancelAnimations();
            View targetView = mContentLayout.getChildAt(mTargetIndex);            
            if (targetView == null) {
                targetView = mContentLayout.getChildAt(mWorkspace.getCurrentPage());
            }
            int[] startXY = new int[2];
            mLauncher.getDragLayer().getLocationInDragLayer(targetView, startXY);
            int[] startWH = new int[] {targetView.getMeasuredWidth(),
                    targetView.getMeasuredHeight()};
            // Each value is (position + size) / 2 per axis, so x 100 with width 60 gives 80. The
            // pivot fractions are start over end values.
            float[] startCenter = new float[] {
                    (startXY[0] + startWH[0]) / 2.0f,
                    (startXY[1] + startWH[1]) / 2.0f};

            int[] endXY = new int[2];
            mLauncher.getDragLayer().getLocationInDragLayer(this, endXY);
            int[] endWH = new int[] {getMeasuredWidth(), getMeasuredHeight()};
            float[] endCenter = new float[] {(endXY[0] + endWH[0]) / 2.0f,
                    (endXY[1] + endWH[1]) / 2.0f};

            float[] xs = new float[] {endXY[0] ,startCenter[0] - endCenter[0]};
            float[] ys = new float[] {endXY[1], startCenter[1] - endCenter[1]};

            zoomOutAnimation(this,
                    new PreviewFadeOutListener(this),
                    startCenter[0] / endCenter[0],
                    startCenter[1] / endCenter[1],
                    xs, ys);
            GnUtils.applyWindowStyle(mLauncher.getWindow());
        }        
    }

    public synchronized boolean isOpened() {
        return mOpened;
    }

    public void setWorkspace(Workspace workspace) {
        mWorkspace = workspace;        
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContentLayout = (CellLayout) findViewById(R.id.preview_content);
        mContentLayout.setGridSize(mColumns, mRows);
        mScrollView = (ScrollView) findViewById(R.id.preview_scroller);
        mLabelView = (TextView) findViewById(R.id.preview_label);
        mHintView = findViewById(R.id.new_page_hint);
        mCellSpacing = mContentLayout.getCellHeight() + mContentLayout.getHeightGap();        
    } 
    
    /**
     * Clearing mDownPosition and mMoved makes the next drag record a fresh start point and wait
     * for a new 30 px move before highlighting.
     */
    public synchronized void open() {     
        if (!mOpened) {
            GnUtils.applyWindowOverlay(mLauncher.getWindow());
            mOpened = true;
            mMoved = false;
            mDownPosition = null;
            cancelAnimations();
            initThumbnails();
            zoomInAnimation(this, new PreviewFadeInListener(this));
        }
    }       
}
