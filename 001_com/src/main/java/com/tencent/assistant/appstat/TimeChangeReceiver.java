/*
 * Turns each broadcast into a zero-length SessionRecord: the name is the intent action, start and
 * end are the same wall-clock time, and the count is 1. The record goes to the reporter
 * synchronously inside onReceive.
 */
package com.tencent.assistant.appstat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.assistant.sdk.common.appstat.record.SessionRecord;

/**
 * A clock or timezone change, reported as a session record named after the broadcast.
 */
class TimeChangeReceiver extends BroadcastReceiver {
    final TimeChangeReporter reporter;

    TimeChangeReceiver(TimeChangeReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        SessionRecord record = new SessionRecord();
        record.name = intent.getAction();
        record.startTime = System.currentTimeMillis();
        record.endTime = record.startTime;
        record.count = 1;
        reporter.report(record);
    }
}
