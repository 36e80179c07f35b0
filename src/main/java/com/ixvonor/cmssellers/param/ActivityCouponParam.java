/*
 * Paged query parameters narrowed by an activity ID and a shop ID, which Android components can
 * pass to each other as a Parcelable. The inherited page fields go into the parcel first and the
 * two strings follow them.
 */
package com.ixvonor.cmssellers.param;

import android.os.Parcel;
import android.os.Parcelable;

public class ActivityCouponParam extends BasePageListParam implements Parcelable {
    public String activityId;
    public String shopId;

    public ActivityCouponParam() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent fields must come first because the Parcel constructor calls super(in) before it
        // reads activityId and shopId. Both sides have to keep the same order, or each value lands
        // in the wrong field.
        super.writeToParcel(dest, flags);
        dest.writeString(this.activityId);
        dest.writeString(this.shopId);
    }

    protected ActivityCouponParam(Parcel in) {
        super(in);
        this.activityId = in.readString();
        this.shopId = in.readString();
    }

    public static final Parcelable.Creator<ActivityCouponParam> CREATOR = new Parcelable.Creator<ActivityCouponParam>() {
        @Override
        public ActivityCouponParam createFromParcel(Parcel source) {
            return new ActivityCouponParam(source);
        }

        @Override
        public ActivityCouponParam[] newArray(int size) {
            return new ActivityCouponParam[size];
        }
    };
}
