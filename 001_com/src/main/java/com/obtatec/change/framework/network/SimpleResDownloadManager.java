/*
 * Downloads URLs to local files on a small pool of background worker threads and reports progress,
 * failure and completion through a callback attached to each request. submit gives each request
 * the next sequence id and removes workers whose threads have ended. While fewer than the core
 * count are alive it starts one more worker, then records the request by id and offers it to a
 * bounded queue whose monitor wakes waiting workers. A worker polls a request, registers a
 * TaskImpl for it by id while it runs, and streams the response body into the file. cancel posts
 * to a dedicated HandlerThread, which drops a still-queued request or flags and closes a running
 * task. init must run before submit, cancel or destroy because it creates the collections.
 */
package com.obtatec.change.framework.network;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import com.obtatec.change.framework.util.LogUtil2;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class SimpleResDownloadManager {
    /**
     * Read timeout in milliseconds (10 s), set on each connection in TaskImpl.work.
     */
    private static final int READ_TIMEOUT = 10 * 1000;

    private static final int CONNECT_TIMEOUT = 10 * 1000;

    /**
     * Used both as the buffered stream size and as the read chunk array, so one read yields at
     * most 8192 bytes.
     */
    protected static final int IO_BUFFER_SIZE = 1024 * 8;

    /**
     * Queue capacity: with 127 requests waiting, offer fails and submit returns -1.
     */
    protected static final int WORK_QUEUE_SIZE = 127;

    private static final String TAG = SimpleResDownloadManager.class.getSimpleName();

    public static final int STATUS_RUNNING = 0;

    public static final int STATUS_FAILED = 1;

    /**
     * Message code handled by the background handler to run cancelRequestInner.
     */
    private static final int CANCEL_MSG = 1;

    /**
     * Upper bound on live workers checked in addWorker; 1 unless init(Context, int) sets it.
     */
    private int mCorePoolSize = 1;

    /**
     * Kept equal to mWorkers.size() by checkWorker and addWorker.
     */
    private final AtomicInteger mRunningWorkerCount = new AtomicInteger(0);

    /**
     * Its monitor is also the wait/notify lock between offerRequest and the workers.
     */
    private BlockingQueue<Request> mWorkQueue;

    private HashSet<Worker> mWorkers;

    private Context mContext;

    /**
     * Incremented before each request is stamped, so the first id is 1; destroy resets it to 0.
     */
    private int mSequenceId = 0;

    /**
     * Lets cancelRequestInner find the Request for an id so it can pull it off the queue.
     */
    private SparseArray<Request> mRequestArray;

    /**
     * Holds only tasks being worked on; a worker adds the entry before work() and removes it
     * afterwards.
     */
    private Hashtable<Integer, Task> mTaskHashTable;

    private Handler mUIHandler;

    /**
     * Both methods are invoked from TaskImpl.work on the worker thread, not on the caller's
     * thread.
     */
    public interface Callback {
        void statusChanged(Result result);

        void complete(String localPath);
    }

    /**
     * Callers fill the URL, local path and callback; submit overwrites mDownloadId with the new
     * sequence id.
     */
    public static class Request {
        public int mDownloadId;

        public String mDownloadUrl;

        public String mLocalPath;

        public Callback mCallback;

        /**
         * All four fields must match; mDownloadUrl, mLocalPath and mCallback must be non-null here
         * or String/Object equals throws NullPointerException.
         */
        @Override
        public boolean equals(Object o) {
            if (o instanceof Request) {
                Request param = (Request) o;
                if (this.mDownloadId == param.mDownloadId &&
                        this.mDownloadUrl.equals(param.mDownloadUrl) &&
                        this.mLocalPath.equals(param.mLocalPath) &&
                        this.mCallback.equals(param.mCallback)) {
                    return true;
                }
                return false;
            }
            return false;
        }

        /**
         * Hashes the URL only, which stays consistent with equals because equal requests share a
         * URL.
         */
        @Override
        public int hashCode() {
            return mDownloadUrl.hashCode();
        }
    }

    /**
     * Download result.
     */
    public static class Result {
        /**
         * download id
         */
        public int mDownloadId;

        /**
         * current status of download, STATUS_RUNNING or STATUS_FAILED.
         */
        public int mStatus;

        /**
         * download url
         */
        public String mDownloadUrl;

        /**
         * local path of saved file
         */
        public String mLocalPath;

        /**
         * percent of current download progress
         */
        public int mPercent;
    }

    /**
     * Get the singleton sInstance of SimpleResDownloadManager.
     *
     * @return SimpleResDownloadManager
     */
    public static SimpleResDownloadManager getInstance() {
        // Double-checked locking; it depends on sInstance being volatile.
        if (sInstance == null) {
            synchronized (SimpleResDownloadManager.class) {
                if (sInstance == null) {
                    sInstance = new SimpleResDownloadManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Initialize SimpleResDownloadManager with context.
     *
     * @param context calling context
     */
    public void init(Context context) {
        // Keeps the application context so a passed-in Activity is not retained.
        mContext = context.getApplicationContext();
        mRequestArray = new SparseArray<Request>();
        mWorkQueue = new ArrayBlockingQueue<Request>(WORK_QUEUE_SIZE);
        mWorkers = new HashSet<Worker>();
        mTaskHashTable = new Hashtable<Integer, Task>();
    }

    /**
     * Initialize SimpleResDownloadManager with context and download thread count.
     *
     * @param context        calling context.
     * @param threadCount number of threads used for download.
     */
    public void init(Context context, int threadCount) {
        init(context);
        // This overload also sets the thread count; the queue and collections are created by
        // init(Context).
        mCorePoolSize = threadCount;
    }

    /**
     * Submit Request object to SimpleResDownloadManager
     *
     * @param param Request to download
     * @return download id to identify download
     */
    public int submit(Request param) {
        // Order matters: the id is incremented before cacheRequest stamps it, and a worker exists
        // before the request is offered. Example on a fresh manager: id becomes 1, no live workers
        // so 0 < 1 starts one, the request is stamped 1 and queued, and 1 is returned.
        LogUtil2.logDebug(TAG, "submit");
        increaseSequenceId();
        checkWorker();
        addWorker();
        cacheRequest(param);
        boolean ret = offerRequest(param);

        // On a full queue -1 is returned, though the request is still stored in mRequestArray.
        return ret ? getSequenceId() : -1;
    }

    /**
     * Cancel download; the cancellation is handled asynchronously.
     *
     * @param downloadId download id user to cancel download
     * @return always true
     */
    public boolean cancel(int downloadId) {
        // Runs on the handler thread, so cancel returns before the download has actually stopped.
        Message msg = Message.obtain();
        msg.what = CANCEL_MSG;
        msg.arg1 = downloadId;
        mUIHandler.sendMessage(msg);
        return true;
    }

    /**
     * Sets each worker's flag and interrupts its thread so a worker blocked in wait() wakes and
     * leaves its loop. Afterwards mWorkers and mTaskHashTable are null, so init must be called
     * again before submit.
     */
    public void destroy() {
        LogUtil2.logDebug(TAG, "destroy");
        for (Worker worker : mWorkers) {
            if (worker.mThread.isAlive()) {
                worker.interrupt();
                worker.mThread.interrupt();
            }
        }
        mWorkers.clear();
        mWorkQueue.clear();
        mTaskHashTable.clear();
        mWorkers = null;
        mWorkers = null;
        mTaskHashTable = null;
        // The next submit after a re-init numbers requests from 1 again.
        mSequenceId = 0;
    }

    /**
     * Destroy the singleton sInstance of SimpleResDownloadManager
     */
    public static void destroyInstance() {
        // Does not call destroy; the next getInstance builds a new instance with its own
        // HandlerThread.
        sInstance = null;
    }

    private static volatile SimpleResDownloadManager sInstance;

    private SimpleResDownloadManager() {
        createUIHandler();
    }

    private void createUIHandler() {
        // getLooper blocks until the started thread has prepared its looper, so the handler can be
        // built right after.
        HandlerThread ht = new HandlerThread(SimpleResDownloadManager.class.getSimpleName());
        ht.start();

        Looper looper = ht.getLooper();
        mUIHandler = new Handler(looper) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case CANCEL_MSG:
                        // Every cancel runs on this one thread, so cancellations are handled one
                        // at a time in order.
                        cancelRequestInner(msg.arg1);
                        break;
                    default:
                        break;

                }
            }
        };
    }

    private void increaseSequenceId() {
        mSequenceId++;
    }

    private int getSequenceId() {
        return mSequenceId;
    }

    /**
     * Drops workers whose thread has finished so addWorker can start a replacement.
     */
    private void checkWorker() {
        Iterator<Worker> iterator = mWorkers.iterator();
        while (iterator.hasNext()) {
            Worker w = iterator.next();
            if (!w.mThread.isAlive()) {
                LogUtil2.logDebug(TAG, "checkWorker isAlive FALSE");
                iterator.remove();
            }
        }
        mRunningWorkerCount.set(mWorkers.size());
    }

    private boolean addWorker() {
        boolean workerAdded = false;
        // At most one worker per submit. Example: core size 2 with one live worker, 1 < 2, so a
        // second thread starts; the next submit sees 2 and adds none.
        if (mRunningWorkerCount.get() < mCorePoolSize) {
            Worker w = new Worker();
            mWorkers.add(w);
            mRunningWorkerCount.set(mWorkers.size());
            w.mThread.start();
            workerAdded = true;
        }
        return workerAdded;
    }

    private boolean offerRequest(Request param) {
        // notifyAll must be called while holding the monitor, and it wakes every waiting worker;
        // those that find nothing to poll loop back to wait.
        synchronized (mWorkQueue) {
            // offer does not block; it returns false when all 127 slots are taken.
            final boolean ret = mWorkQueue.offer(param);
            mWorkQueue.notifyAll();
            return ret;
        }
    }

    private void cacheRequest(Request param) {
        // Mutates the caller's Request so its id matches the value submit returns.
        param.mDownloadId = mSequenceId;
        mRequestArray.put(mSequenceId, param);
    }

    private boolean cancelRequestInner(int downloadId) {
        LogUtil2.logDebug(TAG, "cancel mWorkQueue " + mWorkQueue.size());
        Request request = mRequestArray.get(downloadId);
        if (request != null) {
            // ArrayBlockingQueue.remove matches by equals, so only a request equal in all four
            // fields is removed.
            mWorkQueue.remove(request);
        }
        // A request that is still queued or already finished has no task; the handler ignores the
        // false result.
        if (!mTaskHashTable.containsKey(downloadId)) {
            LogUtil2.logDebug(TAG, "cancel no task ");
            return false;
        }
        Task task = mTaskHashTable.get(Integer.valueOf(downloadId));
        LogUtil2.logDebug(TAG, "cancel task " + task);
        if (task != null) {
            task.cancel();
            return true;
        }
        return false;
    }

    interface Task {
        boolean work();

        void cancel();
    }

    /**
     * Downloads one request once; the size counters start at zero and only grow during a single
     * work() call.
     */
    private static final class TaskImpl implements Task {
        /**
         * Set on the handler thread by cancel and read on the worker thread between chunks.
         */
        private AtomicBoolean mCancel;

        private int mTotalSize;

        private int mDownloadSize;

        private int mNotifySize;

        /**
         * Progress threshold in bytes, 10% of the length via integer division: 50000 gives 500 *
         * 10 = 5000; a length of 99 or -1 (unknown) gives 0, so every chunk notifies.
         */
        private int mMiniSize;

        private Request mRequest;

        private HttpURLConnection mHttpURLConnection;

        TaskImpl(Request param) {
            mRequest = param;
            mCancel = new AtomicBoolean(false);
        }

        @Override
        public void cancel() {
            // The flag makes the read loop stop, and closing the streams and connection from this
            // thread releases them even while the worker is inside a read.
            mCancel.set(true);
            closeStream();
        }

        /**
         * Kept as fields so cancel() on another thread can close them.
         */
        BufferedOutputStream mOut = null;

        BufferedInputStream mIn = null;

        public boolean work() {
            LogUtil2.logDebug(TAG, "TaskImpl work " + mRequest.mDownloadUrl);

            // A task cancelled before starting returns without any callback.
            if (mCancel.get()) {
                return false;
            }
            try {
                final File cacheFile = new File(mRequest.mLocalPath);
                if (!cacheFile.getParentFile().exists()) {
                    boolean ret = cacheFile.getParentFile().mkdirs();
                    // If the directories cannot be created, work returns false without notifying
                    // the callback.
                    if (!ret) {
                        return false;
                    }
                }

                // The target file is created or truncated before the connection is opened.
                FileOutputStream fos = new FileOutputStream(mRequest.mLocalPath);

                URL downloadUrl = new URL(mRequest.mDownloadUrl);
                LogUtil2.logDebug(TAG, "TaskImpl openConnection");

                mHttpURLConnection = (HttpURLConnection) downloadUrl.openConnection();
                mHttpURLConnection.setConnectTimeout(CONNECT_TIMEOUT);
                mHttpURLConnection.setReadTimeout(READ_TIMEOUT);
                // Requests an uncompressed body so getContentLength matches the bytes read for the
                // percentage.
                mHttpURLConnection.setRequestProperty("Accept-Encoding", "identity");
                mHttpURLConnection.connect();

                LogUtil2.logDebug(TAG, "TaskImpl getInputStream");
                mIn = new BufferedInputStream(mHttpURLConnection.getInputStream(), IO_BUFFER_SIZE);
                mOut = new BufferedOutputStream(fos, IO_BUFFER_SIZE);

                byte[] b = new byte[IO_BUFFER_SIZE];
                int len = 0;
                mTotalSize = mHttpURLConnection.getContentLength();
                mMiniSize = mTotalSize / 100 * 10;
                LogUtil2.logDebug(TAG, "TaskImpl read");
                // The flag is checked after each read, so a chunk read after cancellation is
                // discarded, not written.
                while ((len = mIn.read(b, 0, b.length)) != -1) {
                    if (mCancel.get()) {
                        break;
                    }
                    mOut.write(b, 0, len);
                    notifyStatusChanged(len);
                }
                // Flushed even when cancelled; a cancelled run then returns false with no complete
                // or failure callback.
                mOut.flush();
                LogUtil2.logDebug(TAG, "TaskImpl flush");
                if (mCancel.get()) {
                    return false;
                }

                // complete fires before the finally block closes the streams.
                notifyComplete();
                return true;

            } catch (IOException e) {
                notifyFailed();
                LogUtil2.logError(TAG, "Error in TaskImpl work IOException- " + e);
            } catch (RuntimeException e) {
                notifyFailed();
                LogUtil2.logError(TAG, "Error in TaskImpl work RuntimeException- " + e);
            } finally {
                // On cancel, cancel() has already closed the streams and connection.
                if (!mCancel.get()) {
                    closeStream();
                }
            }
            return false;
        }

        /**
         * Each close has its own try so one failing close does not skip the others.
         */
        private void closeStream() {
            if (mIn != null) {
                try {
                    mIn.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (mOut != null) {
                try {
                    mOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (mHttpURLConnection != null) {
                mHttpURLConnection.disconnect();
            }
        }

        /**
         * Example with a 50000-byte body and 8192-byte reads: the first read passes the 5000
         * threshold, percent = 8192 * 100 / 50000 = 16, and the counter resets.
         */
        private void notifyStatusChanged(int len) {
            mDownloadSize += len;
            mNotifySize += len;
            if (mNotifySize >= mMiniSize) {
                Result result = new Result();
                result.mDownloadId = mRequest.mDownloadId;
                result.mStatus = STATUS_RUNNING;
                result.mLocalPath = mRequest.mLocalPath;
                result.mPercent = mDownloadSize * 100 / mTotalSize;
                mNotifySize = 0;
                mRequest.mCallback.statusChanged(result);
            }
        }

        private void notifyComplete() {
            mRequest.mCallback.complete(mRequest.mLocalPath);
        }

        /**
         * Only mStatus is set; mDownloadId, URL, path and percent keep their defaults (0 or null).
         */
        private void notifyFailed() {
            Result result = new Result();
            result.mStatus = STATUS_FAILED;
            mRequest.mCallback.statusChanged(result);
        }
    }

    /**
     * Runs downloads one at a time on its own thread, so the number of concurrent downloads equals
     * the number of live workers.
     */
    private final class Worker implements Runnable {
        /**
         * Created together with the Worker; addWorker starts it.
         */
        Thread mThread = new Thread(this);

        AtomicBoolean mIsInterrupt = new AtomicBoolean(false);

        public void run() {
            LogUtil2.logDebug(TAG, "Worker run");
            while (!mIsInterrupt.get()) {
                synchronized (mWorkQueue) {
                    // Waits once, not in a loop; after waking, from notify or interrupt, it falls
                    // through to poll, which may return null, and the outer loop repeats.
                    if (mWorkQueue.isEmpty()) {
                        LogUtil2.logDebug(TAG, "Worker isEmpty");
                        try {
                            mWorkQueue.wait();
                        } catch (InterruptedException e) {
                            LogUtil2.logDebug(TAG, "Worker InterruptedException");
                        }
                    }
                }
                // Polled outside the lock, so another worker can take the request first and this
                // one gets null.
                Request request = mWorkQueue.poll();
                // Local copy because destroy may set the field to null while this loop runs.
                Hashtable<Integer, Task> taskTable = mTaskHashTable;
                if (request != null && taskTable != null) {
                    TaskImpl task = new TaskImpl(request);
                    // Registered by id so cancelRequestInner can reach the running task.
                    taskTable.put(request.mDownloadId, task);
                    task.work();
                    taskTable.remove(request.mDownloadId);
                }
            }
            LogUtil2.logDebug(TAG, "Worker isInterrupted");
        }

        /**
         * Only sets the flag; destroy also interrupts the thread to break a pending wait().
         */
        void interrupt() {
            mIsInterrupt.set(true);
        }
    }

}
