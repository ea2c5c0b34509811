/*
 * Runs forever on a worker thread as the periodic batch uploader for StatReporter. After an
 * initial wait, it reads every record type in the local store. For each type it sends up to 50
 * stored records as one StatItem request, then sleeps for the batch cycle. Each sent page's row
 * ids go into StatReporter.pendingBatches under the report id, and onState deletes those rows once
 * that report succeeds.
 */
package com.tencent.assistant.appstat;

import com.tencent.assistant.db.table.DataPage;
import com.tencent.assistant.protocol.jce.SuperAppSDK.StatItem;
import com.tencent.assistant.sdk.superapp.util.ListUtils;
import com.tencent.assistant.util.SdkLog;
import com.tencent.assistant.util.TaskHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class BatchReportLoop implements Runnable {

    final StatReporter owner;

    BatchReportLoop(StatReporter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            // The initial wait comes from getBatchDelay, which is 5000 ms when no timer config is
            // available; an interrupt only cuts the wait short.
            Thread.sleep(owner.getBatchDelay());
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }
        do {
            List<Integer> typesToProcess = owner.localStore.getDistinctTypes();
            // Types are sent in ascending order, so stored types 7, 2 and 5 go out as 2, 5, 7.
            Collections.sort(typesToProcess);

            for (Integer typeToProcess : typesToProcess) {
                // Fetch next bunch of entries for the given type

                DataPage getResult =
                        owner.localStore
                                .loadPage(typeToProcess,
                                        50);

                if (!ListUtils.isEmpty(getResult.dataList)) {
                    StatItem request = new StatItem();
                    request.type = typeToProcess;
                    request.records = (ArrayList) getResult.dataList;

                    ArrayList<StatItem> requests = new ArrayList();
                    requests.add(request);

                    // The id returned here is the key that onState later uses to find this page's
                    // row ids.
                    int currentId = owner.idAllocator
                            .reportStat(requests);
                    SdkLog.logInfo("SuperAppLog", "一分钟轮询批量上报 type = " + typeToProcess + " records = "	+ ListUtils.toLogString(request.records));

                    // Keep track of items sent
                    TaskHandler.getInstance()
                            .post(
                                    new PendingBatchPutTask(this, currentId, getResult)
                            );
                }
            }

            try {
                Thread.sleep(owner.getBatchCycle());
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } while (true);
    }
}
