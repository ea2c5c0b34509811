/*
 * Android Parcelable creator that rebuilds LiveWallPaperDetailItem objects from a Parcel and
 * allocates typed arrays; both entry points just delegate to helper methods.
 */
package com.obtatec.change.business.wallpaper.model;

import android.os.Parcel;
import android.os.Parcelable;

final class LiveWallPaperDetailItemCreator implements
        Parcelable.Creator {
    public LiveWallPaperDetailItem createFromParcel(Parcel in) {
        return createItem(in);
    }

    /**
     * Returns an array of the requested size whose slots are all null.
     */
    public LiveWallPaperDetailItem[] newArray(int size) {
        return createArray(size);
    }

    public LiveWallPaperDetailItem createItem(Parcel in) {
        return new LiveWallPaperDetailItem(in);
    }

    public LiveWallPaperDetailItem[] createArray(int size) {
        return new LiveWallPaperDetailItem[size];
    }

}
