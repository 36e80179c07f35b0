/*
 * Models a list of staff labels. UserLabelModel carries meta from V2BaseModel and a UserLabelData
 * result, which holds a page string and a list of UserLabel entries. Every class here is
 * parcelable and reads its fields back in the order it writes them. UserLabel is also used by
 * UserInfoModel for a user's label list.
 */
package com.ixvonor.cmssellers.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * 员工标签列表
 */
public class UserLabelModel extends V2BaseModel implements Parcelable {
    public static final Creator<UserLabelModel> CREATOR = new Creator<UserLabelModel>() {
        @Override
        public UserLabelModel createFromParcel(Parcel in) {
            return new UserLabelModel(in);
        }

        @Override
        public UserLabelModel[] newArray(int size) {
            return new UserLabelModel[size];
        }
    };
    public UserLabelData result;

    @Override
    public String toJson() {
        // Gson serializes the runtime class's fields, here meta and result with its nested label
        // list. The static CREATOR is left out because Gson skips static fields.
        return new Gson().toJson(this);
    }

    public UserLabelModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Meta goes first through the superclass, then result; the Parcel constructor calls
        // super(in) before reading result to match.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.result, 0);
    }

    protected UserLabelModel(Parcel in) {
        super(in);
        this.result = in.readParcelable(UserLabelData.class.getClassLoader());
    }

    /**
     * One label with an id, a display name and a type code, parcelled as three strings in a fixed
     * order.
     */
    public static class UserLabel implements Parcelable {
        public static final Creator<UserLabel> CREATOR = new Creator<UserLabel>() {
            @Override
            public UserLabel createFromParcel(Parcel in) {
                return new UserLabel(in);
            }

            @Override
            public UserLabel[] newArray(int size) {
                return new UserLabel[size];
            }
        };
        public String id;
        public String labelName;
        public String labelType;//20标签 10头衔

        public UserLabel() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.labelName);
            dest.writeString(this.labelType);
        }

        protected UserLabel(Parcel in) {
            this.id = in.readString();
            this.labelName = in.readString();
            this.labelType = in.readString();
        }
    }

    public static class UserLabelData implements Parcelable {
        public static final Creator<UserLabelData> CREATOR = new Creator<UserLabelData>() {
            @Override
            public UserLabelData createFromParcel(Parcel in) {
                return new UserLabelData(in);
            }

            @Override
            public UserLabelData[] newArray(int size) {
                return new UserLabelData[size];
            }
        };
        public String page;
        public ArrayList<UserLabel> data;

        public UserLabelData() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.page);
            // writeList stores each element with its class name, so readArrayList needs a loader
            // that can find UserLabel. UserInfoModel stores the same element type as a typed list
            // without class names, so data written one way cannot be read with the other call.
            dest.writeList(this.data);
        }

        protected UserLabelData(Parcel in) {
            this.page = in.readString();
            this.data = in.readArrayList(UserLabel.class.getClassLoader());
        }
    }
}
