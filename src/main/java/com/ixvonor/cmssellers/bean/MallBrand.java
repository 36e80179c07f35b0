package com.ixvonor.cmssellers.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MallBrand implements Parcelable {

    //	mallLogo	string	商场 logo
    public String mallLogo;
    //	id	string
    public String id;
    //	name	string	商场名称
    public String name;
    //	keyTag	string	商场标签
    public String keyTag;
    //	bussinessDistrict	string	商圈
    public String bussinessDistrict;

    public MallBrand() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Six strings are written in this order, and the private constructor must read them in
        // the same sequence. A null string comes back as null.
        dest.writeString(this.mallLogo);
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.keyTag);
        dest.writeString(this.bussinessDistrict);
        dest.writeString(this.brandLogo);
    }

    private MallBrand(Parcel in) {
        this.mallLogo = in.readString();
        this.id = in.readString();
        this.name = in.readString();
        this.keyTag = in.readString();
        this.bussinessDistrict = in.readString();
        this.brandLogo = in.readString();
    }

    public static final Creator<MallBrand> CREATOR = new Creator<MallBrand>() {
        @Override
        public MallBrand createFromParcel(Parcel source) {
            return new MallBrand(source);
        }

        @Override
        public MallBrand[] newArray(int size) {
            return new MallBrand[size];
        }
    };

    public String brandLogo; // 品牌 logo
}
