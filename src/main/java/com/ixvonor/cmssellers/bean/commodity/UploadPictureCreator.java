/*
 * Implements the Parcelable.Creator behind UploadPicture.CREATOR: it rebuilds one UploadPicture
 * from a Parcel or allocates a typed array.
 */
package com.ixvonor.cmssellers.bean.commodity;

import android.os.Parcel;
import android.os.Parcelable;

final class UploadPictureCreator implements Parcelable.Creator<UploadPicture> {
    @Override
    public UploadPicture createFromParcel(Parcel source) {
        return new UploadPicture(source);
    }

    @Override
    public UploadPicture[] newArray(int size) {
        return new UploadPicture[size];
    }
}
