/*
 * Implements the Parcelable.Creator behind CategorySize.CREATOR: it rebuilds one CategorySize from
 * a Parcel or allocates an empty typed array.
 */
package com.ixvonor.cmssellers.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class CategorySizeCreator implements Parcelable.Creator<CategorySize> {
    @Override
    public CategorySize createFromParcel(Parcel source) {
        return new CategorySize(source);
    }

    @Override
    public CategorySize[] newArray(int size) {
        return new CategorySize[size];
    }
}
