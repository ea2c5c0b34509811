/*
 * Two-button bar that follows the launcher's animated view lifecycle: onPrepare marks a preview
 * active and records whether touches are allowed, onCollapse may add a hardware layer, and
 * onExpand ends the preview and drops it. The two flags pick the touch handling: with both set the
 * bar intercepts every touch and handles it as a plain layout; otherwise it claims touches above
 * its bottom edge. Buttons are looked up only after inflation, so click listeners must be attached
 * after that.
 */
package com.obtatec.smartarrange;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.android.launcher2.AnimatedView;
import com.android.launcher2.Launcher;
import com.android.launcher2.DebugLog;

public class SmartArrangePreviewButtonView extends LinearLayout implements AnimatedView {
    private static final String TAG = "SmartArrangePreviewButtonView";
    /**
     * Set by onPrepare and cleared by onExpand; only together with touchEnabled does it change
     * touch handling.
     */
    private boolean previewActive = false;
    private boolean touchEnabled = false;
    private Button firstButton;
    private Button secondButton;

    public SmartArrangePreviewButtonView(Context context) {
        super(context);
    }

    public SmartArrangePreviewButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartArrangePreviewButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        // If the inflated layout lacks these ids the fields stay null and the listener setters
        // below throw NullPointerException.
        firstButton = (Button) findViewById(R.id.preview_button_first);
        secondButton = (Button) findViewById(R.id.preview_button_second);
    }

    @Override
    public View getContent() {
        return this;
    }

    public void setOnFirstButtonClickListener(OnClickListener listener) {
        firstButton.setOnClickListener(listener);
    }

    public void setOnSecondButtonClickListener(OnClickListener listener) {
        secondButton.setOnClickListener(listener);
    }

    @Override
    public void onStep(Launcher launcher, float progress) {
    }

    @Override
    public void onCollapse(Launcher launcher, boolean animated, boolean resizable) {
        // A hardware layer is built only for animated transitions on an accelerated view; it is
        // released again in onExpand.
        if (animated && isHardwareAccelerated()) {
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
            buildLayer();
        }
    }

    @Override
    public void onPrepare(Launcher launcher, boolean animated, boolean resizable) {
        previewActive = true;
        touchEnabled = resizable;
    }

    @Override
    public void onExpand(Launcher launcher, boolean animated, boolean resizable) {
        // The layer is dropped only when animated, matching the condition under which
        // onCollapse may have created it.
        previewActive = false;
        if (animated) {
            setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // && binds tighter than ||, so the superclass is consulted only when the preview is
        // inactive or not resizable.
        return previewActive && touchEnabled || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (previewActive && touchEnabled) {
            return super.onTouchEvent(event);
        }
        DebugLog.d(TAG, "getBottom = " + getBottom());
        // Outside an active resizable preview a touch is consumed when its y is below getBottom;
        // e.g. with getBottom 120, y 40 returns true without reaching the superclass.
        return event.getY() < getBottom() || super.onTouchEvent(event);
    }
}
