/*
 * Extends the shop ID parameter with an activity ID. Both travel through a Parcel, with the
 * parent's fields written and read ahead of activityId.
 */
package com.ixvonor.cmssellers.param;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvonor.cmssellers.param.commodity.ShopIdParam;

public class ActivityIdParam extends ShopIdParam implements Parcelable {
    public String activityId;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.activityId);
    }

    public ActivityIdParam() {
    }

    protected ActivityIdParam(Parcel in) {
        super(in);
        // Read only after super(in) has taken the parent's values, mirroring writeToParcel.
        // Reading it earlier would pick up a parent field instead.
        this.activityId = in.readString();
    }

    /**
     * Android uses this to rebuild the object from a Parcel. newArray only allocates an array of
     * nulls of the requested size.
     */
    public static final Parcelable.Creator<ActivityIdParam> CREATOR = new Parcelable.Creator<ActivityIdParam>() {
        @Override
        public ActivityIdParam createFromParcel(Parcel source) {
            return new ActivityIdParam(source);
        }

        @Override
        public ActivityIdParam[] newArray(int size) {
            return new ActivityIdParam[size];
        }
    };
}
