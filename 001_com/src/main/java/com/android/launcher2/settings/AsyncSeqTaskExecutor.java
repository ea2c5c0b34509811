/*
 * Runs queued tasks one after another on a single new thread, calling run and then onTaskDone for
 * each. cancel, from any thread, sets a flag that is checked before each task and forwards the
 * call to whichever task is current; mLock guards both.
 */
package com.android.launcher2.settings;

import java.util.ArrayList;

public class AsyncSeqTaskExecutor {

    public interface Task {
        void run();

        void onTaskDone();

        void cancel();
    }

    boolean mCanceled;

    ArrayList mTasks = new ArrayList();
    Task mCurTask;
    Object mLock = new Object();

    public void addTask(Task task) {
        mTasks.add(task);
    }

    public void cancel() {
        synchronized (mLock) {
            mCanceled = true;
            if (mCurTask != null) {
                mCurTask.cancel();
            }
        }
    }

    public void start() {
        Thread td = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // mCurTask is set before the flag check, so a cancel that arrives while run is
                    // working reaches this task; onTaskDone still follows run.
                    for (Task task : (ArrayList<Task>) mTasks) {
                        synchronized (mLock) {
                            mCurTask = task;
                            if (mCanceled)
                                break;
                        }

                        task.run();

                        task.onTaskDone();
                    }
                } finally {
                    mTasks = null;
                    synchronized (mLock) {
                        mCurTask = null;
                    }
                }

            }
        });

        td.start();
    }
}
