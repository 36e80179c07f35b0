/*
 * Holds an id plus two int flags, isDefault and type, and moves them two ways: toJson renders them
 * as JSON through a new Gson, and the Parcelable methods pass them between Android components.
 * writeToParcel and the Parcel constructor must keep the same order: id, then isDefault, then
 * type.
 */
package com.ixvonor.cmssellers.param;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class SetDefaultTemplateParam implements Parcelable {
    public String id;
    public int isDefault;
    public int type;

    /**
     * A Gson with default settings leaves out a null id, while both ints always appear, as 0 if
     * never set.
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
        dest.writeString(this.id);
        dest.writeInt(this.isDefault);
        dest.writeInt(this.type);
    }

    public SetDefaultTemplateParam() {
    }

    private SetDefaultTemplateParam(Parcel in) {
        this.id = in.readString();
        this.isDefault = in.readInt();
        this.type = in.readInt();
    }

    public static Parcelable.Creator<SetDefaultTemplateParam> CREATOR = new Parcelable.Creator<SetDefaultTemplateParam>() {
        @Override
        public SetDefaultTemplateParam createFromParcel(Parcel source) {
            return new SetDefaultTemplateParam(source);
        }

        @Override
        public SetDefaultTemplateParam[] newArray(int size) {
            return new SetDefaultTemplateParam[size];
        }
    };
}
