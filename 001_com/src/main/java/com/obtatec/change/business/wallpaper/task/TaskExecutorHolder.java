/*
 * Holds the TaskExecutor instance, created when this class is first initialized.
 */
package com.obtatec.change.business.wallpaper.task;

class TaskExecutorHolder {
    private TaskExecutorHolder(){}
    static TaskExecutor sInstance = new TaskExecutor();
}
