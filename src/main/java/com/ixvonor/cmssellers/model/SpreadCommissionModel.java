/*
 * Carries a page of promotion commission entries as nested parcelables. The V2BaseModel response
 * holds a SpreadCommissionList, which holds the SpreadCommissionData entries and a
 * BasePageListParam for paging. Each class writes its superclass fields first, then its own in a
 * fixed order, and its Parcel constructor reads them back in the same order; each class's CREATOR
 * calls that constructor. SpreadCommissionData extends AmountStatus, so its amount fields come
 * before label, title, date and promotionId in the parcel.
 */
package com.ixvonor.cmssellers.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvonor.cmssellers.bean.AmountStatus;
import com.ixvonor.cmssellers.param.BasePageListParam;

import java.util.ArrayList;

/**
 * 推广佣金model
 *
 */

public class SpreadCommissionModel extends V2BaseModel implements Parcelable {

    public SpreadCommissionList result;

    public SpreadCommissionModel() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // result goes after the base fields and is written with flags fixed at 0.
        dest.writeParcelable(this.result, 0);
    }

    protected SpreadCommissionModel(Parcel in) {
        super(in);
        // The order mirrors writeToParcel: base fields through super(in), then result.
        this.result = in.readParcelable(SpreadCommissionList.class.getClassLoader());
    }

    public static final Parcelable.Creator<SpreadCommissionModel> CREATOR = new Parcelable.Creator<SpreadCommissionModel>() {
        @Override
        public SpreadCommissionModel createFromParcel(Parcel source) {
            return new SpreadCommissionModel(source);
        }

        @Override
        public SpreadCommissionModel[] newArray(int size) {
            return new SpreadCommissionModel[size];
        }
    };

    public static class SpreadCommissionList implements Parcelable {
        public ArrayList<SpreadCommissionData> data;
        public BasePageListParam page;

        public SpreadCommissionList() {

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // data goes before page, and the constructor below reads them in that order. writeList
            // tags each entry so readArrayList can rebuild it, and a null list reads back as null.
            dest.writeList(this.data);
            dest.writeParcelable(this.page, 0);
        }

        protected SpreadCommissionList(Parcel in) {
            // readArrayList needs the SpreadCommissionData class loader to find the Parcelable
            // class for each entry.
            this.data = in.readArrayList(SpreadCommissionData.class.getClassLoader());
            this.page = in.readParcelable(BasePageListParam.class.getClassLoader());
        }

        public static final Creator<SpreadCommissionList> CREATOR = new Creator<SpreadCommissionList>() {
            @Override
            public SpreadCommissionList createFromParcel(Parcel source) {
                return new SpreadCommissionList(source);
            }

            @Override
            public SpreadCommissionList[] newArray(int size) {
                return new SpreadCommissionList[size];
            }
        };
    }

    public static class SpreadCommissionData extends AmountStatus implements Parcelable {
        public String label;
        public String title;
        public String date;
        public String promotionId;

        public SpreadCommissionData() {

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // AmountStatus fields come first, and the constructor calls super(in) before reading
            // the four strings.
            super.writeToParcel(dest, flags);
            dest.writeString(this.label);
            dest.writeString(this.title);
            dest.writeString(this.date);
            dest.writeString(this.promotionId);
        }

        protected SpreadCommissionData(Parcel in) {
            super(in);
            // The four strings are read in exactly the order writeToParcel wrote them; swapping
            // any two would put, say, the date into title.
            this.label = in.readString();
            this.title = in.readString();
            this.date = in.readString();
            this.promotionId = in.readString();
        }

        public static final Creator<SpreadCommissionData> CREATOR = new Creator<SpreadCommissionData>() {
            @Override
            public SpreadCommissionData createFromParcel(Parcel source) {
                return new SpreadCommissionData(source);
            }

            @Override
            public SpreadCommissionData[] newArray(int size) {
                return new SpreadCommissionData[size];
            }
        };
    }
}
