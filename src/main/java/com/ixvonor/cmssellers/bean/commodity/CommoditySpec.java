/*
 * Describes one purchasable spec of a commodity: its id, stock and prices as strings, its column
 * values, and an activity price and stock. Commodity parcels lists of it, and it converts to JSON
 * through Gson.
 */
package com.ixvonor.cmssellers.bean.commodity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.ArrayList;

public class CommoditySpec implements Parcelable {
	/**
	 * Both activity fields start at -1 in the no-argument constructor, which Gson also uses, so
	 * they stay -1 when the JSON omits them.
	 */
	public double activityPrice= -1;// 活动价
	public int activityStock= -1;// 活动库存

	public CommoditySpec() {
	}
	public String specId;// 规格id
	public String specStock;// 规格库存
	public String specOriginalPrice;// 规格原价
	public String specCurrentPrice;// 规格现价
	public ArrayList<SpecColumn> specColumnValues;

	public String toJson() {
		return new Gson().toJson(this);
	}

	@Override
	public boolean equals(Object o) {
		return !(!(o instanceof CommoditySpec)) && specColumnValues
				.equals(((CommoditySpec) o).specColumnValues);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.specId);
		dest.writeString(this.specStock);
		dest.writeString(this.specOriginalPrice);
		dest.writeString(this.specCurrentPrice);
		dest.writeTypedList(this.specColumnValues);
		dest.writeDouble(this.activityPrice);
		dest.writeInt(this.activityStock);
	}

	protected CommoditySpec(Parcel in) {
		this.specId = in.readString();
		this.specStock = in.readString();
		this.specOriginalPrice = in.readString();
		this.specCurrentPrice = in.readString();
		this.specColumnValues = in.createTypedArrayList(SpecColumn.CREATOR);
		this.activityPrice = in.readDouble();
		this.activityStock = in.readInt();
	}

	public static final Creator<CommoditySpec> CREATOR = new Creator<CommoditySpec>() {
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
