/*
 * Holds an activity detail result and carries it through Android Parcels in three nested layers:
 * the outer model, then ActivityDetail, then ActivityDetailData with its eleven string fields. The
 * outer model writes the V2BaseModel fields through the superclass first and then the nested
 * object, and its Parcel constructor reads them back in that same order. Each layer's CREATOR
 * builds an instance through the protected Parcel constructor, so reading a layer mirrors the
 * matching writeToParcel step by step.
 */
package com.ixvonor.cmssellers.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ActivityDetailModel extends V2BaseModel implements Parcelable {
    /**
     * May be null; writeParcelable then records a null marker and the Parcel constructor reads
     * null back.
     */
    public ActivityDetail result;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass fields go first because the Parcel constructor calls super(in) before reading
        // result; swapping the two steps would shift every later read.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.result, 0);
    }

    public ActivityDetailModel() {
    }

    protected ActivityDetailModel(Parcel in) {
        super(in);
        // ActivityDetail's class loader is passed so the nested type can be resolved when the
        // parcel is unpacked.
        this.result = (ActivityDetail) in.readParcelable(ActivityDetail.class.getClassLoader());
    }

    public static final Creator<ActivityDetailModel> CREATOR = new Creator<ActivityDetailModel>() {
        public ActivityDetailModel createFromParcel(Parcel source) {
            return new ActivityDetailModel(source);
        }

        public ActivityDetailModel[] newArray(int size) {
            return new ActivityDetailModel[size];
        }
    };

    /**
     * Middle layer that holds only the data object and parcels it as a single nested parcelable.
     */
    public static class ActivityDetail implements Parcelable {
        public ActivityDetailData data;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.data, 0);
        }

        public ActivityDetail() {
        }

        protected ActivityDetail(Parcel in) {

            this.data = in.readParcelable(ActivityDetailData.class.getClassLoader());
        }

        public static final Creator<ActivityDetail> CREATOR = new Creator<ActivityDetail>() {
            public ActivityDetail createFromParcel(Parcel source) {
                return new ActivityDetail(source);
            }

            public ActivityDetail[] newArray(int size) {
                return new ActivityDetail[size];
            }
        };
    }

    /**
     * Every activity field, including the times and enrollGoodsCount, is a string, so parceling is
     * plain writeString and readString with no number or date conversion.
     */
    public static class ActivityDetailData implements Parcelable {
        public String activityId;
        public String title;
        public String content;
        public String status;
        public String statusCode;
        public String enrollStartAt;
        public String enrollEndAt;
        public String enrollGoodsCount;
        public String startAt;
        public String endAt;
        public String sysTime;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The eleven strings are written in declaration order and the constructor below reads
            // them in the same order, so a new field must be added at the same position in both.
            dest.writeString(this.activityId);
            dest.writeString(this.title);
            dest.writeString(this.content);
            dest.writeString(this.status);
            dest.writeString(this.statusCode);
            dest.writeString(this.enrollStartAt);
            dest.writeString(this.enrollEndAt);
            dest.writeString(this.enrollGoodsCount);
            dest.writeString(this.startAt);
            dest.writeString(this.endAt);
            dest.writeString(this.sysTime);
        }

        public ActivityDetailData() {
        }

        protected ActivityDetailData(Parcel in) {
            this.activityId = in.readString();
            this.title = in.readString();
            this.content = in.readString();
            this.status = in.readString();
            this.statusCode = in.readString();
            this.enrollStartAt = in.readString();
            this.enrollEndAt = in.readString();
            this.enrollGoodsCount = in.readString();
            this.startAt = in.readString();
            this.endAt = in.readString();
            this.sysTime = in.readString();
        }

        public static final Creator<ActivityDetailData> CREATOR = new Creator<ActivityDetailData>() {
            public ActivityDetailData createFromParcel(Parcel source) {
                return new ActivityDetailData(source);
            }

            public ActivityDetailData[] newArray(int size) {
                return new ActivityDetailData[size];
            }
        };
    }
}
