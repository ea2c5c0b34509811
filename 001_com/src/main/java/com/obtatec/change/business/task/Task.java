package com.obtatec.change.business.task;

/**
 * 任务接口
 */
public interface Task extends Runnable {
}
