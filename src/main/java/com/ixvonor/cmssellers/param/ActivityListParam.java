/*
 * List request parameters filtered by one shop ID, parcelled as the base list fields followed by
 * shopId.
 */
package com.ixvonor.cmssellers.param;

import android.os.Parcel;
import android.os.Parcelable;

public class ActivityListParam extends BaseListParam implements Parcelable {
    public String shopId;
    public ActivityListParam() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base list fields go first so the Parcel constructor can hand the same stream to
        // super(in) and then read shopId. A new field must be appended at the same position on
        // both sides.
        super.writeToParcel(dest, flags);
        dest.writeString(this.shopId);
    }

    protected ActivityListParam(Parcel in) {
        super(in);
        this.shopId = in.readString();
    }

    public static final Parcelable.Creator<ActivityListParam> CREATOR = new Parcelable.Creator<ActivityListParam>() {
        @Override
        public ActivityListParam createFromParcel(Parcel source) {
            return new ActivityListParam(source);
        }

        @Override
        public ActivityListParam[] newArray(int size) {
            return new ActivityListParam[size];
        }
    };
}
