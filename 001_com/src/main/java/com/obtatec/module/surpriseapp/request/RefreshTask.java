/*
 * Runnable that passes the stored column, size and rotation direction to GameHallAppStore.refresh
 * when the dispatcher's worker thread runs it; it reports nothing back.
 */
package com.obtatec.module.surpriseapp.request;

class RefreshTask implements Runnable {
    final GameHallAppStore store;
    final int column;
    final int size;
    final int rotateDirection;
    RefreshTask(GameHallAppStore store, int column, int size, int rotateDirection) {
        this.store = store;
        this.column = column;
        this.size = size;
        this.rotateDirection = rotateDirection;
    }
    
    @Override
    public void run() {
        store.refresh(column, size, rotateDirection);
    }
}
