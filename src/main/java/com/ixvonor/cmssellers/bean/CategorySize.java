/*
 * Carries a name, a list of CategoryColor entries, a spec id, a stock count and two price strings,
 * and flattens them into an Android Parcel and back. writeToParcel and the Parcel constructor must
 * handle the fields in the same order, because a Parcel is read back strictly in sequence. Android
 * rebuilds objects through the static CREATOR, which hands the Parcel to CategorySizeCreator and
 * then to the package-private constructor.
 */
package com.ixvonor.cmssellers.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CategorySize implements Parcelable {
    public String name;
    public ArrayList<CategoryColor> colors;
    public String specId;
    public long specStock;
    public String specOriginalPrice;
    public String specCurrentPrice;
    public static final Creator<CategorySize> CREATOR = new CategorySizeCreator();

    public CategorySize() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.name);
        parcel.writeList(this.colors);
        parcel.writeString(this.specId);
        parcel.writeLong(this.specStock);
        parcel.writeString(this.specOriginalPrice);
        parcel.writeString(this.specCurrentPrice);
    }

    CategorySize(Parcel in) {
        this.name = in.readString();
        // The list written by writeList is rebuilt with CategoryColor's class loader, so that
        // element classes can be resolved when unparcelling.
        this.colors = in.readArrayList(CategoryColor.class.getClassLoader());
        this.specId = in.readString();
        this.specStock = in.readLong();
        this.specOriginalPrice = in.readString();
        this.specCurrentPrice = in.readString();
    }
}
