/*
 * A named, one-shot thread that runs the detail view's loadDefaultIcon; start it only once,
 * because a Thread cannot be started twice.
 */
package com.obtatec.module.surpriseapp;

/**
 * Makes the detail view's default icon (the download button's progress fill) off the UI thread,
 * once the view is inflated.
 */
class LoaderThread extends Thread {
    final SurpriseAppDetailView detailView;

    LoaderThread(SurpriseAppDetailView detailView) {
        super("SurpriseDetailLoader");
        this.detailView = detailView;
    }

    @Override
    public void run() {
        detailView.loadDefaultIcon();
    }
}
