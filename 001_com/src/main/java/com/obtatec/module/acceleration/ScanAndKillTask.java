/*
 * Runs one scan-and-kill pass for the manager, holding its scanning flag true for the duration of
 * the pass.
 */
package com.obtatec.module.acceleration;

class ScanAndKillTask
    implements Runnable {

    ScanAndKillTask(AccelerationManager manager) {
        this.manager = manager;
    }

    public void run() {
        manager.scanning = true;
        manager.killProcesses(manager.getProcessesToKill());
        manager.scanning = false;
    }

    final AccelerationManager manager;
}
