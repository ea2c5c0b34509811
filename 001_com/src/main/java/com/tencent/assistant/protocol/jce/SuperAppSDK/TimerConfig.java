/*
 * JCE struct of three integer timing values, each under its own fixed tag and encoded and decoded
 * in the same order. The display output uses the field names, so renaming a field changes the
 * debug text but not the wire format.
 */
package com.tencent.assistant.protocol.jce.SuperAppSDK;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Report timing (ms) sent as setting type 1: the merge window of immediate reports (tag 0), the
 * wait before the first batch (tag 1) and the batch period (tag 2).
 */
public final class TimerConfig extends JceStruct implements Cloneable {
    /**
     * Held as int milliseconds, so each value tops out at 2^31-1 ms, about 24.8 days.
     */
    public int reportIntimeCacheDelay = 0;
    public int reportBatchDelay = 0;
    public int reportBatchCycle = 0;

    public TimerConfig() {
    }

    public TimerConfig(int reportIntimeCacheDelay, int reportBatchDelay, int reportBatchCycle) {
        this.reportIntimeCacheDelay = reportIntimeCacheDelay;
        this.reportBatchDelay = reportBatchDelay;
        this.reportBatchCycle = reportBatchCycle;
    }

    public void writeTo(JceOutputStream out) {
        out.write(this.reportIntimeCacheDelay, 0);
        out.write(this.reportBatchDelay, 1);
        out.write(this.reportBatchCycle, 2);
    }

    /**
     * All three tags are required, so a config sent without any one of them fails to decode
     * instead of falling back to 0.
     */
    public void readFrom(JceInputStream in) {
        this.reportIntimeCacheDelay = in.read(this.reportIntimeCacheDelay, 0, true);
        this.reportBatchDelay = in.read(this.reportBatchDelay, 1, true);
        this.reportBatchCycle = in.read(this.reportBatchCycle, 2, true);
    }

    /**
     * Debug text lists the fields in tag order at indentation level i.
     */
    public void display(StringBuilder sb, int i) {
        JceDisplayer d = new JceDisplayer(sb, i);
        d.display(this.reportIntimeCacheDelay, "reportIntimeCacheDelay");
        d.display(this.reportBatchDelay, "reportBatchDelay");
        d.display(this.reportBatchCycle, "reportBatchCycle");
    }
}
