/*
 * Holds one evaluation of a commodity (author, times, text, pictures, type and the chosen spec
 * values) and offers it as Gson JSON or as a Parcelable. The nested CommoditySpec is a separate,
 * smaller type from the package-level CommoditySpec and carries only a column id, name, value and
 * required flag.
 */
package com.ixvonor.cmssellers.bean.commodity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.ArrayList;

public class CommodityEvaluate implements Parcelable {
    public String userAvatar;
    public String userName;
    public String createdTime;
    public String content;
    public String purchaseTime;
    public String specId;
    public int type;// 评论类型
    public String[] commodityPictures;
    public ArrayList<CommoditySpec> specColumnValues;

    public String toJson() {
        return new Gson().toJson(this);
    }

    /**
     * Joins the specs as four spaces, name, colon and value, with no other separator; for
     * color=red and size=L the result is "    color: red    size: L". A null list gives "".
     */
    public String getCommoditySpecNames() {
        String specNames = "";
        if (specColumnValues != null) {
            for (CommoditySpec specColumn : specColumnValues) {
                specNames += "    " + specColumn.columnName + ": "
                        + specColumn.columnValue;
            }
        }
        return specNames;
    }

    /**
     * Parcels its four fields in declaration order, and the private constructor reads them back in
     * that order.
     */
    public static class CommoditySpec implements Parcelable {
       public String columnId;
       public String columnName;
       public String columnValue;
       public boolean isRequired;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.columnId);
            dest.writeString(this.columnName);
            dest.writeString(this.columnValue);
            dest.writeByte(this.isRequired ? (byte) 1 : (byte) 0);
        }

        public CommoditySpec() {
        }

        private CommoditySpec(Parcel in) {
            this.columnId = in.readString();
            this.columnName = in.readString();
            this.columnValue = in.readString();
            this.isRequired = in.readByte() != 0;
        }

        public static final Parcelable.Creator<CommoditySpec> CREATOR = new Parcelable.Creator<CommoditySpec>() {
            @Override
            public CommoditySpec createFromParcel(Parcel source) {
                return new CommoditySpec(source);
            }

            @Override
            public CommoditySpec[] newArray(int size) {
                return new CommoditySpec[size];
            }
        };
    }

    public CommodityEvaluate() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userAvatar);
        dest.writeString(this.userName);
        dest.writeString(this.createdTime);
        dest.writeString(this.content);
        dest.writeString(this.purchaseTime);
        dest.writeString(this.specId);
        dest.writeInt(this.type);
        dest.writeStringArray(this.commodityPictures);
        // writeList stores each element together with its type, so readArrayList below needs a
        // class loader that can find the nested CommoditySpec; a null list is written as a null
        // marker.
        dest.writeList(this.specColumnValues);
    }

    private CommodityEvaluate(Parcel in) {
        this.userAvatar = in.readString();
        this.userName = in.readString();
        this.createdTime = in.readString();
        this.content = in.readString();
        this.purchaseTime = in.readString();
        this.specId = in.readString();
        this.type = in.readInt();
        this.commodityPictures = in.createStringArray();
        // Uses the nested CommoditySpec's class loader to resolve the element types written by
        // writeList; the result is a new ArrayList, or null if null was written.
        this.specColumnValues = in.readArrayList(CommoditySpec.class.getClassLoader());
    }

    public static Parcelable.Creator<CommodityEvaluate> CREATOR = new Parcelable.Creator<CommodityEvaluate>() {
        @Override
        public CommodityEvaluate createFromParcel(Parcel source) {
            return new CommodityEvaluate(source);
        }

        @Override
        public CommodityEvaluate[] newArray(int size) {
            return new CommodityEvaluate[size];
        }
    };
}
