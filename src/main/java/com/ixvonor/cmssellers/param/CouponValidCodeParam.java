/*
 * Carries a coupon verification code for a request, serialised to JSON with Gson or to a Parcel
 * for passing between components.
 */
package com.ixvonor.cmssellers.param;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class CouponValidCodeParam implements Parcelable{

	public int codeNum;		//五星号码 + 完整8位号码
	public String code;		//输入的5位验证码

	public String toJson() {
		return new Gson().toJson(this);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// codeNum is written before code and the Parcel constructor reads them in the same order;
		// an int followed by a string cannot be swapped on one side without breaking the read.
		dest.writeInt(codeNum);
		dest.writeString(code);
	}
	
	public CouponValidCodeParam(){}
	
	public static Parcelable.Creator<CouponValidCodeParam> CREATOR = new Parcelable.Creator<CouponValidCodeParam>(){

		@Override
		public CouponValidCodeParam createFromParcel(Parcel source) {
			return new CouponValidCodeParam(source);
		}

		@Override
		public CouponValidCodeParam[] newArray(int size) {
			return new CouponValidCodeParam[size];
		}
		
	};
	
	private CouponValidCodeParam(Parcel in){
		this.codeNum = in.readInt();
		this.code = in.readString();
	}

}
