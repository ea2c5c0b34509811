/*
 * Runnable that makes the helper's launcher collapse its workspace with the stored animation flag
 * and true, then starts the helper's state animator.
 */
package com.obtatec.smartarrange;

class PreviewStarter implements Runnable {
    final SmartArrangePreviewHelper helper;
    final boolean animated;

    PreviewStarter(SmartArrangePreviewHelper helper, boolean anim) {
        this.helper = helper;
        this.animated = anim;
    }

    @Override
    public void run() {
        helper.mLauncher.onViewCollapsed(
                helper.workspace, this.animated, true);
        helper.stateAnimator.start();
    }
}
