/*
 * Paged list of MallBrand entries that inherits its paging fields from BaseInfo and passes the
 * list and the paging numbers through a Parcel.
 */
package com.ixvonor.cmssellers.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MallBrandList extends BaseInfo implements Parcelable {

    public ArrayList<MallBrand> list;

    public MallBrandList() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list goes first through writeList, followed by totalPage, pageSize and currentPage;
        // the constructor reads them in this same order and resolves each entry with the MallBrand
        // class loader.
        dest.writeList(this.list);
        dest.writeInt(totalPage);
        dest.writeInt(pageSize);
        dest.writeInt(currentPage);
    }

    private MallBrandList(Parcel in) {

        list = in.readArrayList(MallBrand.class.getClassLoader());
        totalPage = in.readInt();
        pageSize = in.readInt();
        currentPage = in.readInt();
    }

    public static final Creator<MallBrandList> CREATOR = new Creator<MallBrandList>() {

        @Override
        public MallBrandList createFromParcel(Parcel source) {
            return new MallBrandList(source);
        }

        @Override
        public MallBrandList[] newArray(int size) {
            return new MallBrandList[size];
        }

    };
}
