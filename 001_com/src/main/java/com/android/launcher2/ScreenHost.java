/*
 * Lets callers look up, count and select pages, and signal data changes.
 */
package com.android.launcher2;

import android.view.View;

interface ScreenHost {
    public int indexOfPage(View view);
    public View getPage(int index);
    public void setCurrentPage(int index);
    public void notifyDataChanged();
    public int getPageCount();
}
