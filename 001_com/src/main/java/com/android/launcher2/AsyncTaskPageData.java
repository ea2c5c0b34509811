package com.android.launcher2;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * One page's data for a PageLoadTask: its items, the largest preview size, the bitmaps made for
 * the items, and the callbacks run in the background (mPrimaryInfo) and afterwards on the UI
 * thread (mSecondaryInfo).
 */
class AsyncTaskPageData {
    enum Type {
        LoadWidgetPreviewData
    }

    int pageIndex;
    ArrayList mItems;
    ArrayList mTempBitmaps = new ArrayList();
    int mCellCountX;
    int mCellCountY;
    PageLoadCallback2 mPrimaryInfo;
    PageLoadCallback2 mSecondaryInfo;

    AsyncTaskPageData(int page, ArrayList items, int cellCountX, int cellCountY,
            PageLoadCallback2 primary, PageLoadCallback2 secondary) {
        pageIndex = page;
        mItems = items;
        mCellCountX = cellCountX;
        mCellCountY = cellCountY;
        mPrimaryInfo = primary;
        mSecondaryInfo = secondary;
    }

    /** Forgets the made bitmaps; those of a cancelled load are recycled too. */
    void clearBitmaps(boolean cancelled) {
        if (cancelled) {
            for (Object bitmap : mTempBitmaps) {
                ((Bitmap) bitmap).recycle();
            }
        }
        mTempBitmaps.clear();
    }
}
