package com.tencent.assistant.appstat;

import com.tencent.assistant.db.table.DataPage;

// When a report request is sent, its entries' IDs are saved here
class PendingBatchPutTask implements Runnable {

    final BatchReportLoop owner;

    final int reportId;

    final DataPage batch;

    PendingBatchPutTask(BatchReportLoop owner, int reportId, DataPage batch) {
        this.owner = owner;
        this.reportId = reportId;
        this.batch = batch;
    }

    public void run() {
        // On success, onState deletes these ids from the database.
        owner.owner.pendingBatches.put(reportId, batch.ids);
    }

}
