/*
 * Runs the head task of the IdleTaskQueue, either on a plain message or as an idle handler, and
 * then schedules the next entry.
 */
package com.android.launcher2;

import android.os.Handler;
import android.os.Message;
import android.os.MessageQueue;
import android.util.Pair;

class QueueHandler extends Handler implements MessageQueue.IdleHandler {
    final IdleTaskQueue queue;

    QueueHandler(IdleTaskQueue queue) {
        this.queue = queue;
    }

    @Override
    public void handleMessage(Message msg) {
        Runnable r;
        synchronized (queue.tasks) {
            if (queue.tasks.size() == 0) {
                return;
            }
            r = (Runnable)((Pair)queue.tasks.removeFirst()).first;
        }
        r.run();
        synchronized (queue.tasks) {
            queue.scheduleNext();
        }
    }

    @Override
    public boolean queueIdle() {
        handleMessage(null);
        // Returning false removes this idle handler after one task, and scheduleNext adds it again
        // when another idle task is at the head.
        return false;
    }
}
