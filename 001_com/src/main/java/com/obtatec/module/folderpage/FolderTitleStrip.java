/*
 * Shows three titles for a ViewPager (the previous, current and next page titles) and slides,
 * scales and fades them as the pager scrolls. setViewPager installs mPageObserver as the pager's
 * page-change listener and, through onAdapterChanged, as the adapter's data-set observer.
 * updateText fills the titles from the adapter's page titles and measures them, and layoutTitles
 * places them from the current item and scroll offset. onLayout calls layoutTitles with force, so
 * every layout pass re-places the titles. The flags mUpdatingText and mUpdatingLayout let
 * updateText and layoutTitles call each other without recursing and stop text changes from
 * requesting a new layout.
 */
package com.obtatec.module.folderpage;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.launcher2.FolderEditText;
import com.android.launcher2.GnUtils;
import com.android.launcher2.Launcher;
import com.android.launcher2.LauncherAppState;
import com.obtatec.module.theme.PaletteManager;

import java.lang.ref.WeakReference;

public class FolderTitleStrip extends ViewGroup {
    private static final String TAG = "FolderTitleStrip";
    /**
     * The constructor reads these by index: 0 is the text appearance, 1 the text size and 3 the
     * gravity.
     */
    private static final int[] ATTRS = new int[] {
            android.R.attr.textAppearance,
            android.R.attr.textSize,
            android.R.attr.textColor,
            android.R.attr.gravity
    };

    private static final int[] ALL_CAPS_ATTRS = new int[] {
            android.R.attr.textAllCaps
    };

    /**
     * Alpha of the side titles; (int) (255 * 0.6f) gives 153.
     */
    private static final float DEFAULT_TEXT_ALPHA = 0.6f;
    private static final int TEXT_SIDE_PADDING = 16;

    private static TextStyle sTextStyler;
    static {
        // Picks the text styler once per process by platform level: AllCapsStyle on Ice Cream
        // Sandwich and later, SingleLineStyle otherwise.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            sTextStyler = new AllCapsStyle();
        } else {
            sTextStyler = new SingleLineStyle();
        }
    }

    /**
     * Alpha byte (0 to 255) for the side titles, and the faded end of the current title's alpha.
     */
    private int mTextAlpha;
    private float mTextMinPadding = 20;
    private float mTextSize = 18.0f;
    private float mScaleFactor = 0.5f;
    protected boolean mInteractionDisabled = false;

    TextView mPrevTitle;
    FolderEditText mCurrentTitle;
    TextView mNextTitle;

    int mTextColor;

    int mLastPosition = -1;
    private int mPendingPage = -1;
    private int mShadowDy = 4;
    private int mShadowDx = 0;
    private PaletteManager mThemeManager;

    private int mGravity;

    private int mTitlePadding;

    /**
     * Page whose titles are loaded; -1 makes the next layoutTitles reload the text.
     */
    private int mCurrentPage = -1;
    /**
     * Scroll offset last laid out; -1 means none yet, which onLayout treats as 0.
     */
    float mCurrentOffset = -1;

    private final TitleStripPageObserver mPageObserver = new TitleStripPageObserver(this);

    ViewPager mViewPager;
    /**
     * Weak, so the strip does not keep an old adapter alive; setViewPager uses it to find the
     * adapter to unregister from.
     */
    private WeakReference<PagerAdapter> mAdapterRef;

    /**
     * True while updateText runs; requestLayout is ignored meanwhile.
     */
    private boolean mUpdatingText;
    /**
     * True while layoutTitles runs; keeps updateText from starting a nested layout.
     */
    private boolean mUpdatingLayout;

    public FolderTitleStrip(Context context) {
        this(context, null);
    }

    public FolderTitleStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        final ViewGroup.LayoutParams lp =
                new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // All three children wrap their content; their real sizes come from the measure calls in
        // onMeasure and updateText.
        mPrevTitle = new TextView(context);
        addView(mPrevTitle, lp);

        mCurrentTitle = new FolderEditText(context);
        addView(mCurrentTitle, lp);

        mNextTitle = new TextView(context);
        addView(mNextTitle, lp);

        final TypedArray array = context.obtainStyledAttributes(attrs, ATTRS);
        final int textAppearance = array.getResourceId(0, 0);
        Resources res = context.getResources();
        // folder title text color resource
        int titleColor = res.getColor(R.color.workspace_icon_text_color);
        // Runs before setTextAlpha, while mTextAlpha is still 0, so the side titles stay fully
        // transparent until setTextAlpha runs below.
        setTextColor(titleColor);
        setClipChildren(false);

        // The view alpha of each title starts at 0; fadeTitles animates the side titles' alpha.
        mPrevTitle.setAlpha(0.0f);
        mPrevTitle.setGravity(Gravity.CENTER);
        mPrevTitle.setTextSize(mTextSize);

        mCurrentTitle.setAlpha(0.0f);
        mCurrentTitle.setGravity(Gravity.CENTER);
        mCurrentTitle.setTextSize(mTextSize);
        // Matches the 1.2 scale that layoutTitles gives the current title when it is centered.
        mCurrentTitle.setScaleX(1.2f);
        mCurrentTitle.setScaleY(1.2f);
        int paddingCenter = mCurrentTitle.getPaddingTop();
        // The left padding takes the title's own top padding; the other sides become 0.
        mCurrentTitle.setPadding(paddingCenter, 0, 0, 0);

        mNextTitle.setAlpha(0.0f);
        mNextTitle.setGravity(Gravity.CENTER);
        mNextTitle.setTextSize(mTextSize);

        final int textSize = array.getDimensionPixelSize(1, 0);
        // A size of 0 means the attribute was absent, so the default mTextSize set above stays.
        if (textSize != 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }

        mThemeManager = PaletteManager.getInstance(context.getApplicationContext());
        // The color listener is registered only while arrange mode is on.
        if (mThemeManager.isArrangeEnabled()) {
            mThemeManager.setColorListener(new TitleStripPageListener(this));
        }
        updateTextStyle();

        // Vertical placement defaults to bottom when the attribute is missing; the array is
        // recycled only after its last read.
        mGravity = array.getInteger(3, Gravity.BOTTOM);
        array.recycle();

        // Read after updateTextStyle, so it reflects any theme color applied there.
        mTextColor = mCurrentTitle.getTextColors().getDefaultColor();
        setTextAlpha(DEFAULT_TEXT_ALPHA);

        mPrevTitle.setMaxEms(6);
        mCurrentTitle.setEllipsize(TextUtils.TruncateAt.END);
        mCurrentTitle.setMaxEms(6);
        mNextTitle.setMaxEms(6);
        if (textAppearance != 0) {
            TypedArray allCapsArray = context.obtainStyledAttributes(textAppearance,
                    ALL_CAPS_ATTRS);
            allCapsArray.getBoolean(0, false);
            allCapsArray.recycle();
        }
        mPrevTitle.setSingleLine();
        mCurrentTitle.setSingleLine();
        mNextTitle.setSingleLine();

        final float density = context.getResources().getDisplayMetrics().density;
        mTitlePadding = 0;
    }

    final void updateTextStyle() {
        // Does nothing without arrange mode; the color and shadow steps also require
        // canShowShadow.
        if (mThemeManager != null && mThemeManager.isArrangeEnabled()) {
            int color = GnUtils.getTextColor();
            if (color != mTextColor && canShowShadow()) {
                setTextColor(color);
            }
            if (!mThemeManager.isOptimizeEnabled() && canShowShadow()) {
                mPrevTitle.setShadowLayer(15.0f, mShadowDx, mShadowDy, 0x33000000);
                mCurrentTitle.setShadowLayer(15.0f, mShadowDx, mShadowDy, 0x33000000);
                mNextTitle.setShadowLayer(15.0f, mShadowDx, mShadowDy, 0x33000000);
            }
        }
    }

    private static void applyTextStyle(TextView text) {
        sTextStyler.apply(text);
    }

    private void setCurrentTextAlpha(float alpha) {
        // Interpolates from the side-title alpha to opaque: with mTextAlpha 153 and alpha 0.5, the
        // result is 153 + (int) (102 * 0.5) = 204.
        final int alphaInt = mTextAlpha + (int) ((255 - mTextAlpha) * alpha);
        // Keeps the RGB of mTextColor and replaces its alpha byte.
        final int color = (alphaInt << 24) | (mTextColor & 0x00ffffff);
        mCurrentTitle.setTextColor(color);
    }

    private boolean canShowShadow() {
        Launcher launcher = LauncherAppState.getInstance().getLauncher();

        // The theme color and shadows apply only outside edit mode, smart arrange preview and hide
        // mode.
        if (launcher.getState() != Launcher.State.EDIT_MODE && !launcher.isSmartArrangePreview()
                && !launcher.mHideAppsManager.isHideModeEnabled()) {
            return true;
        }
        return false;
    }

    public FolderEditText getCurrentTitle() {
        return mCurrentTitle;
    }

    void layoutTitles(int curItem, float itemOffset, boolean force) {
        // A page change reloads and remeasures the texts first; otherwise an unforced call with
        // the same offset has nothing to move.
        if (curItem != mCurrentPage) {
            updateText(curItem, mViewPager.getAdapter());
        } else if (!force && itemOffset == mCurrentOffset) {
            return;
        }
        mUpdatingLayout = true;

        final int prevTitleWidth = mPrevTitle.getMeasuredWidth();
        final int currTitleWidth = mCurrentTitle.getMeasuredWidth();
        final int nextTitleWidth = mNextTitle.getMeasuredWidth();
        final int halfCurrentWidth = currTitleWidth / 2;

        final int stripWidth = getWidth();
        final int stripHeight = getHeight();
        final int paddingTop = getPaddingTop();
        final int paddingBottom = getPaddingBottom();

        // The current title's center travels between 20 plus half its width and the strip width
        // minus the same amount.
        final int textPaddedLeft = 20 + halfCurrentWidth;
        final int textPaddedRight = stripWidth - 20 - halfCurrentWidth;
        // Shift the offset by half a page and wrap it back into [0, 1]
        float pageOffset = itemOffset + 0.5f;
        if (pageOffset > 1.0f) {
            pageOffset -= 1.0f;
        }
        // With a strip of 1000 and a title of 200 (range 120 to 880): itemOffset 0 gives
        // pageOffset 0.5 and xpos = 880 - 380 - 100 = 400, which centers the title; 0.25 gives
        // 0.75 and xpos 210; 0.6 wraps to 0.1 and xpos 704. The title slides left as the offset
        // grows and reappears from the right.
        final int xpos = stripWidth - textPaddedLeft
                - (int) ((textPaddedRight - textPaddedLeft) * pageOffset) -
                currTitleWidth / 2;
        final int currentRight = xpos + currTitleWidth;

        final int prevBaseline = mPrevTitle.getBaseline();
        final int currBaseline = mCurrentTitle.getBaseline();
        final int nextBaseline = mNextTitle.getBaseline();
        // Aligns baselines: each title is pushed down by how far its baseline sits above the
        // deepest one.
        final int maxBaseline = Math.max(Math.max(prevBaseline, currBaseline), nextBaseline);
        final int prevTopOffset = maxBaseline - prevBaseline;
        final int nextTopOffset = maxBaseline - nextBaseline;
        int currTopOffset = maxBaseline - currBaseline;

        final int prevBottomOffset = prevTopOffset + mPrevTitle.getMeasuredHeight();
        final int nextBottomOffset = nextTopOffset + mNextTitle.getMeasuredHeight();
        final int currBottomOffset = currTopOffset + mCurrentTitle.getMeasuredHeight();
        // Height of the baseline-aligned block, used to center or bottom-align it.
        final int maxTextHeight = Math.max(Math.max(prevBottomOffset, nextBottomOffset),
                currBottomOffset);

        final int vgrav = mGravity & Gravity.VERTICAL_GRAVITY_MASK;
        int prevTop, currTop, nextTop;
        switch (vgrav) {
            // Any vertical gravity other than center or bottom is treated as top.
            default:
            case Gravity.TOP:
                currTop = paddingTop + currTopOffset;
                nextTop = paddingTop + nextTopOffset;
                prevTop = paddingTop + prevTopOffset;
                break;
            case Gravity.CENTER_VERTICAL: {
                final int nonContentTop = paddingTop;
                final int nonContentBottom = stripHeight - paddingBottom;
                // Half of the space left between the paddings once the block height is removed.
                int centeredTop = (nonContentBottom - nonContentTop - maxTextHeight) / 2;
                currTop = centeredTop + currTopOffset;
                nextTop = centeredTop + nextTopOffset;
                prevTop = centeredTop + prevTopOffset;
                break;
            }
            case Gravity.BOTTOM: {
                final int bottomGravTop = stripHeight - paddingBottom - maxTextHeight;
                currTop = bottomGravTop + currTopOffset;
                nextTop = bottomGravTop + nextTopOffset;
                prevTop = bottomGravTop + prevTopOffset;
                break;
            }
        }

        float scaleFactor;
        // Folds pageOffset into a value from 0 to 0.5 and maps it to scale 1 + 0.4 x: 1.2 when
        // centered (0.5), 1.1 at 0.25, and 1.0 halfway between pages (0).
        if (pageOffset > 0.5) {
            pageOffset = 1 - pageOffset;
            scaleFactor = 1 + (float) (pageOffset * 0.2 / 0.5);
        } else {
            scaleFactor = 1 + (float) (pageOffset * 0.2 / 0.5);
        }
        mCurrentTitle.setScaleX(scaleFactor);
        mCurrentTitle.setScaleY(scaleFactor);
        mCurrentTitle.setGravity(Gravity.CENTER_VERTICAL);
        // The folded value doubled (0 to 1) fades the current title from mTextAlpha at the halfway
        // point to opaque when centered.
        setCurrentTextAlpha(pageOffset * 2.0f);
        mCurrentTitle.layout(xpos, currTop, currentRight, currTop + mCurrentTitle.getMeasuredHeight());

        // The previous title sits at x = 20 until the current title comes within mTitlePadding of
        // it, and is then pushed left: with xpos 100, padding 0 and width 150 it starts at -50.
        final int pl = Math.min(20, xpos - mTitlePadding - prevTitleWidth);
        mPrevTitle.layout(pl, prevTop, pl + prevTitleWidth, prevTop + mPrevTitle.getMeasuredHeight());

        // Mirrors the previous title: right-aligned 20 px from the edge unless the current title
        // pushes it right.
        final int pr = Math.max(stripWidth - 20 - nextTitleWidth,
                currentRight + mTitlePadding);
        mNextTitle.layout(pr, nextTop, pr + nextTitleWidth, nextTop + mNextTitle.getMeasuredHeight());

        // Remembered so that an unforced call with the same offset can return early.
        mCurrentOffset = itemOffset;
        mUpdatingLayout = false;
        mScaleFactor = scaleFactor;
    }

    void updateText(int currentItem, PagerAdapter adapter) {
        int itemcount;
        if (adapter != null) {
            itemcount = adapter.getCount();
        } else {
            itemcount = 0;
        }
        mUpdatingText = true;

        // Side titles are empty at the ends: with 3 pages and currentItem 2, prev shows page 1,
        // current shows page 2 and next is null.
        CharSequence text = currentItem >= 1 && adapter != null ?
                adapter.getPageTitle(currentItem - 1) : null;
        mPrevTitle.setText(text);

        // A null adapter, or an item at or beyond the count, leaves the current title empty.
        mCurrentTitle.setText((adapter == null || currentItem >= itemcount) ?
                null : adapter.getPageTitle(currentItem));

        text = (currentItem + 1 < itemcount && adapter != null) ?
                adapter.getPageTitle(currentItem + 1) : null;
        mNextTitle.setText(text);

        final int w = getWidth() - getPaddingLeft() - getPaddingRight();
        final int h = getHeight() - getPaddingTop() - getPaddingBottom();
        // Children may use up to 80% of the inner width and all of the inner height.
        final int spec = MeasureSpec.makeMeasureSpec((int) (w * 0.8f), MeasureSpec.AT_MOST);
        final int spec2 = MeasureSpec.makeMeasureSpec(h, MeasureSpec.AT_MOST);
        mPrevTitle.measure(spec, spec2);
        mCurrentTitle.measure(spec, spec2);
        mNextTitle.measure(spec, spec2);

        mCurrentPage = currentItem;

        // When called from layoutTitles, the caller carries on with the layout, so no second
        // layout starts here.
        if (!mUpdatingLayout) {
            // mCurrentPage now equals the item, so this call does not re-enter updateText.
            layoutTitles(mCurrentPage, mCurrentOffset, false);
        }

        mUpdatingText = false;
    }

    /**
     * Moves the page observer to the new adapter. The weak reference does not keep the adapter
     * from being collected. Resetting mCurrentPage to -1 makes the next layout refresh the texts.
     */
    // The support library of the build keeps PagerAdapter's observer methods package-private.
    private void observe(PagerAdapter adapter, String method) {
        // Any reflection failure is rethrown as an unchecked exception.
        try {
            java.lang.reflect.Method m = PagerAdapter.class.getDeclaredMethod(method,
                    android.database.DataSetObserver.class);
            m.setAccessible(true);
            m.invoke(adapter, mPageObserver);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void onAdapterChanged(PagerAdapter oldAdapter, PagerAdapter newAdapter) {
        if (oldAdapter != null) {
            // mAdapterRef is cleared before the new adapter, if any, is stored.
            observe(oldAdapter, "unregisterDataSetObserver");
            mAdapterRef = null;
        }
        if (newAdapter != null) {
            observe(newAdapter, "registerDataSetObserver");
            mAdapterRef = new WeakReference<PagerAdapter>(newAdapter);
        }
        if (mViewPager != null) {
            // Resetting both makes the texts reload. layoutTitles then sees an unchanged offset of
            // -1 and returns, and the requested layout places the titles at offset 0 through
            // onLayout.
            mCurrentPage = -1;
            mCurrentOffset = -1;
            updateText(mViewPager.getCurrentItem(), newAdapter);
            requestLayout();
        }
    }

    public void setTitlePadding(int padding) {
        mTitlePadding = padding;
        requestLayout();
    }

    public int getTitlePadding() {
        return mTitlePadding;
    }

    public void setViewPager(ViewPager vp) {
        mViewPager = vp;
        // vp must be non-null, since it is used at once.
        final PagerAdapter adapter = mViewPager.getAdapter();
        mViewPager.setOnPageChangeListener(mPageObserver);
        // Unregisters from the adapter remembered from the previous pager, if it is still
        // reachable, and registers with this pager's adapter.
        onAdapterChanged(mAdapterRef != null ? mAdapterRef.get() : null, adapter);
    }

    public void setInteractionDisabled(boolean interactionDisabled) {
        mInteractionDisabled = interactionDisabled;
        // FolderTabStrip's onTouchEvent also checks mInteractionDisabled.
        if (interactionDisabled) {
            mPrevTitle.setEnabled(false);
            mPrevTitle.setClickable(false);
            mCurrentTitle.setEnabled(false);
            mCurrentTitle.setClickable(false);
            mNextTitle.setEnabled(false);
            mNextTitle.setClickable(false);
        } else {
            mPrevTitle.setEnabled(true);
            mPrevTitle.setClickable(true);
            mCurrentTitle.setEnabled(true);
            mCurrentTitle.setClickable(true);
            mNextTitle.setEnabled(true);
            mNextTitle.setClickable(true);
        }
    }

    public void fadeTitles(boolean fadeOut) {
        if (fadeOut) {
            // Both animators share one holder and each runs for 500 ms on its own target; the
            // current title's view alpha is not animated.
            PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f);
            ObjectAnimator oa = ObjectAnimator.ofPropertyValuesHolder(mPrevTitle, alpha);
            oa.setDuration(500).start();

            oa = ObjectAnimator.ofPropertyValuesHolder(mNextTitle, alpha);
            oa.setDuration(500).start();
        } else {
            PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f);
            ObjectAnimator oa = ObjectAnimator.ofPropertyValuesHolder(mPrevTitle, alpha);
            oa.setDuration(500).start();

            oa = ObjectAnimator.ofPropertyValuesHolder(mNextTitle, alpha);
            oa.setDuration(500).start();
        }
    }

    int getMinHeight() {
        Drawable bg = getBackground();
        // Drawable.getIntrinsicHeight returns -1 for drawables without an intrinsic size, such as
        // plain colors; the Math.max in onMeasure with the title height absorbs that.
        return bg != null ? bg.getIntrinsicHeight() : 0;
    }

    public void setTextAlpha(float textAlpha) {
        // Expects 0 to 1; 0.6f gives 153. The mask keeps only the low byte of the product.
        mTextAlpha = (int) (255.0f * textAlpha) & 0xFF;
        int color = (mTextAlpha << 24) | (mTextColor & 0x00ffffff);
        mPrevTitle.setTextColor(color);
        mNextTitle.setTextColor(color);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Undoes setViewPager: unregisters from the adapter and drops the listener and the pager,
        // so setViewPager must be called again after reattaching.
        if (mViewPager != null) {
            onAdapterChanged(mViewPager.getAdapter(), null);
            mViewPager.setOnPageChangeListener(null);
            mViewPager = null;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mViewPager != null) {
            // A negative offset (none yet) is laid out as 0; force makes layoutTitles run even
            // when nothing changed.
            final float offset = mCurrentOffset >= 0 ? mCurrentOffset : 0;
            layoutTitles(mCurrentPage, offset, true);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // The width must be exact, because the title positions are derived from the full strip
        // width.
        if (widthMode != MeasureSpec.EXACTLY) {
            throw new IllegalStateException("Must measure with an exact width");
        }
        final int minHeight = getMinHeight();
        final int padding = getPaddingTop() + getPaddingBottom();
        final int childHeightSpec = MeasureSpec.makeMeasureSpec(heightSize - padding,
                MeasureSpec.AT_MOST);
        // Same 80% width cap as in updateText, so both measure passes agree.
        final int childWidthSpec = MeasureSpec.makeMeasureSpec((int) (widthSize * 0.8f),
                MeasureSpec.AT_MOST);
        mPrevTitle.measure(childWidthSpec, childHeightSpec);
        mCurrentTitle.measure(childWidthSpec, childHeightSpec);
        mNextTitle.measure(childWidthSpec, childHeightSpec);
        if (heightMode == MeasureSpec.EXACTLY) {
            setMeasuredDimension(widthSize, heightSize);
        } else {
            // With a height that is not exact: a current title of 48 px, padding of 12 px and
            // minimum height of 64 px give 64.
            setMeasuredDimension(widthSize,
                    Math.max(minHeight, mCurrentTitle.getMeasuredHeight() + padding));
        }
    }

    @Override
    public void requestLayout() {
        // setText on the children calls requestLayout; while updateText runs, the call is dropped,
        // because updateText measures and lays out the titles itself.
        if (!mUpdatingText) {
            super.requestLayout();
        }
    }

    public void setGravity(int gravity) {
        // layoutTitles reads only the vertical bits.
        mGravity = gravity;
        requestLayout();
    }

    public void setTextColor(int color) {
        mTextColor = color;
        // The current title gets the full color; layoutTitles later overrides its alpha through
        // setCurrentTextAlpha.
        mCurrentTitle.setTextColor(color);
        // The side titles keep the stored mTextAlpha.
        final int transparentColor = (mTextAlpha << 24) | (mTextColor & 0x00ffffff);
        mPrevTitle.setTextColor(transparentColor);
        mNextTitle.setTextColor(transparentColor);
    }

    /**
     * Set the text size of all three titles.
     * @param unit The unit of the size, as in TypedValue.
     * @param size The size in the given unit.
     */
    public void setTextSize(int unit, float size) {
        mPrevTitle.setTextSize(unit, size);
        mCurrentTitle.setTextSize(unit, size);
        mNextTitle.setTextSize(unit, size);
    }
}
