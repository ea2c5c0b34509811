package com.obtatec.change.ui.view;

/**
 * Lets finishWithResult(2) be posted as a Runnable.
 */
class HotLoadRunnable implements Runnable {
    final ThemeHotLayout layout;

    HotLoadRunnable(ThemeHotLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.finishWithResult(2);
    }
}
