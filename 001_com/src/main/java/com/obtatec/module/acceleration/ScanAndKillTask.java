package com.obtatec.module.acceleration;

import java.util.List;

class ScanAndKillTask
    implements Runnable {

    ScanAndKillTask(AccelerationManager manager) {
        this.manager = manager;
    }

    /**
     * Scan and kill run on this worker thread; scanning is cleared at the end even if stop()
     * already cleared it.
     */
    public void run() {
        manager.scanning = true;
        List processes = manager.getProcessesToKill();
        manager.killProcesses(processes);
        manager.scanning = false;
    }

    final AccelerationManager manager;
}
