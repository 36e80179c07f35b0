/*
 * Carries commission and discount configuration in three nested layers under the V2 base fields.
 * The model holds a result, the result holds data, and data holds one single config plus a list of
 * per-shop configs. Parceling cascades downward: each writer invokes the next level's writer
 * through writeParcelable or writeTypedList and passes the caller's flags along. Each protected
 * constructor reads in the same order through the matching CREATOR, and every config entry comes
 * down to three strings and two ints.
 */
package com.ixvonor.cmssellers.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CommissionDiscountInfoModel extends V2BaseModel implements Parcelable {
    public CommissionDiscountInfoResult result;

    public CommissionDiscountInfoModel() {
    }

    protected CommissionDiscountInfoModel(Parcel in) {
        // Base fields are read first, matching writeToParcel, which calls super before appending
        // result.
        super(in);
        result = in.readParcelable(CommissionDiscountInfoResult.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The incoming flags are forwarded to the nested writers rather than replaced with 0.
        dest.writeParcelable(this.result, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CommissionDiscountInfoModel> CREATOR = new Creator<CommissionDiscountInfoModel>() {
        @Override
        public CommissionDiscountInfoModel createFromParcel(Parcel source) {
            return new CommissionDiscountInfoModel(source);
        }

        @Override
        public CommissionDiscountInfoModel[] newArray(int size) {
            return new CommissionDiscountInfoModel[size];
        }
    };

    /**
     * Middle layer whose only field is data, so its parcel contents are just that nested object or
     * a null marker.
     */
    public static class CommissionDiscountInfoResult implements Parcelable {
        public CommissionDiscountInfoData data;

        public CommissionDiscountInfoResult() {
        }

        protected CommissionDiscountInfoResult(Parcel in) {
            data = in.readParcelable(CommissionDiscountInfoData.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.data, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<CommissionDiscountInfoResult> CREATOR = new Creator<CommissionDiscountInfoResult>() {
            @Override
            public CommissionDiscountInfoResult createFromParcel(Parcel source) {
                return new CommissionDiscountInfoResult(source);
            }

            @Override
            public CommissionDiscountInfoResult[] newArray(int size) {
                return new CommissionDiscountInfoResult[size];
            }
        };
    }

    public static class CommissionDiscountInfoData implements Parcelable {
        /**
         * Single configuration entry, parceled as one nested object before the list.
         */
        public CommissionDiscountInfo easyConfig;
        /**
         * Per-shop entries, written as a typed list: a count followed by each entry through its
         * own writer, with no class names, so the reader must use CommissionDiscountInfo.CREATOR.
         */
        public ArrayList<CommissionDiscountInfo> massageShopConfigList;

        public CommissionDiscountInfoData() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.easyConfig, flags);
            dest.writeTypedList(this.massageShopConfigList);
        }

        protected CommissionDiscountInfoData(Parcel in) {
            this.easyConfig = in.readParcelable(CommissionDiscountInfo.class.getClassLoader());
            // The order easyConfig then list mirrors writeToParcel; a null list comes back as null
            // and an empty list as an empty ArrayList.
            this.massageShopConfigList = in.createTypedArrayList(CommissionDiscountInfo.CREATOR);
        }

        public static final Creator<CommissionDiscountInfoData> CREATOR = new Creator<CommissionDiscountInfoData>() {
            @Override
            public CommissionDiscountInfoData createFromParcel(Parcel source) {
                return new CommissionDiscountInfoData(source);
            }

            @Override
            public CommissionDiscountInfoData[] newArray(int size) {
                return new CommissionDiscountInfoData[size];
            }
        };
    }

    public static class CommissionDiscountInfo implements Parcelable {
        public String commAmount;
        public String commThreshold;
        public String id;
        public int inviteType;
        public int registerType;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Three strings, then two ints; since the first three are all strings, swapping them
            // on one side only would go unnoticed and mislabel the values.
            dest.writeString(this.commAmount);
            dest.writeString(this.commThreshold);
            dest.writeString(this.id);
            dest.writeInt(this.inviteType);
            dest.writeInt(this.registerType);
        }

        public CommissionDiscountInfo() {
        }

        protected CommissionDiscountInfo(Parcel in) {
            this.commAmount = in.readString();
            this.commThreshold = in.readString();
            this.id = in.readString();
            this.inviteType = in.readInt();
            this.registerType = in.readInt();
        }

        public static final Creator<CommissionDiscountInfo> CREATOR = new Creator<CommissionDiscountInfo>() {
            @Override
            public CommissionDiscountInfo createFromParcel(Parcel source) {
                return new CommissionDiscountInfo(source);
            }

            @Override
            public CommissionDiscountInfo[] newArray(int size) {
                return new CommissionDiscountInfo[size];
            }
        };
    }
}
