package com.obtatec.pageanim;

/**
 * EffecterDelegate reads the provider inside start2, so setPageProvider must come first. update
 * then runs per frame, and end detaches the pages.
 */
public abstract class PageListener {

    public abstract void setPageProvider(PageContainer pageProvider);

    /**
     * start the animation.
     * @param isReversed
     * <code>true</code>reverse,<code>false</code> otherwise.
     */
    public abstract void start2(boolean isReversed);

    /**
     * end the animation.
     */
    public abstract void end();

    public abstract boolean isFinished();

    /** 
     * if the effect is rotation.
     */
    public abstract boolean isRotationEffect();

    /**
     * In EffecterDelegate, offset > 0 animates the left/center pair and offset <= 0 animates the
     * center/right pair.
     */
    public abstract void update(float offset, float offsetPixels);

    public abstract boolean isAnimating();

}
