/*
 * Callback that receives a finished page-load task together with its result data.
 */
package com.android.launcher2;

interface PageLoadCallback2 {
    public void onPageLoaded(PageLoadTask who, AsyncTaskPageData result);
}
