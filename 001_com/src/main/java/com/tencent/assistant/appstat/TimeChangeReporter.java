/*
 * Singleton that registers timeChangeReceiver for system time and time zone changes when an
 * application context is available. Its report method stores a session record through StatReporter
 * as a batch record of the API-invoke type.
 */
package com.tencent.assistant.appstat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.tencent.assistant.AppContext;
import com.tencent.assistant.ReportEventType;
import com.tencent.assistant.sdk.common.appstat.record.SessionRecord;

public class TimeChangeReporter  {

    public static TimeChangeReporter instance = null;
    private TimeChangeReporter() {
        Context context = AppContext.getInstance().getContext();
        if(context != null){
            //手机设置改变的处理
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_TIME_CHANGED);
            filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);

            // timeChangeReceiver is a field initializer, so it is already built when the
            // constructor registers it. Without a context no receiver is registered, and later
            // getInstance calls do not retry.
            context.registerReceiver(
                    timeChangeReceiver
                    ,filter
            );
        }
    }

    public static synchronized TimeChangeReporter getInstance() {
        if (instance == null) {
            instance = new TimeChangeReporter();
        }
        return instance;
    }

    public void report(SessionRecord record) {
        StatReporter.getInstance().saveBatchRecord(ReportEventType.TYPE_APIINVOKE.ordinal(), record.toRecordString());
    }

    private BroadcastReceiver timeChangeReceiver = new TimeChangeReceiver(this);
}
