/*
 * Icon that drops to 40% alpha when pressed and stays there after release, because the press sets
 * a lock that the unpressed branch checks. resetDrawableState clears the lock and posts an
 * IconRefreshRunnable for the icon. Each press also reports the icon to the nearest enclosing
 * PagedViewIconCallback.
 */
package com.android.launcher2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.widget.TextView;

/**
 * An icon of a paged view. A press dims it and tells the enclosing PagedViewIconCallback; it
 * stays dimmed until resetDrawableState.
 */
public class PagedViewIcon extends TextView {
    private static final float PRESS_ALPHA = 0.4f;
    private boolean mLockDrawableState;

    public PagedViewIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void resetDrawableState() {
        mLockDrawableState = false;
        post(new IconRefreshRunnable(this));
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (isPressed()) {
            setAlpha(PRESS_ALPHA);
            mLockDrawableState = true;
            // Walks up the parent chain; only the nearest callback is told, and when there is none
            // the press is not reported.
            for (ViewParent p = getParent(); p != null; p = p.getParent()) {
                if (p instanceof PagedViewIconCallback) {
                    ((PagedViewIconCallback) p).onIconPressed(this);
                    break;
                }
            }
        } else if (!mLockDrawableState) {
            setAlpha(1f);
        }
    }
}
