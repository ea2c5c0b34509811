/*
 * Keeps a current and a target position, with each target clamped to 0..1. Each
 * computeScrollOffset call moves the current X and Y toward the target by a fraction that depends
 * on elapsed time, dragging, speed and screen orientation. Callers set targets and flags, call
 * computeScrollOffset each frame while it returns true, and read getCurrentX/Y. snapToTarget jumps
 * straight to the target.
 */
package com.android.launcher2;

/**
 * Moves the current scroll position toward its target position a little on each frame.
 */
class ScrollSpringAnimator {

    private float mDraggingFactor;
    private float mOffset;
    private float mSpringFactor;
    private float mTargetX;
    private float mTargetY;
    private float mCurrentX;
    private float mCurrentY;
    boolean mIsAnimation;
    /**
     * Time of the previous step; it starts at 0, so the first step's elapsed time is clamped to 33
     * ms.
     */
    private long lastFrameTime;
    /**
     * Set once X lags its target by more than 0.07, and cleared only when the position reaches the
     * target.
     */
    private boolean mHasFastSpeed;
    private boolean mIsDragging;
    final Workspace workspace;

    public ScrollSpringAnimator(Workspace workspace) {
        this.workspace = workspace;
        this.mTargetX = 0.0F;
        // Y starts centred at 0.5, X at the left edge 0.
        this.mTargetY = 0.5F;
        this.mCurrentX = 0.0F;
        this.mCurrentY = 0.5F;
        this.mDraggingFactor = 0.35F;
        this.mSpringFactor = 0.35F;
        this.mOffset = 0.0F;

        this.mIsAnimation = false;
    }

    private void stopAnimation() {
        if (this.mIsAnimation) {
            this.mIsAnimation = false;
        }
    }

    public void setTargetX(float targetX) {
        // Out-of-range targets are clamped, so 1.3 becomes 1.0 and -0.2 becomes 0.
        this.mTargetX = Math.max(0.0F, Math.min(targetX, 1.0F));
    }

    public void setTargetY(float targetY) {
        this.mTargetY = Math.max(0.0F, Math.min(targetY, 1.0F));
    }

    public void setDraggingFactor(float draggingFactor) {
        this.mDraggingFactor = draggingFactor;
    }

    public void setSpringFactor(float springFactor) {
        this.mSpringFactor = springFactor;
    }

    public void setOffset(float offset) {
        this.mOffset = offset;
    }

    public void setDragging(boolean dragging) {
        this.mIsDragging = dragging;
    }

    public boolean computeScrollOffset() {
        boolean result = false;
        // True when current equals target exactly, which ends the animation and makes the call
        // return false.
        boolean hasMoved = Float.compare(this.mCurrentX, this.mTargetX) == 0
                && Float.compare(this.mCurrentY, this.mTargetY) == 0;
        if (hasMoved) {
            this.mHasFastSpeed = false;
            stopAnimation();
            result = false;
        } else {
            boolean isScrollWidth = (workspace.mDisplaySize.x > workspace.mDisplaySize.y);

            // Milliseconds since the last step, clamped to 1..33, so a long pause advances by at
            // most one 33 ms step.
            long offset = Math.max(1L, Math
                    .min(33L, System.currentTimeMillis() - this.lastFrameTime));

            float distance = Math.abs(this.mTargetX - this.mCurrentX);
            if ((!this.mHasFastSpeed) && (distance > 0.07D)) {
                this.mHasFastSpeed = true;
            }
            // 0.5 is the default. Dragging uses mDraggingFactor. When fast or animating, a
            // portrait display uses 0.75; when neither, a landscape display uses 0.27.
            // isScrollWidth means the display is wider than tall.
            float draggingFactor = 0.5f;

            if (this.mIsDragging) {
                draggingFactor = this.mDraggingFactor;
            } else if ((this.mHasFastSpeed) || (this.mIsAnimation)) {
                if (!isScrollWidth) {
                    draggingFactor = 0.75f;
                }
            } else {
                if (isScrollWidth) {
                    draggingFactor = 0.27f;
                }
            }
            float springFactor = this.mSpringFactor;

            // Factors are per 33 ms, so factor / 33 * elapsed is the share of the remaining
            // distance covered, capped at 1. For example, 0.5 over 16 ms covers about 24%.
            float alphaDragging = draggingFactor / 33.0F;
            float alphaSpring = springFactor / 33.0F;

            float deltaX = (this.mTargetX - this.mCurrentX);
            float deltaY = (this.mTargetY - this.mCurrentY);
            // Under 0.00001 on both axes counts as arrived; the else branch then snaps to the
            // target, so the next call sees equality and stops.
            boolean hasMovedDx = Math.abs(deltaX) < 0.00001f;
            boolean hasMovedDy = Math.abs(deltaY) < 0.00001f;
            boolean hasMovedD = hasMovedDx && hasMovedDy;
            // A running animation or a large screen eases while there is distance left; otherwise
            // it jumps straight to the target.
            if (((this.mIsAnimation) || (LauncherAppState.isScreenLarge()))
                    && (!hasMovedD)) {
                // Y eases with the spring factor and X with the dragging factor.
                float factorY = Math.min(1.0F, alphaSpring * offset);
                float factorX = Math.min(1.0F, alphaDragging * offset);

                this.mCurrentX += (factorX * deltaX);
                this.mCurrentY += (factorY * deltaY);
            } else {
                mCurrentX = mTargetX;
                mCurrentY = mTargetY;
            }
            this.lastFrameTime = System.currentTimeMillis();
            // Returns true even on the snapping step; only the following call returns false.
            result = true;
        }
        return result;
    }

    public void startAnimation() {
        // mIsAnimation enables easing in computeScrollOffset and selects the faster dragging
        // factor there.
        if (!this.mIsAnimation) {
            this.mIsAnimation = true;
        }
    }

    public float getCurrentX() {
        return this.mCurrentX;
    }

    public float getOffset() {
        return this.mOffset;
    }

    public float getTargetX() {
        return this.mTargetX;
    }

    public float getCurrentY() {
        return this.mCurrentY;
    }

    public float getTargetY() {
        return this.mTargetY;
    }

    public void snapToTarget() {
        this.mCurrentX = this.mTargetX;
        this.mCurrentY = this.mTargetY;
    }
}
