/*
 * Response wrapper holding a fan list under result, next to the meta from V2BaseModel. Parcelling
 * writes meta through the superclass first and then result, passing the caller's flags down. The
 * Parcel constructor reads them back in the same order using the UserFansList class loader.
 */
package com.ixvonor.cmssellers.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UserFansListModel extends V2BaseModel {
    public static final Creator<UserFansListModel> CREATOR = new Creator<UserFansListModel>() {
        @Override
        public UserFansListModel createFromParcel(Parcel in) {
            return new UserFansListModel(in);
        }

        @Override
        public UserFansListModel[] newArray(int size) {
            return new UserFansListModel[size];
        }
    };
    public UserFansList result;

    public UserFansListModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.result, flags);
    }

    protected UserFansListModel(Parcel in) {
        super(in);
        this.result = in.readParcelable(UserFansList.class.getClassLoader());
    }
}
