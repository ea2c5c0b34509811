package com.obtatec.change.ui.view;

/**
 * Lets updateViewState(2) be posted as a Runnable.
 */
class HotLoadRunnable implements Runnable {
    final ThemeHotLayout layout;

    HotLoadRunnable(ThemeHotLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.updateViewState(2);
    }
}
