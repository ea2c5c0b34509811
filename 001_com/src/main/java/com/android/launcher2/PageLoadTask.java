/*
 * Loads one page in two stages: in doInBackground the single AsyncTaskPageData goes to its primary
 * callback, and in onPostExecute, on the main thread, the same object goes to its secondary
 * callback. pageIndex and pageType identify the page served. threadPriority starts at 0 and takes
 * effect only through applyThreadPriority, which sets the priority of whichever thread calls it.
 */
package com.android.launcher2;

import android.os.AsyncTask;

class PageLoadTask
    extends AsyncTask
{

    PageLoadTask(int page, com.android.launcher2.AsyncTaskPageData.Type type)
    {
        pageIndex = page;
        threadPriority = 0;
        pageType = type;
    }

    protected AsyncTaskPageData loadPages(AsyncTaskPageData... objects)
    {
        if(objects.length != 1)
        {
            return null;
        } else
        {
            objects[0].mPrimaryInfo.onPageLoaded(this, objects[0]);
            return objects[0];
        }
    }

    protected void onPagesLoaded(AsyncTaskPageData objects)
    {
        objects.mSecondaryInfo.onPageLoaded(this, objects);
    }

    protected Object doInBackground(Object params[])
    {
        return loadPages((AsyncTaskPageData[])params);
    }

    void applyThreadPriority()
    {
        android.os.Process.setThreadPriority(threadPriority);
    }

    protected void onPostExecute(Object result)
    {
        onPagesLoaded((AsyncTaskPageData)result);
    }

    void setThreadPriority(int priority)
    {
        threadPriority = priority;
    }

    protected int pageIndex;
    protected int threadPriority;
    protected com.android.launcher2.AsyncTaskPageData.Type pageType;
}
