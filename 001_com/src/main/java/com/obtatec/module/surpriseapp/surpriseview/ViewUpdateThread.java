/*
 * A thread whose run calls the detail view's loadInBackground, so that loading happens off the
 * thread that starts it.
 */
package com.obtatec.module.surpriseapp.surpriseview;

class ViewUpdateThread extends Thread {
    final SurpriseAppDetailView detailView;

    ViewUpdateThread(final SurpriseAppDetailView detailView) {
        super();
        this.detailView = detailView;
    }

    @Override
    public void run() {
        detailView.loadInBackground();
    }
}
