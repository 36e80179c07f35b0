/*
 * Carries a changed shipping address for one order, extending JsessionidParam so the parent's
 * fields travel with it as a Parcelable. Each region level (province, city, district) is sent as
 * both a name and an id. Parent fields are written by super.writeToParcel before any address
 * field, and the Parcel constructor calls super(in) first so the reads line up.
 */
package com.ixvonor.cmssellers.param;

import android.os.Parcel;
import android.os.Parcelable;

public class EditOrderAddressParam extends JsessionidParam implements Parcelable {

    public String address;     //详细地址
    public String city;        //市
    public String cityId;      //市id
    public String district;    //区
    public String districtId;  //区id
    public String name;        //联系人名字
    public String orderNo;     //订单编号
    public String phone;       //电话
    public String province;    // 省
    public String provinceId;  //省id

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // All ten address fields are strings written in a fixed order, address, city, cityId,
        // district, districtId, name, orderNo, phone, province, provinceId, which the constructor
        // reads back one for one.
        dest.writeString(address);
        dest.writeString(city);
        dest.writeString(cityId);
        dest.writeString(district);
        dest.writeString(districtId);
        dest.writeString(name);
        dest.writeString(orderNo);
        dest.writeString(phone);
        dest.writeString(province);
        dest.writeString(provinceId);
    }

    public static final Parcelable.Creator<EditOrderAddressParam> CREATOR = new Parcelable.Creator<EditOrderAddressParam>() {
        
        @Override
        public EditOrderAddressParam[] newArray(int size) {
            return new EditOrderAddressParam[size];
        }

        @Override
        public EditOrderAddressParam createFromParcel(Parcel source) {
            return new EditOrderAddressParam(source);
        }
    };

    public EditOrderAddressParam() {
    
    }

    protected EditOrderAddressParam(Parcel in) {
        super(in);
        this.address = in.readString();
        this.city = in.readString();
        this.cityId = in.readString();
        this.district = in.readString();
        this.districtId = in.readString();
        this.name = in.readString();
        this.orderNo = in.readString();
        this.phone = in.readString();
        this.province = in.readString();
        this.provinceId = in.readString();
    }
}
