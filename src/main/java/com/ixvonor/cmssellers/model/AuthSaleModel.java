/*
 * Wraps an AuthSale info object together with the success, code and message fields from
 * DefaultBaseModel and parcels all four itself, without calling a superclass writer. The private
 * Parcel constructor, reached only through CREATOR, reads info, the success byte, code and message
 * in exactly the order writeToParcel writes them.
 */
package com.ixvonor.cmssellers.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvonor.cmssellers.bean.AuthSale;

public class AuthSaleModel extends DefaultBaseModel implements Parcelable {

	public AuthSale info;
	
	
	@Override
	public int describeContents() {

		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeParcelable(info, 0);
		dest.writeByte(success ? (byte) 1 : (byte) 0);
		dest.writeString(this.code);
		dest.writeString(this.message);
	}
	
	

	public AuthSaleModel() {
	
	}

	private  AuthSaleModel(Parcel in){
		
		info = in.readParcelable(AuthSale.class.getClassLoader());
		success = in.readByte() != 0;
		code = in.readString();
		message = in.readString();
	}
	
	public static final Parcelable.Creator<AuthSaleModel> CREATOR = new Parcelable.Creator<AuthSaleModel>(){

		@Override
		public AuthSaleModel createFromParcel(Parcel source) {
			
			return new AuthSaleModel(source);
		}

		@Override
		public AuthSaleModel[] newArray(int size) {
			
			return new AuthSaleModel[size];
		}
	};
}
