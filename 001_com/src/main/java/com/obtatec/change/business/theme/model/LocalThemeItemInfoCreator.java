/*
 * Creator for LocalThemeItemInfo: createFromParcel goes through createInfo to the package-private
 * Parcel constructor, and newArray goes through createArray to give a typed array whose slots are
 * all null.
 */
package com.obtatec.change.business.theme.model;

import android.os.Parcel;
import android.os.Parcelable;

final class LocalThemeItemInfoCreator implements Parcelable.Creator{
    
    @Override
    public Object createFromParcel(Parcel source) {
        return createInfo(source);
    }
    

    public LocalThemeItemInfo[] createArray(int size) {
        return new LocalThemeItemInfo[size];
    }
    

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }
    

    public LocalThemeItemInfo createInfo(Parcel source) {
        return new LocalThemeItemInfo(source);
    }
}
