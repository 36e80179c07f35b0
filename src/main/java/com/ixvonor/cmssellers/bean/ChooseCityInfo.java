/*
 * Records a chosen province, city and district, each as an id and a name. It can be turned into
 * JSON through BaseBean or passed through a Parcel.
 */
package com.ixvonor.cmssellers.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ChooseCityInfo extends BaseBean implements Parcelable {
    public String provinceId;
    public String cityId;
    public String districtId;
    public String provinceName;
    public String cityName;
    public String districtName;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The three ids go first and the three names after, and the Parcel constructor reads them
        // in this same order. A change to one side must be made on the other too, or names would
        // land in id fields.
        dest.writeString(this.provinceId);
        dest.writeString(this.cityId);
        dest.writeString(this.districtId);
        dest.writeString(this.provinceName);
        dest.writeString(this.cityName);
        dest.writeString(this.districtName);
    }

    public ChooseCityInfo() {
    }

    protected ChooseCityInfo(Parcel in) {
        this.provinceId = in.readString();
        this.cityId = in.readString();
        this.districtId = in.readString();
        this.provinceName = in.readString();
        this.cityName = in.readString();
        this.districtName = in.readString();
    }

    public static final Creator<ChooseCityInfo> CREATOR = new Creator<ChooseCityInfo>() {
        public ChooseCityInfo createFromParcel(Parcel source) {
            return new ChooseCityInfo(source);
        }

        public ChooseCityInfo[] newArray(int size) {
            return new ChooseCityInfo[size];
        }
    };
}
