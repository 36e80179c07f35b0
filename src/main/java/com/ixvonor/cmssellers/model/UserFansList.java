/*
 * Holds one page of fan entries plus its page info. Gson fills userFansList from the JSON key
 * data, and the same object can be parcelled. Writing puts page first and then the typed list, and
 * reading must take them in that order.
 */
package com.ixvonor.cmssellers.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ixvonor.cmssellers.bean.BaseInfo;
import com.ixvonor.cmssellers.bean.UserFans;

import java.util.ArrayList;

public class UserFansList implements Parcelable {
    public static final Creator<UserFansList> CREATOR = new Creator<UserFansList>() {
        @Override
        public UserFansList createFromParcel(Parcel in) {
            return new UserFansList(in);
        }

        @Override
        public UserFansList[] newArray(int size) {
            return new UserFansList[size];
        }
    };
    public BaseInfo page;
    @SerializedName("data")
    public ArrayList<UserFans> userFansList;

    public UserFansList() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.page, flags);
        // writeTypedList stores the count and then each element's fields without class names, so
        // reading uses the UserFans creator directly. A null list is written as a count of -1 and
        // reads back as null.
        dest.writeTypedList(userFansList);
    }

    protected UserFansList(Parcel in) {
        this.page = in.readParcelable(BaseInfo.class.getClassLoader());
        userFansList = in.createTypedArrayList(UserFans.CREATOR);
    }
}
