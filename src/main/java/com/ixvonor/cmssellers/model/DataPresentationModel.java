/*
 * Holds a response whose result wraps a list of presentation entries, and lets the whole tree
 * travel through an Android Parcel. Writing runs top-down: the outer model writes its parent's
 * fields and then result, result writes its list, and each list element writes its four values.
 * Reading mirrors that order through each class's Parcel constructor, which Android reaches
 * through the CREATOR fields. The write and read sequences in each class must stay in the same
 * order, because a Parcel stores no field names.
 */
package com.ixvonor.cmssellers.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class DataPresentationModel extends V2BaseModel implements Parcelable {

    /**
     * Null if no result was parsed or parceled; writeParcelable records the null and
     * readParcelable gives null back.
     */
    public PresentationList result;

    public static final Creator<DataPresentationModel> CREATOR = new Creator<DataPresentationModel>() {
        @Override
        public DataPresentationModel createFromParcel(Parcel in) {
            return new DataPresentationModel(in);
        }

        @Override
        public DataPresentationModel[] newArray(int size) {
            return new DataPresentationModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent fields go first, matching the super(in) call that the Parcel constructor makes
        // before it reads result.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.result, flags);
    }

    public DataPresentationModel() {
    }

    protected DataPresentationModel(Parcel in) {
        super(in);
        this.result = in.readParcelable(PresentationList.class.getClassLoader());
    }

    public static class PresentationList implements Parcelable {
        public ArrayList<PresentationData> data;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeList(this.data);
        }

        public PresentationList() {
        }

        protected PresentationList(Parcel in) {
            // readList appends to an existing list, so one is created first; a null list written
            // by writeList therefore comes back as an empty list, not null.
            this.data = new ArrayList<PresentationData>();
            in.readList(this.data, PresentationData.class.getClassLoader());
        }

        public static final Creator<PresentationList> CREATOR = new Creator<PresentationList>() {
            @Override
            public PresentationList createFromParcel(Parcel source) {
                return new PresentationList(source);
            }

            @Override
            public PresentationList[] newArray(int size) {
                return new PresentationList[size];
            }
        };
    }

    public static class PresentationData implements Parcelable {
        /**
         * 数值
         */
        public String count;
        /**
         * 标注
         */
        public String name;
        /**
         * 是否显示说明
         */
        public boolean showCheat;

        public int type;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.count);
            dest.writeString(this.name);
            // No boolean write is used here, so true is stored as 1 and false as 0; the reader
            // treats any nonzero byte as true.
            dest.writeByte(showCheat ? (byte) 1 : (byte) 0);
            dest.writeInt(this.type);
        }

        public PresentationData() {
        }

        protected PresentationData(Parcel in) {
            this.count = in.readString();
            this.name = in.readString();
            this.showCheat = in.readByte() != 0;
            this.type = in.readInt();
        }

        public static final Creator<PresentationData> CREATOR = new Creator<PresentationData>() {
            @Override
            public PresentationData createFromParcel(Parcel source) {
                return new PresentationData(source);
            }

            @Override
            public PresentationData[] newArray(int size) {
                return new PresentationData[size];
            }
        };
    }
}
