/*
 * Creator for OnLineThemeItemInfo: createFromParcel goes through createInfo to the package-private
 * Parcel constructor, and newArray goes through createArray to give a typed array whose slots are
 * all null.
 */
package com.obtatec.change.business.theme.model;

import android.os.Parcel;
import android.os.Parcelable;

final class OnLineThemeItemInfoCreator implements Parcelable.Creator{
    
    @Override
    public Object createFromParcel(Parcel source) {
        return createInfo(source);
    }
    

    public OnLineThemeItemInfo[] createArray(int size) {
        return new OnLineThemeItemInfo[size];
    }
    

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }
    

    public OnLineThemeItemInfo createInfo(Parcel source) {
        return new OnLineThemeItemInfo(source);
    }
}
