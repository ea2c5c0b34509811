/*
 * A Runnable that keeps a PreloadReceiver reference; its run body is empty.
 */
package com.android.launcher2;

class PreloadReceiverTask implements Runnable {
    final PreloadReceiver mReceiver;
    
    PreloadReceiverTask(PreloadReceiver receiver) {
        mReceiver = receiver;
    }
    @Override
    public void run() {
    }

}
