/*
 * Shows one entry of a widget or shortcut page and reports short presses on it. The apply methods
 * take a provider, activity, plugin, arranged item or folder and all end in apply(), which sets
 * the name, the "X × Y" cell size and, if given, the preview drawable. onTouchEvent schedules a
 * shared pending runnable on touch down and cancels it on up or cancel, then tells the press
 * listener of the release when mPressHandled is set. The static sPressedWidget and
 * sLayoutSuspended are shared by every entry.
 */
package com.android.launcher2;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An entry of the widget and shortcut pages: a preview, a name and the cell size. A touch held
 * for a short while tells the press listener, and only one entry is pressed at a time.
 */
public class PagedViewWidget extends LinearLayout {
    /**
     * How long a finger must stay down before the pending press runnable runs.
     */
    private static final int SHORT_PRESS_DELAY_MS = 120;
    /**
     * Shared by all entries: while it is non-null, a touch down on any entry schedules no new
     * press; resetShortPressTarget clears it.
     */
    static PagedViewWidget sPressedWidget;
    /**
     * Starts true, so entries drop their preview drawables on detach until
     * setLayoutSuspended(false) is called.
     */
    private static boolean sLayoutSuspended = true;

    PagedViewWidgetListener mPressListener;
    /**
     * Set outside this file; onTouchEvent reports a release and clears it only while it is true.
     */
    boolean mPressHandled;
    /**
     * Created on the first touch down and reused, so removeCallbacks in onTouchEvent cancels the
     * same instance that was posted.
     */
    private WidgetPendingRunnable mPendingPress;
    private ImageView mPreview;
    private TextView mName;
    private TextView mDims;

    public PagedViewWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** While suspended (the default), a widget taken out of the window drops its preview. */
    static void setLayoutSuspended(boolean suspended) {
        sLayoutSuspended = suspended;
    }

    /**
     * Lets a new press be scheduled on any entry again.
     */
    static void resetShortPressTarget() {
        sPressedWidget = null;
    }

    void setShortPressListener(PagedViewWidgetListener listener) {
        mPressListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mPreview = (ImageView) findViewById(R.id.widget_preview);
        mName = (TextView) findViewById(R.id.widget_name);
        mDims = (TextView) findViewById(R.id.widget_dims);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the drawable on detach lets a preview bitmap be released while the entry is off
        // screen; the name and size texts are kept.
        if (sLayoutSuspended) {
            mPreview.setImageDrawable(null);
        }
    }

    /**
     * Common sink of every applyFrom method; the name doubles as the preview's content description
     * for accessibility.
     */
    private void apply(CharSequence name, int spanX, int spanY, Drawable preview) {
        mName.setText(name);
        mPreview.setContentDescription(name);
        // A 2 by 3 widget shows "2 × 3", with the multiplication sign between spaces.
        mDims.setText(spanX + " \u00d7 " + spanY);
        // A null preview keeps whatever drawable the ImageView already holds, so applyPreview can
        // supply it later.
        if (preview != null) {
            mPreview.setImageDrawable(preview);
        }
    }

    public void applyFromAppWidgetProviderInfo(AppWidgetProviderInfo info, int maxWidth, int[] cellSpan) {
        // A negative maxWidth (such as -1) leaves the preview's current maximum width in place.
        if (maxWidth > -1) {
            mPreview.setMaxWidth(maxWidth);
        }
        // cellSpan must hold at least two values: {spanX, spanY}.
        apply(info.label, cellSpan[0], cellSpan[1], null);
    }

    public void applyFromResolveInfo(PackageManager pm, ResolveInfo info) {
        // Activities found through the package manager always show as 1 × 1.
        apply(info.loadLabel(pm), 1, 1, null);
    }

    public void applyFromPluginItemInfo(PluginItemInfo info) {
        // The plugin's own span is shown and its icon becomes the preview.
        apply(info.title, info.spanX, info.spanY, info.loadIcon(getContext()));
    }

    public void applyFromArrangeItemInfo(PackageManager pm, ArrangeItemInfo info) {
        // The icon bitmap is wrapped in a drawable for this view's resources; with no bitmap the
        // preview is left as it is.
        apply(info.title, 1, 1, info.icon == null ? null : new BitmapDrawable(getResources(), info.icon));
    }

    public void applyFromFolderInfo(PackageManager pm, FolderInfo info) {
        apply(info.title, 1, 1, info.mIcon == null ? null : new BitmapDrawable(getResources(), info.mIcon));
    }

    /** The preview's size inside its padding: {width, height}. */
    public int[] getPreviewSize() {
        return new int[] {mPreview.getWidth() - mPreview.getPaddingLeft() - mPreview.getPaddingRight(),
                mPreview.getHeight() - mPreview.getPaddingTop()};
    }

    public void applyPreview(Drawable preview, int index) {
        mPreview.setImageDrawable(preview);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The superclass still sees every event, so the normal pressed state and click handling
        // keep working.
        super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only schedules a press when no entry currently holds one; otherwise the down is
                // ignored here.
                if (sPressedWidget == null) {
                    if (mPendingPress == null) {
                        mPendingPress = new WidgetPendingRunnable(this);
                    }
                    // The press counts only if the finger stays down 120 ms; an up or cancel
                    // before then removes the runnable.
                    postDelayed(mPendingPress, SHORT_PRESS_DELAY_MS);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cancels a press that has not fired yet; a press that already ran is unaffected.
                if (mPendingPress != null) {
                    removeCallbacks(mPendingPress);
                }
                // The listener hears of the release once per handled press, and the flag is reset
                // so a later up does not report it again.
                if (mPressHandled) {
                    if (mPressListener != null) {
                        mPressListener.onWidgetReleased(this);
                    }
                    mPressHandled = false;
                }
                break;
        }
        // All touches are taken, so the paged view decides on scrolling in its intercept.
        return true;
    }
}
