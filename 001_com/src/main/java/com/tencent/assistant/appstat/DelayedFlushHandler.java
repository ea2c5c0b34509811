/*
 * Sends the records that queueBatchRecord gathered in memory once the debounce message fires on
 * the given looper. It handles each pending type in ascending order. It takes that type's whole
 * list out of pendingRecords and sends it as one StatItem. It also keeps a StatItem under the
 * report id in inFlightItems, so onState can write the records to the local store if the report
 * fails.
 */
package com.tencent.assistant.appstat;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.assistant.protocol.jce.SuperAppSDK.StatItem;
import com.tencent.assistant.sdk.superapp.util.ListUtils;
import com.tencent.assistant.util.SdkLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

class DelayedFlushHandler extends Handler {

    final StatReporter owner;

    DelayedFlushHandler(StatReporter owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    public void handleMessage(Message msg) {

        // Message 1 is the only one handled; it is the delayed flush that queueBatchRecord posts.
        switch(msg.what) {
            case 1:
                if (!owner.pendingRecords.isEmpty()) {
                    Set<Integer> pendingTypesSet =
                            owner.pendingRecords.keySet();

                    List<Integer> typesToProcess = new ArrayList(pendingTypesSet);
                    Collections.sort(typesToProcess);

                    for (int typeToProcess : typesToProcess) {
                        ArrayList records;
                        // queueBatchRecord uses the same lock. So a record either lands in this
                        // list before the list is taken, or it starts a new list for the next
                        // flush.
                        synchronized (owner.pendingRecords) {
                            records = (ArrayList) owner.pendingRecords
                                    .remove(typeToProcess);
                        }

                        if (!ListUtils.isEmpty(records)) {

                            StatItem item = new StatItem(typeToProcess, records);
                            ArrayList<StatItem> toSend = new ArrayList();
                            toSend.add(item);

                            int reportId = owner.idAllocator
                                    .reportStat(toSend);

                            StatItem copyItem = new StatItem(item.type, item.records);

                            owner.inFlightItems.put(reportId, copyItem);
                            SdkLog.logInfo("SuperAppLog", "立即上报H5 type = "	+ typeToProcess + " record 条数 = " + records.size() + " 内容 = " + ListUtils.toLogString(records));
                        }
                    }
                }
                break;
        }
    }
}
