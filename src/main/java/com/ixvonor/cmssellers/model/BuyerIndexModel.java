/*
 * Carries a result made of a page string and a profile record through Android Parcels in three
 * layers. The model writes the V2BaseModel fields and then a BuyerIndexResult, which writes its
 * page string and then a BuyerIndexData. BuyerIndexData holds nine strings and three int counts
 * and can also render itself as JSON through Gson. Every Parcel constructor reads exactly what its
 * writeToParcel wrote, in the same order, so a field added on one side must be added at the same
 * place on the other.
 */
package com.ixvonor.cmssellers.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class BuyerIndexModel extends V2BaseModel implements Parcelable {
    public BuyerIndexResult result;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass fields first and result second, matching super(in) followed by the result
        // read in the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.result, 0);
    }

    public BuyerIndexModel() {
    }

    protected BuyerIndexModel(Parcel in) {
        super(in);
        this.result = in.readParcelable(BuyerIndexResult.class.getClassLoader());
    }

    public static final Creator<BuyerIndexModel> CREATOR = new Creator<BuyerIndexModel>() {
        public BuyerIndexModel createFromParcel(Parcel source) {
            return new BuyerIndexModel(source);
        }

        public BuyerIndexModel[] newArray(int size) {
            return new BuyerIndexModel[size];
        }
    };

    public static class BuyerIndexResult implements Parcelable {
        /**
         * page is a plain string here, not a structured paging object, and is parceled with
         * writeString.
         */
        public String page;
        public BuyerIndexData data;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // page is written before data, and the constructor reads it first as well.
            dest.writeString(this.page);
            dest.writeParcelable(this.data, 0);
        }

        public BuyerIndexResult() {
        }

        protected BuyerIndexResult(Parcel in) {
            this.page = in.readString();
            this.data = (BuyerIndexData) in.readParcelable(BuyerIndexData.class.getClassLoader());
        }

        public static final Creator<BuyerIndexResult> CREATOR = new Creator<BuyerIndexResult>() {
            public BuyerIndexResult createFromParcel(Parcel source) {
                return new BuyerIndexResult(source);
            }

            public BuyerIndexResult[] newArray(int size) {
                return new BuyerIndexResult[size];
            }
        };
    }

    public static class BuyerIndexData implements Parcelable {

        public String id;
        public String logo;
        public String phone;
        public String nickname;
        public String name;
        public String mark;
        public String sharCode;
        public String currentId;
        public String userDesc;
        public int liveCount; //直播数量
        public int commodityCount; //商品数量
        public int fansCount; //粉丝数

        /**
         * Serializes only this data object, so the JSON has no page or base-model fields; by
         * default Gson omits strings that are null, while the three int counts always appear, as 0
         * when unset.
         */
        public String toJson() {
            Gson gson = new Gson();

            return gson.toJson(this);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.logo);
            dest.writeString(this.phone);
            dest.writeString(this.nickname);
            dest.writeString(this.name);
            dest.writeString(this.mark);
            dest.writeString(this.sharCode);
            dest.writeString(this.currentId);
            dest.writeString(this.userDesc);
            // The three counts follow all nine strings; an unset count is 0 and reads back as 0,
            // whereas a null string reads back as null.
            dest.writeInt(this.liveCount);
            dest.writeInt(this.commodityCount);
            dest.writeInt(this.fansCount);
        }

        public BuyerIndexData() {
        }

        protected BuyerIndexData(Parcel in) {
            this.id = in.readString();
            this.logo = in.readString();
            this.phone = in.readString();
            this.nickname = in.readString();
            this.name = in.readString();
            this.mark = in.readString();
            this.sharCode = in.readString();
            this.currentId = in.readString();
            this.userDesc = in.readString();
            this.liveCount = in.readInt();
            this.commodityCount = in.readInt();
            this.fansCount = in.readInt();
        }

        public static final Creator<BuyerIndexData> CREATOR = new Creator<BuyerIndexData>() {
            public BuyerIndexData createFromParcel(Parcel source) {
                return new BuyerIndexData(source);
            }

            public BuyerIndexData[] newArray(int size) {
                return new BuyerIndexData[size];
            }
        };
    }
}
