/*
 * Creates non-daemon, minimum-priority threads named per factory, such as
 * pool-1-temporary-thread-1 for the first thread of the first factory.
 */
package com.tencent.assistant.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 给所有线程分配有意义的名字
 */
class NamedThreadFactory implements ThreadFactory {
    /**
     * Shared by all instances, so each new factory takes the next pool number.
     */
    private static final AtomicInteger poolNumber = new AtomicInteger(1);
    private final ThreadGroup group;
    private final AtomicInteger threadNumber = new AtomicInteger(1);
    private final String namePrefix;

    NamedThreadFactory() {
        SecurityManager sm = System.getSecurityManager();
        group = (sm != null)? sm.getThreadGroup() : Thread.currentThread().getThreadGroup();
        namePrefix = "pool-" + poolNumber.getAndIncrement() + "-temporary-thread-";
    }

    public Thread newThread(Runnable r) {
        // Thread numbers start at 1 for each factory, and a stack size of 0 leaves the size to the
        // platform.
        Thread t = new Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0);
        if (t.isDaemon()) t.setDaemon(false);
        if (t.getPriority() != Thread.MIN_PRIORITY) t.setPriority(Thread.MIN_PRIORITY);
        return t;
    }
}
