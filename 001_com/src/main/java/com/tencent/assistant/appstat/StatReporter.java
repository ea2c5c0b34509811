/*
 * Singleton that sends statistics records to the stat server in three ways and keeps failed ones
 * for retry. reportImmediately sends one record at once. queueBatchRecord gathers records in
 * memory and flushes them through DelayedFlushHandler shortly after the last one arrives.
 * saveBatchRecord writes to the local store, which BatchReportLoop uploads on a cycle. Every send
 * goes through idAllocator, which returns a report id. onState receives that id with the outcome
 * and either stores the in-flight records or deletes the uploaded store rows.
 */
package com.tencent.assistant.appstat;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.assistant.ConfigManager;
import com.tencent.assistant.db.table.StDataTable;
import com.tencent.assistant.superapp.StatReportEngine;
import com.tencent.assistant.listener.StateListener;
import com.tencent.assistant.protocol.jce.SuperAppSDK.StatItem;
import com.tencent.assistant.protocol.jce.SuperAppSDK.TimerConfig;
import com.tencent.assistant.sdk.superapp.util.ListUtils;
import com.tencent.assistant.util.SdkLog;
import com.tencent.assistant.util.WorkerPool;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StatReporter implements StateListener {

	private static StatReporter instance = null;

	private StatReporter() {
		this.idAllocator.dispatch(this);

		// Field initializers have already run at this point, so batchTask and flushHandler exist.
		// localStore must be set before batchTask starts, because the loop reads it.
		localStore = StDataTable.getInstance();

		WorkerPool.getInstance().execute(batchTask);
	}

	public static synchronized StatReporter getInstance() {
		if(instance == null) {
			instance = new StatReporter();
		}
		return instance;
	}

	private TimerConfig timerConfig = null;

	// 即时上报延时:当用户行为区间比较短时尽量归并上报，减少请求数目
	private long getIntimeCacheDelay() {
		// The config is fetched once and then reused. While the manager returns null, each call
		// asks again and falls back to the default.
		if (timerConfig == null) {
			timerConfig = ConfigManager.getInstance().getTimerConfig();
		}

		if (timerConfig != null) {
			return timerConfig.reportIntimeCacheDelay;
		} else {
			return 200;
		}
	}

	final long getBatchDelay() {
		if (timerConfig == null) {
			timerConfig = ConfigManager.getInstance().getTimerConfig();
		}

		if (timerConfig != null) {
			return timerConfig.reportBatchDelay;
		} else {
			return 5000;
		}
	}

	final long getBatchCycle() {
		if (timerConfig == null) {
			timerConfig = ConfigManager.getInstance().getTimerConfig();
		}

		if (timerConfig != null) {
			return timerConfig.reportBatchCycle;
		} else {
			return 15000;
		}
	}

	private BatchReportLoop batchTask = new BatchReportLoop(this);

    Map pendingBatches = new ConcurrentHashMap();

	Map inFlightItems = new ConcurrentHashMap();

    StDataTable localStore;
	StatReportEngine idAllocator = new StatReportEngine();

    @SuppressWarnings("rawtypes")
    Map pendingRecords = new ConcurrentHashMap();

	/* (non-Javadoc)
	 * @see com.tencent.assistant.listener.StateListener#onState(int, int)
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onState(int reportId, int errorCode) {

		// On failure, only direct and debounced sends have an inFlightItems entry, and their
		// records go into the local store so the batch loop sends them later. Batch sends keep
		// their rows in the store, because nothing deletes them here.
		if (errorCode != 0) {// 上报失败
            SdkLog.logInfo("SuperAppLog", "上报失败 onReportFinish errorCode = " + errorCode);

			// 刚才失败的请求中是否有单独地记录
			StatItem request = (StatItem) inFlightItems.remove(reportId);
			if(request != null) {
                SdkLog.logInfo("SuperAppLog", "上报失败后存入数据库 type = " + request.type + " records = " + ListUtils.toLogString(request.records));

				localStore.insertStrings(request.type, request.records);
			}
		} else {
            SdkLog.logInfo("SuperAppLog", "上报成功 onReportFinish errorCode = " + errorCode);
			// Successful direct reports drop their inFlightItems entry.
			inFlightItems.remove(reportId);
			// For a batch send, the row ids saved by PendingBatchPutTask are removed from the
			// store only now, after the server has accepted them.
			List<Long> idsToDelete = (List<Long>)
					pendingBatches.remove(reportId);

			if(!ListUtils.isEmpty(idsToDelete)) {
				localStore.deleteByIds(idsToDelete);
			}
		}
	}

	public void reportImmediately(int type, String record) {
		if(type >= 0 &&	!TextUtils.isEmpty(record)) {

			StatItem request = new StatItem();
			request.type = type;

			request.records = new ArrayList();
			request.records.add(record);

			ArrayList<StatItem> requests = new ArrayList();
			requests.add(request);

			int reportId = idAllocator.reportStat(requests);

			// 如果此次上报失败则说明记录没有写入数据库，需要放到localStore中
			inFlightItems.put(reportId, request);
            SdkLog.logInfo("SuperAppLog", "立即上报本地 item.type = " + request.getType());
		}
	}

    public void queueBatchRecord(int type, String record) {
        if (type >= 0 && !TextUtils.isEmpty(record)) {
            // Same lock as the flush, so a record is never added to a list the flush has taken.
            synchronized (pendingRecords) {
                if (!pendingRecords.containsKey(type)) {
                    pendingRecords.put(type, new ArrayList());
                }
                ArrayList records = (ArrayList) pendingRecords.get(type);
                records.add(record);
            }

            // Resetting the message on every call debounces the flush. With a 200 ms delay,
            // records queued at 0, 100 and 250 ms are all sent together at 450 ms.
            if (flushHandler.hasMessages(1)) {
                flushHandler.removeMessages(1);
            }

            flushHandler.sendEmptyMessageDelayed(1,
                    getIntimeCacheDelay());
        }
    }

    public void saveBatchRecord(int type, String record) {
        if (type >= 0 && !TextUtils.isEmpty(record)) {
            // Nothing is sent here; the record waits in the store for the next BatchReportLoop
            // cycle.
            localStore.insertData(type, record);
            SdkLog.logInfo("SuperAppLog", "批量上报存入DB type = " + type + " record = " + record);
        }
    }

    private Handler flushHandler = new DelayedFlushHandler(this, Looper.getMainLooper());

}
