/*
 * Runs queued Runnables one at a time on the looper thread that created the queue, each tagged
 * with an integer token. Plain tasks run on the next handler message; tasks wrapped by enqueueIdle
 * wait until the message queue is idle. QueueHandler removes the head, runs it, then calls
 * scheduleNext, and the tasks list serves as the shared lock.
 */
package com.android.launcher2;

import android.os.Looper;
import android.os.MessageQueue;
import android.util.Pair;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;

public class IdleTaskQueue {
    LinkedList tasks = new LinkedList();
    private MessageQueue messageQueue;
    private QueueHandler handler;

    public IdleTaskQueue() {
        messageQueue = Looper.myQueue();
        handler = new QueueHandler(this);
    }

    public void enqueue(Runnable r, int token) {
        synchronized (tasks) {
            tasks.add(new Pair(r, token));
            // Only the first entry starts the chain; QueueHandler schedules later entries after
            // each run.
            if (tasks.size() == 1) {
                scheduleNext();
            }
        }
    }

    public void enqueueIdle(Runnable r, int token) {
        enqueue(new TaskWrapper(r), token);
    }


    public void removeByToken(int token) {
        synchronized (tasks) {
            ListIterator iter = tasks.listIterator();
            while (iter.hasNext()) {
                if (((Integer) ((Pair) iter.next()).second).intValue() == token) {
                    iter.remove();
                }
            }
        }
    }

    public void cancel() {
        synchronized (tasks) {
            tasks.clear();
        }
    }

    public void postIdle(Runnable r) {
        enqueueIdle(r, 0);
    }

    /**
     * Runs every pending task at once on the calling thread, outside the lock, so a task can
     * enqueue again without blocking.
     */
    public void flush(){
        LinkedList tmp = new LinkedList();
        synchronized (tasks) {
            tmp.addAll(tasks);
            tasks.clear();
        }
        for(Iterator it = tmp.iterator(); it.hasNext();){
            Pair next = (Pair)it.next();
            ((Runnable)next.first).run();
        }
    }

    void scheduleNext() {
        if (tasks.size() > 0) {
            // Wrapped tasks wait until the message queue is idle; others run on the next message
            if (((Pair)tasks.getFirst()).first instanceof TaskWrapper) {
                messageQueue.addIdleHandler(handler);
            } else {
                handler.sendEmptyMessage(1);
            }
        }
    }

    public void post(Runnable r) {
        enqueue(r, 0);
    }
}
