/*
 * Lists the tag ids to remove from one customer, serialised to JSON with Gson or passed as a
 * Parcelable.
 */
package com.ixvonor.cmssellers.param;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class DeleteTagsParam implements Parcelable {
    public String customerId;
    public String[] tagIdList;

    public String toJson() {
        return new Gson().toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(customerId);
        // The tag ids are an array, not a list, so they are written with writeStringArray and
        // rebuilt with createStringArray; a null array is written as such and comes back null.
        dest.writeStringArray(tagIdList);
    }

    public DeleteTagsParam() {
    }

    private DeleteTagsParam(Parcel in) {
        this.customerId = in.readString();
        this.tagIdList = in.createStringArray();
    }

    public static final Parcelable.Creator<DeleteTagsParam> CREATOR = new Creator<DeleteTagsParam>() {

        @Override
        public DeleteTagsParam[] newArray(int size) {
            return new DeleteTagsParam[size];
        }

        @Override
        public DeleteTagsParam createFromParcel(Parcel source) {
            return new DeleteTagsParam(source);
        }

    };
}
