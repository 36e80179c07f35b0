/*
 * Wraps an array of group ids to delete, turned into a JSON body by Gson or carried across
 * components as a Parcel.
 */
package com.ixvonor.cmssellers.param;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class GroupDeleteParam implements Parcelable {

    public String[] groupIds;

    /**
     * Gson writes the array as a JSON array under the key groupIds, and a null array is left out
     * of the output.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The array is the only value in the parcel and is read back by createStringArray in the
        // private constructor.
        dest.writeStringArray(groupIds);
    }

    public GroupDeleteParam() {
    }

    private GroupDeleteParam(Parcel parcel) {
        groupIds = parcel.createStringArray();
    }

    public static final Creator<GroupDeleteParam> CREATOR = new Creator<GroupDeleteParam>() {
        @Override
        public GroupDeleteParam createFromParcel(Parcel parcel) {
            return new GroupDeleteParam(parcel);
        }

        @Override
        public GroupDeleteParam[] newArray(int size) {
            return new GroupDeleteParam[size];
        }
    };
}
