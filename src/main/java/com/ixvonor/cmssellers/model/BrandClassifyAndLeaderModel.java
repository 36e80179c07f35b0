/*
 * Carries a BrandClassifyAndLeader info object plus the inherited success, code and message fields
 * and writes all four to a Parcel directly rather than through a superclass. The private
 * constructor, reached through CREATOR, reads them in the same order: info, a success byte, code,
 * message.
 */
package com.ixvonor.cmssellers.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvonor.cmssellers.bean.BrandClassifyAndLeader;

/**
 * 品牌级别和主营分类的解析类
 */
public class BrandClassifyAndLeaderModel extends DefaultBaseModel implements Parcelable {
    public BrandClassifyAndLeader info;

    @Override
    public String toJson() {
        return super.toJson();
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.info, 0);
        // success travels as one byte, 1 for true and 0 for false; the reader maps any non-zero
        // byte back to true.
        dest.writeByte(success ? (byte) 1 : (byte) 0);
        dest.writeString(this.code);
        dest.writeString(this.message);
    }

    public BrandClassifyAndLeaderModel() {
    }

    private BrandClassifyAndLeaderModel(Parcel in) {

        this.info = in.readParcelable(BrandClassifyAndLeader.class.getClassLoader());
        this.success = in.readByte() != 0;
        this.code = in.readString();
        this.message = in.readString();
    }

    public static final Parcelable.Creator<BrandClassifyAndLeaderModel> CREATOR = new Parcelable.Creator<BrandClassifyAndLeaderModel>() {

        @Override
        public BrandClassifyAndLeaderModel createFromParcel(Parcel source) {
            return new BrandClassifyAndLeaderModel(source);
        }

        @Override
        public BrandClassifyAndLeaderModel[] newArray(int size) {
            return new BrandClassifyAndLeaderModel[size];
        }
    };
}
