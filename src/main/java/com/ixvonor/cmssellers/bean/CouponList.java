/*
 * Paged coupon list that inherits its paging fields from BaseInfo and adds a valid count and a
 * coupon list; it can be serialized to JSON with Gson or flattened into a Parcel.
 */
package com.ixvonor.cmssellers.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.ArrayList;

public class CouponList extends BaseInfo implements Parcelable {
    public int validCount;
    public ArrayList<Coupon> rmmmCouponQueryVoList;

    @Override
    public String toJson() {
        return new Gson().toJson(this);
    }

    public CouponList() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(validCount);
        // writeList stores each element with a type tag, so the constructor reads the list back
        // with a loader that can resolve Coupon.
        dest.writeList(rmmmCouponQueryVoList);
        // The three paging fields inherited from BaseInfo come after the list, and the constructor
        // reads them back in this exact order: totalPage, pageSize, currentPage.
        dest.writeInt(totalPage);
        dest.writeInt(pageSize);
        dest.writeInt(currentPage);
    }

    private CouponList(Parcel in) {

        validCount = in.readInt();
        rmmmCouponQueryVoList = in.readArrayList(Coupon.class.getClassLoader());
        totalPage = in.readInt();
        pageSize = in.readInt();
        currentPage = in.readInt();
    }

    public static Creator<CouponList> CREATOR = new Creator<CouponList>() {

        @Override
        public CouponList createFromParcel(Parcel source) {
            return new CouponList(source);
        }

        @Override
        public CouponList[] newArray(int size) {
            return new CouponList[size];
        }

    };
}
