/*
 * Posted start of the normal-transition set. It reports the tab host and the workspace collapsed,
 * then starts the owner's stateAnimator as it is when the runnable runs.
 */
package com.android.launcher2;

class SpringLoadedShowRunnable implements Runnable {
    final SpringLoadedHelper owner;
    final boolean show;

    SpringLoadedShowRunnable(final SpringLoadedHelper owner, final boolean show) {
        this.owner = owner;
        this.show = show;
    }

    @Override
    public void run() {
        this.owner.mLauncher.onViewCollapsed(this.owner.appsTabHost, this.show, true);
        this.owner.mLauncher.onViewCollapsed(this.owner.workspace, this.show, true);
        this.owner.stateAnimator.start();
    }
}
