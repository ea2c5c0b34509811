/*
 * Hosts the dock row. After inflation it wraps one HotseatCellLayout, sets that layout's top
 * padding and fixes it to a one-row grid capped at MAX_CELLS. It also builds slide animators that
 * move translationY between the layout's translation offset and 0. Callers get the show animator
 * with a duration, or the hide animator, and each getter first puts this view on a hardware layer.
 * animateToState fades the cell layout's alpha when the state flips between NORMAL and SMALL.
 * setLauncher must be called before notifyCellSelected can forward a selection to the launcher.
 */
package com.android.launcher2;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.peldanex.interpolator.InterpolatorManager;

public class Hotseat extends FrameLayout {

    private static final String TAG =  "Hotseat";

    /**
     * Cap on dock cells, handed to the cell layout in onFinishInflate; HotseatCellLayout also uses
     * it as its default cap.
     */
    public static final int MAX_CELLS = 4;
    /**
     * Both flags are read once in the constructor, and both must be true for the landscape index
     * mapping to apply.
     */
    private boolean supportsLandscape;
    private boolean isLandscape;

    /**
     * Built by createAnimators at the end of onFinishInflate, so the getters need inflation to
     * have finished.
     */
    private ObjectAnimator showAnimator;
    private ObjectAnimator hideAnimator;

    /**
     * Set in onFinishInflate from the child with id layout; notifyCellSelected checks it for null,
     * and the other methods need inflation to have finished.
     */
    HotseatCellLayout cellLayout;
    private Launcher mLauncher;

    /**
     * Starts NORMAL; only animateToState changes it.
     */
    private State state = State.NORMAL;

    public Hotseat(Context context) {
        this(context, null);
    }

    public Hotseat(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Hotseat(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        supportsLandscape = context.getResources().getBoolean(R.bool.landscape_allowed);
        // Orientation is sampled at construction only, so a later configuration change reaches
        // only a newly built view.
        int orientation = context.getResources().getConfiguration().orientation;
        isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
    private void enableHardwareLayer(View v) {
        v.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    private boolean isLandscapeLayout() {
        return isLandscape && supportsLandscape;
    }

    /**
     * The show slide runs from the layout's offset to 0 with a cubic-out curve, and its duration
     * is set on each getShowAnimator call. The hide slide runs from 0 to the offset over the
     * configured wrap duration. The offset is read once here.
     */
    private void createAnimators() {
        PropertyValuesHolder pvhTranslate = PropertyValuesHolder.ofFloat("translationY",
                cellLayout.getTranslationOffset(), 0f);
        showAnimator = AnimatorFactory.ofPropertyValuesHolder(this, pvhTranslate);
        showAnimator.setInterpolator(InterpolatorManager.getInstance()
                .getInterpolator("B1-OutCubic"));
        showAnimator.addListener(new HotseatShowListener(this));

        int duration = getResources().getInteger(R.integer.config_workspaceHotseatWrapDuration);
        pvhTranslate = PropertyValuesHolder.ofFloat("translationY", 0f,
                cellLayout.getTranslationOffset());
        hideAnimator = AnimatorFactory.ofPropertyValuesHolder(this, pvhTranslate);
        hideAnimator.setDuration(duration);
        hideAnimator.addListener(new HotseatHideListener(this));
    }

    /**
     * In a landscape layout the result depends only on size, and index is ignored: with 4 cells
     * and size 1 it gives 4-1-1 = 2. Otherwise index is returned unchanged.
     */
    int reverseIndex(int index, int size) {
        return isLandscapeLayout() ? cellLayout.getCellCount() - size - 1 : index;
    }

    /**
     * A landscape layout maps every index to 0; otherwise the index passes through.
     */
    int resolveIndex(int index) {
        return isLandscapeLayout() ? 0 : index;
    }

    /**
     * A landscape layout counts from the other end: with 4 cells, index 0 maps to 3 and index 3
     * maps to 0. Otherwise the result is always 0.
     */
    int mirrorIndex(int index) {
        return isLandscapeLayout() ? cellLayout.getCellCount() - (index + 1) : 0;
    }


    public ObjectAnimator getShowAnimator(int duration) {
        enableHardwareLayer(this);
        // The duration is set on the shared instance, so it stays in effect for later starts until
        // another call changes it.
        showAnimator.setDuration(duration);
        return showAnimator;
    }
    
    public void notifyCellSelected(int cell){
    	if(cellLayout!=null){
    		mLauncher.updateCurrentPage(cellLayout, cell);
    	}
    }
    
    boolean isFull() {
        return cellLayout.isFull();
    }

    public CellLayout getCellLayout() {
        return cellLayout;
    }

    void compactCells() {
        cellLayout.compact();
    }


    void clearCells() {
        cellLayout.removeAllViewsInLayout();
    }

    public ObjectAnimator getHideAnimator() {
        enableHardwareLayer(this);
        return hideAnimator;
    }

    /**
     * Returns null when the state is unchanged or when not animating, and in the latter case the
     * alpha is set at once. Leaving NORMAL fades from 1 to 0; any other change fades from 0 to 1.
     * The caller must start the returned animator.
     */
    public Animator animateToState(State newState, boolean animate) {
        if (state == newState) {
            return null;
        }
        boolean fadeIn = (state == State.NORMAL);
        this.state = newState;

        float finalBgAlpha = fadeIn ? 1f : 0f;
        float finalAlpha = fadeIn ? 0f : 1f;

        final View target = cellLayout;

        if (animate) {
            int duration = getResources().getInteger(R.integer.config_dropAnimMaxDuration);
            ObjectAnimator animator = ObjectAnimator.ofFloat(target, "alpha", finalBgAlpha,
                    finalAlpha).setDuration(duration);
            animator.addListener(new HotseatFadeListener(this, target, finalAlpha));
            return animator;
        } else {
            target.setAlpha(finalAlpha);
        }
        return null;
    }

    public void setLauncher(Launcher launcher) {
    	mLauncher = launcher;
    }

    @Override
    protected void onFinishInflate() {
    	super.onFinishInflate();
    	// The top padding centres one cell vertically within the dock, which the launcher makes
    	// hotseatHeight tall, then lifts it by the tab host height on phones.
    	final int statusBarHeight = AmisysHelper.getInstance().hotseatHeight;
		int maxCellHeight = AmisysHelper.getInstance().helper.cellHeight;
		// Example: a 120-pixel dock and a 96-pixel cell give (120-96)/2 = 12, and subtracting a
		// larger tab host height makes the padding negative.
		int topPadding = (statusBarHeight - maxCellHeight)/2;
		int tabhost_height = getResources().getDimensionPixelSize(R.dimen.tabhost_height);
		if(GnUtils.isTabletLayout()){
			tabhost_height = 0;
		}
		
		topPadding -= tabhost_height;
		cellLayout = (HotseatCellLayout) findViewById(R.id.layout);
    	// Clipping is turned off so that children placed into the padding, including a negative
    	// one, still draw.
    	cellLayout.setClipChildren(false);
        cellLayout.setClipToPadding(false);
        cellLayout.setPadding(0, topPadding, 0, 0);

        cellLayout.setFixedLayout(true);
        cellLayout.setMaxCells(MAX_CELLS);
        // Starts with one column; HotseatCellLayout widens the grid as items are added.
        cellLayout.setGridSize(1, 1);
        clearCells();
        // Runs last because it reads the translation offset from cellLayout, which is assigned
        // above.
        createAnimators();
    }

    public enum State {
        NORMAL,
        SMALL
    }
    
}
