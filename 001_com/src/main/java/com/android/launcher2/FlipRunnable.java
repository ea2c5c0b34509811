/*
 * Shows the shortcut's stored next child in its flipper, then restarts automatic flipping from
 * that child.
 */
package com.android.launcher2;

class FlipRunnable implements Runnable {
    final CustomAnimationShortcut shortcut;

    FlipRunnable(CustomAnimationShortcut shortcut) {
        this.shortcut = shortcut;
    }

    public void run() {
        shortcut.flipper.setDisplayedChild(shortcut.nextChild);
        shortcut.flipper.startFlipping();
    }
}
