package com.obtatec.change.ui.view;

/**
 * Lets finishWithResult(2) be posted as a Runnable.
 */
class ChosenLoadRunnable implements Runnable {
    final ThemeChosenLayout layout;

    ChosenLoadRunnable(ThemeChosenLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.finishWithResult(2);
    }
}
