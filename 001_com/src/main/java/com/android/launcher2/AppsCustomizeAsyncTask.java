package com.android.launcher2;

import android.os.AsyncTask;

/**
 * Loads one page's data in the background, then hands the result to callbacks supplied in the page
 * data.
 */
class AppsCustomizeAsyncTask extends AsyncTask<AsyncTaskPageData, Void, AsyncTaskPageData> {
    AppsCustomizeAsyncTask(int page, AsyncTaskPageData.Type type) {
        mPage = page;
        mThreadPriority = android.os.Process.THREAD_PRIORITY_DEFAULT;
        mDataType = type;
    }

    @Override
    protected AsyncTaskPageData doInBackground(AsyncTaskPageData... params) {
        // Anything other than exactly one argument yields null. onPostExecute would then
        // dereference that null.
        if (params.length != 1) return null;
        // Load each of the icons pages of bulk icon into memory.
        params[0].mDoInBackgroundCallback.run(this, params[0]);
        return params[0];
    }

    @Override
    protected void onPostExecute(AsyncTaskPageData result) {
        // All the widget previews are loaded, so we can just callback to inflate the page
        result.mPostExecuteCallback.run(this, result);
    }

    void setThreadPriority(int p) {
        mThreadPriority = p;
    }

    /**
     * Applies the stored priority to the calling thread. It is meant to be called from inside the
     * background callback.
     */
    void syncThreadPriority() {
        android.os.Process.setThreadPriority(mThreadPriority);
    }

    // The page that this async task is working on.
    protected int mPage;
    // Its relative priority.
    protected int mThreadPriority;
    // The BulkWidget type of mPage.
    protected AsyncTaskPageData.Type mDataType;
}
