/*
 * Delegates to a Runnable; IdleTaskQueue runs wrapped tasks only when idle.
 */
package com.android.launcher2;

class TaskWrapper implements Runnable {
    private Runnable task;

    TaskWrapper(Runnable r) {
        task = r;
    }

    public void run() {
        task.run();
    }
}
