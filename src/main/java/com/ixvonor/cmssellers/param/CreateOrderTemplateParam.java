/*
 * Builds an order template request for a shop, holding the total and a list of commodity lines,
 * sent as JSON through Gson or passed as a Parcelable.
 */
package com.ixvonor.cmssellers.param;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.ixvonor.cmssellers.bean.CreateOrderCommodityData;

import java.util.ArrayList;

public class CreateOrderTemplateParam implements Parcelable {

	public String shopId;             //商城id
	public String orderPrice;         //订单总额
	public ArrayList<CreateOrderCommodityData> ordeDetailModel;         //订单详细信息

	@Override
	public int describeContents() {
		return 0;
	}
	
	public String toJson() {
		return new Gson().toJson(this);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(shopId);
        dest.writeString(orderPrice);
        // writeList stores each element together with its type, so each CreateOrderCommodityData
        // must be something Parcel can write; the constructor reads it back with that class's
        // loader so the elements can be recreated.
        dest.writeList(ordeDetailModel);
	}
	
	public CreateOrderTemplateParam(){}

	public static final Parcelable.Creator<CreateOrderTemplateParam> CREATOR = new Parcelable.Creator<CreateOrderTemplateParam>() {
		
		@Override
		public CreateOrderTemplateParam createFromParcel(Parcel source) {
			return new CreateOrderTemplateParam(source);
		}

		@Override
		public CreateOrderTemplateParam[] newArray(int size) {
			return new CreateOrderTemplateParam[size];
		}
	};
	
	private CreateOrderTemplateParam(Parcel in){
        shopId = in.readString();
        orderPrice = in.readString();
        ordeDetailModel = in.readArrayList(CreateOrderCommodityData.class.getClassLoader());
		
	}
}
