/*
 * Shows a row of page indicator dots, one child view per page, each holding a normal and a
 * selected image stacked together, and cross-fades them as the pages scroll. The constructor loads
 * optional custom images from shared preferences, then inflates the starting set of indicators.
 * Callers set the selected dot with setPage, choose its neighbours with updateNeighbors, and then
 * feed scroll progress to setScrollOffset, which fades only those neighbours. resetState clears
 * the neighbours and forces the next updateNeighbors call to rebuild them. Layout places the
 * children left to right at a fixed size with fixed spacing.
 */
package com.android.launcher2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.launcher2.iconcache.ThemeManagerHelper;
import com.obtatec.deploy.CarefreeConfigure;

public class LauncherIndicator extends ViewGroup {

    private static final String TAG = "LauncherIndicator";

    /**
     * Sentinel for "no page chosen yet"; getChildAt returns null for it, so code that passes it on
     * (setPage on its first call) simply gets no view.
     */
    private static final int NO_PAGE = -1;

    /**
     * Indicator of the page after the current one
     */
    private View mNextView;

    /**
     * Indicator of the current page
     */
    private View currentView;

    /**
     * Indicator of the page before the current one
     */
    private View prevView;

    /**
     * Whether the first and last pages count as neighbours of each other; updateNeighbors sets it
     * and resetState clears it.
     */
    private boolean mWrapAround;
    /**
     * Set by resetState so the next updateNeighbors call rebuilds the neighbours even for the same
     * page; updateNeighbors clears it once it has done so.
     */
    private boolean mResetPending;

    /**
     * Page last passed to updateNeighbors; a repeat call with the same page returns early unless a
     * reset is pending.
     */
    private int mLastIndex = NO_PAGE;
    /**
     * Page currently drawn as selected by setPage.
     */
    private int mCurrentIndex = NO_PAGE;

    private int mIndicatorWidth = 0;
    private int mIndicatorHeight = 0;
    private int mIndicatorSpacing = 0;

    private LayoutInflater mInflater;

    private Context mContext = null;

    /**
     * Custom images shared by every indicator; each is null when no path is configured, and
     * addPage then keeps the layout's own images.
     */
    private Drawable mNormalDrawable = null;
    private Drawable mSelectedDrawable = null;

    public LauncherIndicator(Context context) {
        this(context, null);
    }

    public LauncherIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LauncherIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mInflater = LayoutInflater.from(context);

        Resources res = getResources();

        final int pageCount = res.getInteger(
                R.integer.config_workspaceDefaultScreenIndEx);

        mContext = context;
        // Must run before addPages, because addPage reads mNormalDrawable and mSelectedDrawable.
        loadDrawables();

        mIndicatorWidth = getResources().getDimensionPixelSize(
                R.dimen.launcher_indicator_width);
        mIndicatorHeight = getResources().getDimensionPixelSize(
                R.dimen.launcher_indicator_width);
        mIndicatorSpacing = getResources().getDimensionPixelSize(
                R.dimen.launcher_indicator_spacing);

        addPages(pageCount);
    }

    /**
     * Fades p1 toward its normal image and p2 toward its selected image by the absolute progress:
     * at 0.75, p1 shows normal 0.75 and selected 0.25, and p2 shows the reverse. Either view may
     * be null and is then skipped.
     */
    private void fadePages(float someProgress,
                          View p1, View p2) {
        float progress = Math.abs(someProgress);

        if (p1 != null) {
            ImageView p1i = (ImageView) p1.findViewById(R.id.normal_icon);
            ImageView p1s = (ImageView) p1.findViewById(R.id.selected_icon);
            p1i.setAlpha(progress);
            p1s.setAlpha(1 - progress);
        }
        if (p2 != null) {
            ImageView p2i = (ImageView) p2.findViewById(R.id.normal_icon);
            ImageView p2s = (ImageView) p2.findViewById(R.id.selected_icon);
            p2i.setAlpha(1 - progress);
            p2s.setAlpha(progress);
        }
    }

    private void addPages(int pageCount) {
        for (int i = 0; i < pageCount; i++) {
            addPage();
        }
    }

    /**
     * Shows exactly one of the two stacked images by setting alpha to 0 or 1; a null page, such as
     * a missing neighbour, is ignored.
     */
    private void setPageSelected(View page, boolean isSelected) {
        ImageView normalIcon;
        ImageView selectedIcon;
        if (page != null) {
            normalIcon = (ImageView) page.findViewById(R.id.normal_icon);
            selectedIcon = (ImageView) page.findViewById(R.id.selected_icon);
            if (isSelected) {
                normalIcon.setAlpha(0.0f);
                selectedIcon.setAlpha(1.0f);
            } else {
                normalIcon.setAlpha(1.0f);
                selectedIcon.setAlpha(0.0f);
            }
        }
    }

    private String getNormalPicPath() {
        SharedPreferences pref = CarefreeConfigure.getSharedPreferences(mContext);
        return CarefreeConfigure.getIndicatorPicNormal(pref, "");
    }

    private String getSelectedPicPath() {
        SharedPreferences pref = CarefreeConfigure.getSharedPreferences(mContext);
        return CarefreeConfigure.getIndicatorPicSelected(pref, "");
    }

    /**
     * Returns null for a null or empty path, so no custom image is applied; otherwise wraps the
     * bitmap that the theme helper loads for the path.
     */
    private Drawable loadDrawable(String imgPath) {
        Bitmap bmp = null;
        BitmapDrawable draw = null;

        if (imgPath == null || imgPath.isEmpty()) {
            return null;
        }

        bmp = ThemeManagerHelper.getInstance().loadBitmap(imgPath);
        draw = new BitmapDrawable(bmp);

        return draw;
    }

    private void loadDrawables() {
        mNormalDrawable = loadDrawable(getNormalPicPath());
        mSelectedDrawable = loadDrawable(getSelectedPicPath());
    }

    /**
     * Cross-fades the indicators of neighbouring pages according to the
     * scroll offset.
     *
     * @param offset the progress between potentially two views
     */
    public void setScrollOffset(float offset) {
        if (currentView != null) {
            // A positive offset fades between the previous and the current
            // view, otherwise between the current and the next view.
            if (offset > 0) {
                // Example: offset 0.25 gives progress 0.75, so the previous dot is 0.25 selected
                // and the current dot is 0.75 selected; at offset 1 the previous dot is fully
                // selected. For offset -0.25, the current dot stays 0.75 selected and the next dot
                // is 0.25 selected.
                fadePages(offset -1, prevView, currentView);
            } else {
                fadePages(offset, currentView, mNextView);
            }
        }
    }

    /**
     * Updating what childView's should be considered previous neighbors and
     * next neighbors
     *
     * @param wrapAroundOverride whether the first and last pages are neighbours
     * @param newPage the index of the new current page
     */
    public void updateNeighbors(boolean wrapAroundOverride, int newPage) {
        // Out-of-range pages leave the current neighbours unchanged.
        if (newPage < 0 || newPage >= getChildCount()) {
            return;
        } else {
            if (mLastIndex != newPage) {
                mLastIndex = newPage;
            } else if (!mResetPending) {
                // Same page again: only go on when a reset is pending.
                return;
            }
        }

        int count = getChildCount();
        mWrapAround = wrapAroundOverride;
        mResetPending = false;

        currentView = getChildAt(newPage);
        // First page with wrap-around and more than one page: the previous neighbour is the last
        // page. With two pages, count-1 equals newPage+1, so both neighbours are the same child at
        // index 1.
        if (mWrapAround && !(count  == 1) && newPage == 0) {
            if (!(count -1 == newPage+1)) {
                prevView = getChildAt(count -1);
                mNextView = getChildAt(newPage+1);
            } else {
                prevView = mNextView = getChildAt(newPage+1);
            }
        } else if (newPage == count-1 && !(count == 1) && mWrapAround) {
            if (!(newPage-1==0)) {
                prevView = getChildAt(newPage-1);
                mNextView = getChildAt(0);
            } else {
                prevView = mNextView = getChildAt(newPage-1);
            }
        } else {
            // Without wrap-around, the neighbours at the ends are out of range, so getChildAt
            // yields null and fadePages skips them.
            prevView = getChildAt(newPage-1);
            mNextView = getChildAt(newPage+1);
        }
    }

    /**
     * Set the mCurrentIndex position that should be represented.
     *
     * @param whichPage the index of the page to mark as selected
     */
    public void setPage(int whichPage) {
        if (whichPage < 0 || whichPage > getChildCount()-1) {
            return;
        }
        DebugLog.d(TAG,"page = " + whichPage + ", mCurrentIndex = " + mCurrentIndex);
        // On the first call mCurrentIndex is NO_PAGE, so there is no view to deselect.
        setPageSelected(getChildAt(mCurrentIndex), false);
        mCurrentIndex = whichPage;
        setPageSelected(getChildAt(mCurrentIndex), true);
    }

    /**
     * Width is pageCount indicators plus the gaps between them; for example, 5 pages of width 10
     * with spacing 4 give 50 + 16 = 66.
     */
    public void resizeForPages(int pageCount) {
        LayoutParams params = getLayoutParams();
        params.width = pageCount * mIndicatorWidth
                + (pageCount - 1) * mIndicatorSpacing;
    }

    /**
     * Deselects the three neighbour views and resets mLastIndex, so the next updateNeighbors call
     * with any valid page rebuilds the neighbours.
     */
    public void resetState() {
        mResetPending = true;
        mWrapAround = false;
        mLastIndex = NO_PAGE;

        setPageSelected(currentView, false);
        setPageSelected(prevView, false);
        setPageSelected(mNextView, false);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
            int bottom) {
        // Children that are GONE take no slot; each visible child gets a fixed-size box at the top
        // padding, and the next box starts one width plus one spacing to the right.
        int childCount = getChildCount();
        int thisX = getPaddingLeft();
        for (int i = 0; i < childCount; i++) {
            View v = getChildAt(i);
            if (v.getVisibility() != GONE) {
                int childWidth = mIndicatorWidth;
                int childHeight = mIndicatorHeight;

                int childTop = getPaddingTop();

                v.layout(thisX, childTop, thisX + childWidth, childTop
                        + childHeight);
                thisX += childWidth + mIndicatorSpacing;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view's own size comes from the default measurement of the given specs; each child is
        // then forced to exactly the indicator size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(
                    MeasureSpec.makeMeasureSpec(mIndicatorWidth,
                            MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(mIndicatorHeight,
                            MeasureSpec.EXACTLY));
        }
    }

    public void removePage(int index) {
        // Ignores any index outside 0 to getChildCount()-1.
        if (index > NO_PAGE && index < getChildCount()) {
            removeViewAt(index);
        }
    }

    public boolean isResetPending() {
        return mResetPending;
    }

    public void addPage() {
        View newPageIndicator = mInflater.inflate(
                R.layout.launcher_indicator_layout, null);
        ImageView normalImage = (ImageView) newPageIndicator.findViewById(R.id.normal_icon);
        ImageView selectedImage = (ImageView) newPageIndicator.findViewById(R.id.selected_icon);
        // Custom images are applied only when both loaded, so a page never mixes a custom image
        // with a layout default.
        if (mNormalDrawable != null && mSelectedDrawable != null) {
            normalImage.setImageDrawable(mNormalDrawable);
            selectedImage.setImageDrawable(mSelectedDrawable);
        }
        addView(newPageIndicator);
    }

    public void removeLastPage() {
        // With no children the index is -1, and removePage ignores it.
        int index = getChildCount() - 1;
        removePage(index);
    }
}
